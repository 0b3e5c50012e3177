package com.zentafen.matchlocal.flows.settings

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.OnClick
import com.facebook.AccessToken
import com.zentafen.android.networklib.NetworkConfig
import com.zentafen.android.networklib.common.NetworkUtils
import com.zentafen.android.networklib.common.NotificationsConfig
import com.zentafen.android.networklib.common.SiteCodeHelper
import com.zentafen.android.networklib.model.response.ProfileResult
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.ResourceIds
import com.zentafen.matchlocal.util.Analytics
import com.zentafen.matchlocal.cache.CurrentUser
import com.zentafen.matchlocal.cache.FeatureFlags
import com.zentafen.matchlocal.eventhandlers.SessionHandler
import com.zentafen.matchlocal.events.ProfileRequestEvent
import com.zentafen.matchlocal.events.ProfileResponseEvent
import com.zentafen.matchlocal.events.ProfileVisibilityRequestEvent
import com.zentafen.matchlocal.events.UserSettingsRequestEvent
import com.zentafen.matchlocal.events.UserSettingsResponseEvent
import com.zentafen.matchlocal.flows.experiment.AbTestsExperiment
import com.zentafen.matchlocal.flows.matchtalk.PhoneVerificationActivity
import com.zentafen.matchlocal.flows.missedconnection.setting.SettingActivity
import com.zentafen.matchlocal.flows.newonboarding.OnboardingFiles
import com.zentafen.matchlocal.logging.Logger
import com.zentafen.matchlocal.prefs.AppPreferences
import com.zentafen.swipe.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingsActivity : BaseActivity() {

    /**
     * These ButterKnife-bound views are filled when onCreate runs setContentAndBind. Reading any
     * of them before then throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.match_toolbar) lateinit var mMatchToolbar: Toolbar
    @BindView(R.id.notifications_text_view) lateinit var mNotificationsTextView: TextView
    @BindView(R.id.textAlerts_textView) lateinit var mTextAlertsTextView: TextView
    @BindView(R.id.username_text_view) lateinit var mUsernameTextView: TextView
    @BindView(R.id.email_address_text_view) lateinit var mEmailTextView: TextView
    @BindView(R.id.match_copyright_text_view) lateinit var mCopyrightTextView: TextView
    @BindView(R.id.copyright_Version_text_view) lateinit var mVersionTextView: TextView
    @BindView(R.id.ab_tests_button) lateinit var mAbTestsButton: Button
    @BindView(R.id.matchGuarantee_container) lateinit var mMatchGuaranteeContainer: LinearLayout
    @BindView(R.id.visibility_radio_group) lateinit var mVisibilityRadioGroup: RadioGroup
    @BindView(R.id.private_radio_button) lateinit var mPrivateRadioButton: RadioButton
    @BindView(R.id.learnAboutPrivateModeTextView) lateinit var mLearnAboutPrivateModeTextView: TextView
    @BindView(R.id.missed_connection_setting) lateinit var mMissedConnectionLayout: LinearLayout
    @BindView(R.id.break_auth) lateinit var mBreakAuth: Button
    @BindView(R.id.matchGuarantee_brief_displays_seperatley) lateinit var mGuaranteeTextView: TextView
    @BindView(R.id.siteCode1ExtraHelpLayout) lateinit var mSiteCode1ExtraHelpLayout: LinearLayout
    @BindView(R.id.phone_verification_layout) lateinit var mPhoneVerificationLayout: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before initViews and before any bound view is touched below.
        setContentAndBind(R.layout.activity_settings)

        initViews()

        Analytics.trackScreen("_SettingsScreen")
        // Both debug buttons are hidden here every time. Their click handler,
        // launchAbTestsController, stays wired but cannot be reached while they are gone.
        mAbTestsButton.visibility = View.GONE
        mBreakAuth.visibility = View.GONE

        mTextAlertsTextView.visibility = View.VISIBLE

        mNotificationsTextView.visibility = if (NotificationsConfig.isDisabled()) View.GONE else View.VISIBLE
        mSiteCode1ExtraHelpLayout.visibility = if (NetworkUtils.isSiteCodeOne()) View.VISIBLE else View.GONE

        val manageDashboardText = findViewById<TextView>(ResourceIds.ViewIds.manage_cancel_text_view)
        val isAndroidSubscriptionManagementEnabled = FeatureFlags.isAndroidSubscriptionManagementEnabled()

        // The label follows the same flag that onManageClicked checks, so the text matches the
        // screen it opens.
        manageDashboardText.text = if (isAndroidSubscriptionManagementEnabled) getString(R.string.text_manage_account) else getString(R.string.text_manage_cancel)

        // Setting matchtoolbar
        setSupportActionBar(mMatchToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        supportActionBar?.title = this.getString(R.string.settings)

        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            val versionName = packageInfo.versionName

            val siteCode = SiteCodeHelper.getSiteCode(applicationContext)
            val copyright = NetworkConfig.siteCopyrights[siteCode]

            // append keeps whatever text the layout already gives this view and adds the version
            // name after it.
            mCopyrightTextView.append(versionName)
            mVersionTextView.text = copyright
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // Nothing here sets this row to GONE, so when the flag is off its visibility is whatever
        // the layout defines.
        if (FeatureFlags.isMissedConnectionEnabled()) {
            mMissedConnectionLayout.visibility = View.VISIBLE
        }

        /**
         * Show Phone Verification layout in Settings, only if user is from US region and phone verification
         * is enabled.
         * */
        val locale = resources.configuration.locale
        // The country comes from the configuration locale: en_US gives "US" and passes, while
        // en_GB, or a locale with no country, leaves the row hidden.
        val isFromUSRegion = "US" == locale.country
        val phoneRegisterEnabled = FeatureFlags.isPhoneRegisterEnabled()
        if (isFromUSRegion && phoneRegisterEnabled && AppPreferences.isPhoneVerificationAvailable()) {
            mPhoneVerificationLayout.visibility = View.VISIBLE
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any returned result code 2 signs the user out, whatever the request code.
        // ManageSubscriptionActivity is started with 2 and can return it, directly or through
        // ManageAccountActivity.
        if (resultCode == 2) {
            onSignOutClicked()
        }
    }

    private fun hideMatchGuarantee() {
        mMatchGuaranteeContainer.visibility = View.GONE
        mGuaranteeTextView.visibility = View.GONE
    }

    private fun showMatchGuarantee() {
        mMatchGuaranteeContainer.visibility = View.VISIBLE
        mGuaranteeTextView.visibility = View.VISIBLE
    }

    /**
     * onResume runs on every return to this screen, for example after a sub-screen closes, so the
     * profile and settings are requested again each time.
     */
    public override fun onResume() {
        super.onResume()
        // The link appears only when the feature flag is on and the current user is eligible; if
        // either is false it is hidden.
        mLearnAboutPrivateModeTextView.visibility = if (FeatureFlags.isPrivateModeEnabled() && CurrentUser.isPrivateModeEligible()) View.VISIBLE else View.GONE
        val currentUser = CurrentUser.getCurrentUser()
        if (currentUser != null) {
            EventBus.getDefault().post(ProfileRequestEvent(currentUser.getUserId()))

            mEmailTextView.text = currentUser.getEmail()
            // The guarantee is shown only for subscribers on site id 1. Any other combination
            // hides both guarantee views.
            if (currentUser.isSubscriber() && NetworkUtils.getSiteId() == 1) {
                showMatchGuarantee()
            } else {
                hideMatchGuarantee()
            }
        } else {
            Logger.log(TAG, "No user object available. Finishing SettingsActivity. Should we force the user to logout?")
            // The method does not return here, so the UserSettingsRequestEvent below is still
            // posted even though the activity is finishing.
            this.discardAndFinish()
        }
        EventBus.getDefault().post(UserSettingsRequestEvent())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow goes through onBackPressed, which sets RESULT_OK and finishes. After
        // that, super.onOptionsItemSelected still runs.
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    @OnClick(R.id.ab_tests_button)
    fun launchAbTestsController() {
        startActivity(Intent(this@SettingsActivity, AbTestsExperiment::class.java))
    }

    @OnClick(R.id.learnAboutPrivateModeTextView)
    fun onLearnMoreAboutPrivateMode() {
        Analytics.trackEvent("_SettingsScreen_PrivateMode_LearnMore_Clicked")
        startActivity(Intent(this@SettingsActivity, PrivateModeSettingsActivity::class.java))
    }

    @OnClick(R.id.notifications_container)
    fun onTextAlertsClicked() {
        Analytics.trackEvent("_SettingsScreen_TextEmailAlertSettingsClicked")
        startActivity(Intent(this@SettingsActivity, TextAlertsSettingsActivity::class.java))
    }

    @OnClick(R.id.notifications)
    fun onNotificationsClicked() {
        Analytics.trackEvent("_SettingsScreen_NotificationSettingsClicked")
        startActivity(Intent(this@SettingsActivity, NotificationSettingsActivity::class.java))
    }

    @OnClick(R.id.change_password)
    fun onChangePasswordClicked() {
        Analytics.trackEvent("_SettingsScreen_ChangePasswordClicked")
        startActivity(Intent(this@SettingsActivity, ChangePasswordSettingsActivity::class.java))
    }

    @OnClick(R.id.matchGuarantee_note)
    fun onMatchGuaranteeClicked() {
        Analytics.trackEvent("_SettingsScreen_MatchGuarantee_tapped")
        startActivity(Intent(this@SettingsActivity, MatchGuaranteeActivity::class.java))
    }

    @OnClick(R.id.term_of_use_text_view)
    fun onTermsOfUseClicked() {
        Analytics.trackEvent("_Settings_TermsOfUse_Clicked")
        startActivity(Intent(this@SettingsActivity, MatchTermsOfUseActivity::class.java))
    }

    @OnClick(R.id.privacy_policy)
    fun onPrivacyPolicyClicked() {
        Analytics.trackEvent("_Settings_PrivacyPolicy_Clicked")
        startActivity(Intent(this@SettingsActivity, MatchPrivacyPolicyActivity::class.java))
    }

    @OnClick(R.id.cookie_policy)
    fun onCookiePolicyClocked() {
        Analytics.trackEvent("_SETTINGSPAGE_COOKIEPOLICYTAPPED")
        startActivity(Intent(this@SettingsActivity, CookiePolicy::class.java))
    }

    @OnClick(R.id.dating_safety_tips)
    fun onDatingSatefyTipsClicked() {
        Analytics.trackEvent("_SETTINGSPAGE_DATINGSAFETYTIPSTAPPED")
        startActivity(Intent(this@SettingsActivity, SafetyTips::class.java))
    }

    @OnClick(R.id.logout)
    fun onSignOutClicked() {
        OnboardingFiles.deleteProfileBitmap(this)
        AccessToken.setCurrentAccessToken(null)
        Analytics.trackEvent("_SettingsScreen_logoutClicked")
        SessionHandler.signOut(this)
    }

    @OnClick(R.id.missed_connection_setting)
    fun onMissedConnectionClicked() {
        Analytics.trackEvent("_SettingsScreen_MissedConnectionButton_Tapped")
        startActivity(Intent(this@SettingsActivity, SettingActivity::class.java))
    }

    @OnClick(R.id.phone_verification_setting)
    fun onPhoneVerificationClicked() {
        Analytics.trackEvent("_SettingsScreen_PhoneVerificationButton_Tapped")
        startActivity(Intent(this@SettingsActivity, PhoneVerificationActivity::class.java))
    }

    @OnClick(R.id.manageLayout)
    fun onManageClicked() {
        Analytics.trackEvent("_myprofile_settings_managesub_tapped")
        if (FeatureFlags.isAndroidSubscriptionManagementEnabled()) {
            startActivityForResult(Intent(this, ManageAccountActivity::class.java), 2)
        } else {
            startActivityForResult(Intent(this, ManageSubscriptionActivity::class.java), 2)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(userSettingsResponseEvent: UserSettingsResponseEvent) {
        if (userSettingsResponseEvent.isSuccess()) {
            val userSettings = userSettingsResponseEvent.getUserSettings()
            val visibility = userSettings.getVisibility()
            for (i in 0 until mVisibilityRadioGroup.childCount) {
                val radio = mVisibilityRadioGroup.getChildAt(i) as RadioButton
                val radioButtonValue = Integer.parseInt(radio.tag.toString())
                if (radioButtonValue == visibility) {
                    radio.isChecked = true
                    break
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(profileResponseEvent: ProfileResponseEvent) {
        if (profileResponseEvent.isSuccess()) {
            val response = profileResponseEvent.getResponse()
            // Only the first profile is read, so the list must hold at least one entry or this
            // throws.
            val profile = (response as ProfileResult).getProfiles()[0]
            mUsernameTextView.text = profile.getHandle()
            mPrivateRadioButton.isEnabled = profile.isPrivateModeAllowed()
            // Because the listener is set only here, a selection made in the settings subscriber
            // before this response posts nothing. A selection made after it, including that
            // subscriber's programmatic check, does post a visibility request.
            mVisibilityRadioGroup.setOnCheckedChangeListener { _, checkedId ->
                val radio = findViewById<View>(checkedId)
                // The checked view's tag is parsed as an integer, so each radio button needs a
                // numeric tag. The check change itself does not wait for the server.
                val visibility = Integer.parseInt(radio.tag.toString())
                EventBus.getDefault().post(ProfileVisibilityRequestEvent(profile.getMemberId(), false, visibility))
            }
        }
    }

    override fun onBackPressed() {
        // RESULT_OK is returned to whichever screen started this one, for both the hardware back
        // button and the toolbar home arrow.
        setResult(RESULT_OK)
        discardAndFinish()
    }

    companion object {
        /**
         * Log tag used by the Logger call in onResume.
         */
        private val TAG = SettingsActivity::class.java.simpleName
    }
}
