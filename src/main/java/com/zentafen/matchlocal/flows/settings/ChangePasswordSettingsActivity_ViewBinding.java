/*
 * Connects ChangePasswordSettingsActivity to its layout. Each view declared with @BindView is
 * found by id and stored in the matching activity field. The submit button's clicks are routed to
 * onSubmitClicked. A missing id or a view of the wrong type throws at construction. unbind clears
 * every field and the click listener, and a second call throws IllegalStateException.
 */
package com.zentafen.matchlocal.flows.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class ChangePasswordSettingsActivity_ViewBinding implements Unbinder {
  private ChangePasswordSettingsActivity target;

  /**
   * The submit view is kept here so that unbind can remove the click listener it added.
   */
  private View view;

  public ChangePasswordSettingsActivity_ViewBinding(ChangePasswordSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mMatchToolbar = Utils.findRequiredViewAsType(source, R.id.match_toolbar, "field 'mMatchToolbar'", Toolbar.class);
    target.mUsernameText = Utils.findRequiredViewAsType(source, R.id.username_text, "field 'mUsernameText'", TextView.class);
    target.mCurrentPassword = Utils.findRequiredViewAsType(source, R.id.text_current_password, "field 'mCurrentPassword'", EditText.class);
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'mNewPassword'", TextView.class);
    target.mTextNewPassword = Utils.findRequiredViewAsType(source, R.id.text_new_password, "field 'mTextNewPassword'", EditText.class);
    target.mConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.text_confirm_new_password, "field 'mConfirmNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_change_password, "field 'mSubmit' and method 'onSubmitClicked'");
    target.mSubmit = Utils.castView(view, R.id.submit_change_password, "field 'mSubmit'", Button.class);
    this.view = view;
    // The debouncing listener drops repeated taps that arrive in quick succession. This stops one
    // burst of taps from starting several reCAPTCHA checks.
    this.view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordSettingsActivity target = this.target;
    // A null target means unbind already ran, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMatchToolbar = null;
    target.mUsernameText = null;
    target.mCurrentPassword = null;
    target.mNewPassword = null;
    target.mTextNewPassword = null;
    target.mConfirmNewPassword = null;
    target.mSubmit = null;

    // Removing the listener stops a late click from calling onSubmitClicked on an activity whose
    // fields are already null.
    this.view.setOnClickListener(null);
    this.view = null;
  }
}
