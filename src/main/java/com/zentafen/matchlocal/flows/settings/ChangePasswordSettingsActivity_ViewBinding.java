package com.zentafen.matchlocal.flows.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.appdynamics.eumagent.runtime.c_2;
import com.zentafen.swipe.R;

public class ChangePasswordSettingsActivity_ViewBinding implements Unbinder {
  private ChangePasswordSettingsActivity target;

  private View view;

  public ChangePasswordSettingsActivity_ViewBinding(ChangePasswordSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mMatchToolbar = b_2.b(source, R.id.match_toolbar, "field 'mMatchToolbar'", Toolbar.class);
    target.mUsernameText = b_2.b(source, R.id.username_text, "field 'mUsernameText'", TextView.class);
    target.mCurrentPassword = b_2.b(source, R.id.text_current_password, "field 'mCurrentPassword'", EditText.class);
    target.mNewPassword = b_2.b(source, R.id.new_password, "field 'mNewPassword'", TextView.class);
    target.mTextNewPassword = b_2.b(source, R.id.text_new_password, "field 'mTextNewPassword'", EditText.class);
    target.mConfirmNewPassword = b_2.b(source, R.id.text_confirm_new_password, "field 'mConfirmNewPassword'", EditText.class);
    // The submit view is looked up once and used both as the mSubmit field and as the click
    // target.
    view = b_2.a(source, R.id.submit_change_password, "field 'mSubmit' and method 'onSubmitClicked'");
    target.mSubmit = b_2.c(view, R.id.submit_change_password, "field 'mSubmit'", Button.class);
    this.view = view;
    c_2.a(this.view, new butterknife.a.a_2() {
      @Override
      public void a(View clicked) {
        // Forwards to the method named by @OnClick on the activity.
        target.onSubmitClicked();
      }
    });
  }
}
