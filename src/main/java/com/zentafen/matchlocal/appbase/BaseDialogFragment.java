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

/**
 * Base dialog fragment that stretches its dialog window to fill the screen.
 */
public class BaseDialogFragment extends androidx.fragment.app.c_2 {

  protected final View createView(LayoutInflater inflater, ViewGroup container, int resource) {
    // Inflated with attachToRoot false. The fragment machinery attaches the view itself.
    View view = inflater.inflate(resource, container, false);
    ButterKnife.a(this, view);
    return view;
  }

  @Override
  public void i() {
    super.i();
    Dialog dialog = f();
    // Skipped when f() returns null. Otherwise the window is set to MATCH_PARENT in both
    // directions every time i() runs.
    if (dialog != null) {
      int width = ViewGroup.LayoutParams.MATCH_PARENT;
      int height = ViewGroup.LayoutParams.MATCH_PARENT;
      dialog.getWindow().setLayout(width, height);
    }
  }

  @Override
  public void a(Context context) {
    super.a(context);
    org.greenrobot.eventbus.c_2 eventBus = org.greenrobot.eventbus.c_2.a();
    if (!eventBus.b(this)) {
      eventBus.a(this);
    }
  }

  @Override
  public void h() {
    org.greenrobot.eventbus.c_2.a().c(this);
    super.h();
  }

  @Override
  public int g() {
    return R.style.FullDialogFragment;
  }

  /**
   * Empty default that subclasses override to handle ProfileEvent.
   */
  @org.greenrobot.eventbus.j(a = ThreadMode.BACKGROUND)
  public void onMessageEvent(ProfileEvent event) {

  }
}
