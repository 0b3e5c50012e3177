/*
 * Connects the settings screen's views from the inflated layout to fields of SettingsActivity and
 * routes clicks on fourteen views to its handler methods. The constructor looks each view up by id
 * and fails when a required view is missing or, for typed fields, is of another class. Views that
 * are both a field and a click target are looked up once and then cast. Each clickable view is
 * also kept in this object, so unbind can detach its listener after the activity's fields are
 * cleared; a second unbind throws.
 */
package com.zentafen.matchlocal.flows.settings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public final class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, and its null value is how a repeated unbind is detected.
   */
  private SettingsActivity target;
  
  /**
   * Each of these fields holds one clickable view independently of the activity, so its listener
   * can still be removed in unbind.
   */
  private View learnAboutPrivateModeView;
  
  private View abTestsView;
  
  private View textAlertsView;
  
  private View notificationsView;
  
  private View guaranteeView;
  
  private View missedConnectionView;
  
  private View phoneVerificationView;
  
  private View changePasswordView;
  
  private View termsOfUseView;
  
  private View privacyPolicyView;
  
  private View cookiePolicyView;
  
  private View datingSafetyTipsView;
  
  private View signOutView;
  
  private View manageView;
  
  /**
   * Lookups run in a fixed order, and the first missing view throws, leaving the fields before it
   * assigned and the rest unset.
   */
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;
    target.mMatchToolbar = Utils.findRequiredViewAsType(source, R.id.match_toolbar, "field 'mMatchToolbar'", Toolbar.class);
    target.mUsernameTextView = Utils.findRequiredViewAsType(source, R.id.username_text_view, "field 'mUsernameTextView'", TextView.class);
    target.mEmailTextView = Utils.findRequiredViewAsType(source, R.id.email_text_view, "field 'mEmailTextView'", TextView.class);
    target.mVisibilityRadioGroup = Utils.findRequiredViewAsType(source, R.id.visibility_radio_group, "field 'mVisibilityRadioGroup'", RadioGroup.class);
    target.mPrivateRadioButton = Utils.findRequiredViewAsType(source, R.id.private_radio_button, "field 'mPrivateRadioButton'", RadioButton.class);
    // Looked up as a plain View first, because the same object serves both as the click target
    // and, after the cast, as the typed field.
    View learnAboutPrivateModeView = Utils.findRequiredView(source, R.id.learn_about_private_mode_text_view, "field 'mLearnAboutPrivateModeTextView' and method 'onLearnMoreAboutPrivateMode'");
    // castView checks that the view is a TextView and names the field in its failure message.
    target.mLearnAboutPrivateModeTextView = Utils.castView(learnAboutPrivateModeView, R.id.learn_about_private_mode_text_view, "field 'mLearnAboutPrivateModeTextView'", TextView.class);
    this.learnAboutPrivateModeView = learnAboutPrivateModeView;
    // Each click listener is debounced, so rapid repeated taps reach the handler once.
    learnAboutPrivateModeView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onLearnMoreAboutPrivateMode();
          }
        });
    target.mVersionTextView = Utils.findRequiredViewAsType(source, R.id.version_text_view, "field 'mVersionTextView'", TextView.class);
    target.mCopyrightTextView = Utils.findRequiredViewAsType(source, R.id.copyright_text_view, "field 'mCopyrightTextView'", TextView.class);
    target.mSiteCode1ExtraHelpLayout = Utils.findRequiredViewAsType(source, R.id.site_code_1_extra_help, "field 'mSiteCode1ExtraHelpLayout'", LinearLayout.class);
    // The ab tests button is bound both as the mAbTestsButton field and to
    // launchAbTestsController.
    View abTestsView = Utils.findRequiredView(source, R.id.ab_tests_button, "field 'mAbTestsButton' and method 'launchAbTestsController'");
    target.mAbTestsButton = Utils.castView(abTestsView, R.id.ab_tests_button, "field 'mAbTestsButton'", Button.class);
    this.abTestsView = abTestsView;
    abTestsView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.launchAbTestsController();
          }
        });
    // The text alerts, notifications and guarantee views follow the same find, cast, keep and
    // listen steps as the views above.
    View textAlertsView = Utils.findRequiredView(source, R.id.text_alerts_text_view, "field 'mTextAlertsTextView' and method 'onTextAlertsClicked'");
    target.mTextAlertsTextView = Utils.castView(textAlertsView, R.id.text_alerts_text_view, "field 'mTextAlertsTextView'", TextView.class);
    this.textAlertsView = textAlertsView;
    textAlertsView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onTextAlertsClicked();
          }
        });
    View notificationsView = Utils.findRequiredView(source, R.id.notifications_text_view, "field 'mNotificationsTextView' and method 'onNotificationsClicked'");
    target.mNotificationsTextView = Utils.castView(notificationsView, R.id.notifications_text_view, "field 'mNotificationsTextView'", TextView.class);
    this.notificationsView = notificationsView;
    notificationsView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onNotificationsClicked();
          }
        });
    View guaranteeView = Utils.findRequiredView(source, R.id.guarantee_text_view, "field 'mGuaranteeTextView' and method 'onMatchGuaranteeClicked'");
    target.mGuaranteeTextView = Utils.castView(guaranteeView, R.id.guarantee_text_view, "field 'mGuaranteeTextView'", TextView.class);
    this.guaranteeView = guaranteeView;
    guaranteeView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onMatchGuaranteeClicked();
          }
        });
    // The container only becomes a field; no click on it is handled here.
    target.mMatchGuaranteeContainer = Utils.findRequiredViewAsType(source, R.id.match_guarantee_container, "field 'mMatchGuaranteeContainer'", LinearLayout.class);
    // Layouts bound to handlers are cast to LinearLayout, so changing their class in the layout
    // also needs this cast to change.
    View missedConnectionView = Utils.findRequiredView(source, R.id.missed_connection_layout, "field 'mMissedConnectionLayout' and method 'onMissedConnectionClicked'");
    target.mMissedConnectionLayout = Utils.castView(missedConnectionView, R.id.missed_connection_layout, "field 'mMissedConnectionLayout'", LinearLayout.class);
    this.missedConnectionView = missedConnectionView;
    missedConnectionView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onMissedConnectionClicked();
          }
        });
    View phoneVerificationView = Utils.findRequiredView(source, R.id.phone_verification_layout, "field 'mPhoneVerificationLayout' and method 'onPhoneVerificationClicked'");
    target.mPhoneVerificationLayout = Utils.castView(phoneVerificationView, R.id.phone_verification_layout, "field 'mPhoneVerificationLayout'", LinearLayout.class);
    this.phoneVerificationView = phoneVerificationView;
    phoneVerificationView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onPhoneVerificationClicked();
          }
        });
    // mBreakAuth gets a field but no click listener in this class, so any handler for it has to be
    // set by the activity itself.
    target.mBreakAuth = Utils.findRequiredViewAsType(source, R.id.button_toggle_invalidate_session, "field 'mBreakAuth'", Button.class);
    // From here on, the views have no field in the activity and are bound only to click handlers,
    // so only this object keeps a reference to them.
    View changePasswordView = Utils.findRequiredView(source, R.id.change_password_text_view, "method 'onChangePasswordClicked'");
    this.changePasswordView = changePasswordView;
    changePasswordView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onChangePasswordClicked();
          }
        });
    View termsOfUseView = Utils.findRequiredView(source, R.id.terms_of_use, "method 'onTermsOfUseClicked'");
    this.termsOfUseView = termsOfUseView;
    termsOfUseView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onTermsOfUseClicked();
          }
        });
    View privacyPolicyView = Utils.findRequiredView(source, R.id.privacy_policy, "method 'onPrivacyPolicyClicked'");
    this.privacyPolicyView = privacyPolicyView;
    privacyPolicyView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onPrivacyPolicyClicked();
          }
        });
    // The call must match the activity's method name exactly as spelled here; renaming only one
    // side breaks the build.
    View cookiePolicyView = Utils.findRequiredView(source, R.id.cookie_policy, "method 'onCookiePolicyClocked'");
    this.cookiePolicyView = cookiePolicyView;
    cookiePolicyView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onCookiePolicyClocked();
          }
        });
    // As with the cookie policy view, the handler name here must stay in step with the activity's
    // method name.
    View datingSafetyTipsView = Utils.findRequiredView(source, R.id.dating_safety_tips, "method 'onDatingSatefyTipsClicked'");
    this.datingSafetyTipsView = datingSafetyTipsView;
    datingSafetyTipsView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onDatingSatefyTipsClicked();
          }
        });
    View signOutView = Utils.findRequiredView(source, R.id.buttonSignOut, "method 'onSignOutClicked'");
    this.signOutView = signOutView;
    signOutView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onSignOutClicked();
          }
        });
    View manageView = Utils.findRequiredView(source, R.id.manage_cancel_text_view, "method 'onManageClicked'");
    this.manageView = manageView;
    manageView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onManageClicked();
          }
        });
  }
  
  /**
   * Clears the activity's fields first, then detaches and drops each click listener, so neither
   * side keeps the other's views.
   */
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared."); 
    // Nulled before anything else, so a second call fails at the check above even if this one
    // later throws.
    this.target = null;
    // Only fields the constructor assigned are cleared here; views bound to handlers alone have no
    // activity field to clear.
    target.mMatchToolbar = null;
    target.mUsernameTextView = null;
    target.mEmailTextView = null;
    target.mVisibilityRadioGroup = null;
    target.mPrivateRadioButton = null;
    target.mLearnAboutPrivateModeTextView = null;
    target.mVersionTextView = null;
    target.mCopyrightTextView = null;
    target.mSiteCode1ExtraHelpLayout = null;
    target.mAbTestsButton = null;
    target.mTextAlertsTextView = null;
    target.mNotificationsTextView = null;
    target.mGuaranteeTextView = null;
    target.mMatchGuaranteeContainer = null;
    target.mMissedConnectionLayout = null;
    target.mPhoneVerificationLayout = null;
    target.mBreakAuth = null;
    // Removing the listener stops the view from calling into the activity after unbind, since each
    // listener captured the target.
    this.learnAboutPrivateModeView.setOnClickListener(null);
    this.learnAboutPrivateModeView = null;
    this.abTestsView.setOnClickListener(null);
    this.abTestsView = null;
    this.textAlertsView.setOnClickListener(null);
    this.textAlertsView = null;
    this.notificationsView.setOnClickListener(null);
    this.notificationsView = null;
    this.guaranteeView.setOnClickListener(null);
    this.guaranteeView = null;
    this.missedConnectionView.setOnClickListener(null);
    this.missedConnectionView = null;
    this.phoneVerificationView.setOnClickListener(null);
    this.phoneVerificationView = null;
    this.changePasswordView.setOnClickListener(null);
    this.changePasswordView = null;
    this.termsOfUseView.setOnClickListener(null);
    this.termsOfUseView = null;
    this.privacyPolicyView.setOnClickListener(null);
    this.privacyPolicyView = null;
    this.cookiePolicyView.setOnClickListener(null);
    this.cookiePolicyView = null;
    this.datingSafetyTipsView.setOnClickListener(null);
    this.datingSafetyTipsView = null;
    this.signOutView.setOnClickListener(null);
    this.signOutView = null;
    this.manageView.setOnClickListener(null);
    // After this the binding holds no views and cannot be used again.
    this.manageView = null;
  }
}
