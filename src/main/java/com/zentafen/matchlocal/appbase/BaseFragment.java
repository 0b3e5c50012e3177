/*
 * Base for fragments that holds a Realm and an EventBus registration for exactly as long as the
 * fragment is attached: both are acquired in onAttach and released in onDetach. Subclasses inflate
 * and bind their views through createView, and can reach the host's subscription screen and the
 * no-internet toast from here.
 */
package com.zentafen.matchlocal.appbase;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zentafen.matchlocal.events.ProfileEvent;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.phone.NetworkUtils;
import com.zentafen.swipe.R;

import io.realm.Realm;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends androidx.fragment.app.Fragment {

  private Realm realm;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Opened on each attach and closed in onDetach, so getRealm must not be used before attach or
    // after detach.
    this.realm = Realm.getDefaultInstance();
    org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
    if (!eventBus.isRegistered(this)) {
      eventBus.register(this);
    }
  }

  @Override
  public void onDetach() {
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    this.realm.close();
    super.onDetach();
  }

  protected final View createView(LayoutInflater inflater, ViewGroup container, int resource) {
    View view = inflater.inflate(resource, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  protected void openSubscription() {
    // The cast throws ClassCastException if the host activity is not a BaseActivity.
    final BaseActivity activity = (BaseActivity) getActivity();
    activity.openSubscription();
  }

  protected Realm getRealm() {
    return this.realm;
  }

  protected void showNoInternetToast() {
    // A detached fragment has no context to build the toast from.
    if (getContext() == null)
      return;
    try {
      if (!NetworkUtils.isConnected(getContext())) {
        Toast toast = Toast.makeText(getContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT);
        View view = toast.getView();
        if (view != null) {
          view.getBackground().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
          TextView text = view.findViewById(android.R.id.message);
          text.setTextColor(Color.WHITE);
        }
        toast.show();
      }
    } catch (Exception ex) {
      Logger.error(BaseFragment.class.getSimpleName(), "showToastIfNoInternetIsAvailable: " + ex.getMessage());
    }
  }

  public void onReady() {

  }

  /**
   * Empty subscriber so that registration in onAttach succeeds for subclasses that subscribe to
   * nothing themselves.
   */
  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onEvent(ProfileEvent event) {

  }
}
