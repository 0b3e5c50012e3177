/*
 * Base for full-screen dialog fragments. Subclasses inflate and bind their views with ButterKnife
 * through createView, and the dialog window is stretched to fill the screen on start. The fragment
 * stays registered on the default EventBus from attach to detach.
 */
package com.zentafen.matchlocal.appbase;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zentafen.matchlocal.events.ProfileEvent;
import com.zentafen.swipe.R;

import org.greenrobot.eventbus.ThreadMode;

public class BaseDialogFragment extends androidx.fragment.app.DialogFragment {

  protected final View createView(LayoutInflater inflater, ViewGroup container, int resource) {
    View view = inflater.inflate(resource, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      int width = ViewGroup.LayoutParams.MATCH_PARENT;
      int height = ViewGroup.LayoutParams.MATCH_PARENT;
      // Done in onStart because the dialog's window exists only once the dialog has been created.
      dialog.getWindow().setLayout(width, height);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
    if (!eventBus.isRegistered(this)) {
      eventBus.register(this);
    }
  }

  @Override
  public void onDetach() {
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    super.onDetach();
  }

  @Override
  public int getTheme() {
    return R.style.FullDialogFragment;
  }

  /**
   * EventBus refuses to register an object that has no subscriber method, so this empty handler
   * lets subclasses that declare none still register in onAttach.
   */
  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onMessageEvent(ProfileEvent event) {

  }
}
