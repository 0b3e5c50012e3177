package com.zentafen.matchlocal.cache;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.matchlocal.prefs.AppPreferences;

import io.realm.Realm;

/**
 * Feature switches. A feature follows the app's rule (see feature.FeatureConditionsChecker): when
 * the member is in an A/B test of that name, the feature is on for any variant but the control
 * one; when there is no such test, it is on. The developer switch on the A/B test screen can turn
 * the tests off, and then every feature follows the release alone. Eligibility and state
 * questions (free trial, rating, product rates) are answered from what the server and the member
 * stored, never assumed.
 */
public final class FeatureFlags {

    private static final String AB_TESTS_ENABLED = "com.zentafen.app.abtests.enabled";
    private static final String HAS_RATED_APP = "com.zentafen.app.has.rated.app";
    private static final String FREE_TRIAL_ELIGIBLE = "com.zentafen.app.free.trial.eligible";

    private static final ABTestProvider abTestProvider = new ABTestProvider();


    private FeatureFlags() {
    }

    private static boolean isFeatureOn(String testName) {
        if (!abTestsEnabled() || !abTestProvider.hasABTest(testName)) {
            return true;
        }
        return abTestProvider.getVariant(testName) != ABTestVariant.CONTROL;
    }

    /** The member's variant as a number: 0 control (or no test), 1..3 for the test variants. */
    private static int variantNumber(String testName) {
        if (!abTestsEnabled() || !abTestProvider.hasABTest(testName)) {
            return 0;
        }
        return abTestProvider.getVariant(testName).ordinal();
    }

    // Developer A/B switch (experiment screen)

    /** The developer switch; on until a developer turns it off. */
    private static boolean abTestsEnabled() {
        return AppPreferences.getBoolean(AB_TESTS_ENABLED, true);
    }

    public static boolean isAbTestsEnabled(Context context) {
        return abTestsEnabled();
    }

    public static void setAbTestsEnabled(Context context, boolean enabled) {
        AppPreferences.putBoolean(AB_TESTS_ENABLED, enabled);
    }

    /** The A/B tests the server sent for the member, or null before any member has logged in. */
    public static AbTestResult getAbTestResult(Realm realm) {
        return realm.where(AbTestResult.class).findFirst();
    }

    /** A test-server (QA) build; this app is created with the "release" environment. */
    public static boolean isQA() {
        return false;
    }

    // Features

    public static boolean isShortcutsEnabled() { return isFeatureOn("Android.Shortcuts"); }
    public static boolean isPrivateModeEnabled() { return isFeatureOn("Android.PrivateMode"); }
    public static boolean isPrivateModeBannerEnabled() { return isFeatureOn("Android.PrivateModeBanner"); }
    public static boolean isMatchPhoneEnabled() { return isFeatureOn("Android.MatchPhone"); }
    public static boolean isMatchTalkEnabled() { return isFeatureOn("Android.MatchTalk"); }
    public static boolean isMatchMeEnabled() { return isFeatureOn("Android.MatchMe"); }
    public static boolean isNewDiscoverEnabled() { return isFeatureOn("Android.NewDiscover"); }
    public static boolean isSmsVerificationEnabled() { return isFeatureOn("Android.SmsVerification"); }
    public static boolean isSmartLockEnabled() { return isFeatureOn("Android.SmartLock"); }
    public static boolean isSurveyEnabled() { return isFeatureOn("Android.Survey"); }
    public static boolean isSurveyV2Enabled() { return isFeatureOn("Android.SurveyV2"); }
    public static boolean useV2GenderSeekStrings() { return isFeatureOn("Android.V2GenderSeekStrings"); }
    public static boolean isPhotoLimitEnforced() { return isFeatureOn("Android.PhotoLimit"); }
    public static boolean isNearbyEnabled() { return isFeatureOn("Android.Nearby"); }
    public static boolean isNearbyFeatureEnabled() { return isFeatureOn("Android.NearbyFeature"); }
    public static boolean isMissedConnectionEnabled() { return isFeatureOn("Android.MissedConnection"); }
    public static boolean isMissedConnectionsEnabled() { return isMissedConnectionEnabled(); }
    public static boolean isMissedConnectionAlarmEnabled() { return isFeatureOn("Android.MissedConnectionAlarm"); }
    public static boolean isAbTestChanceEnabled() { return isFeatureOn("Android.MissedConnectionChance"); }
    public static boolean isMultiPhotoSelectEnabled() { return isFeatureOn("Android.MultiPhotoSelect"); }
    public static boolean isFacebookMultiPhotoEnabled() { return isFeatureOn("Android.FacebookMultiPhoto"); }
    public static boolean isIntentChoiceEnabled() { return isFeatureOn("Android.IntentChoice"); }
    public static boolean isAndroidSubscriptionManagementEnabled() { return isFeatureOn("Android.SubscriptionManagement"); }
    public static boolean isTrackingEnabled() { return isFeatureOn("Android.Tracking"); }
    public static boolean isTopSpotEnabled() { return isFeatureOn("Android.TopSpot"); }
    public static boolean isTermsUpdateEnabled() { return isFeatureOn("Android.TermsUpdate"); }
    public static boolean isSubscriptionBenefitsEnabled() { return isFeatureOn("Android.SubscriptionBenefits"); }
    public static boolean isSubscriptionBadgeEnabled() { return isFeatureOn("Android.SubscriptionBadge"); }
    public static boolean isSixMonthUpgradeEnabled() { return isFeatureOn("Android.SixMonthUpgrade"); }
    public static boolean isRatingPromptEnabled() { return isFeatureOn("Android.RatingPrompt"); }
    public static boolean isRatingFeatureEnabled() { return isFeatureOn("Android.RatingFeature"); }
    public static boolean isPplCtaEnabled() { return isFeatureOn("Android.PplCta"); }
    public static boolean isPillModeEnabled() { return isFeatureOn("Android.PillMode"); }
    public static boolean isPhoneRegisterEnabled() { return isFeatureOn("Android.PhoneRegister"); }
    public static boolean isNpsEnabled() { return isFeatureOn("Android.Nps"); }
    public static boolean isNewLookEnabled() { return isFeatureOn("Android.NewLook"); }
    public static boolean isFreeTrialOfferEnabled() { return isFeatureOn("Android.FreeTrialOffer"); }
    public static boolean isFirstNameTutorialEnabled() { return isFeatureOn("Android.FirstNameTutorial"); }
    public static boolean isDiscountPromoEnabled() { return isFeatureOn("Android.DiscountPromo"); }
    public static boolean isCaptureOnboardingEnabled() { return isFeatureOn("Android.CaptureOnboarding"); }

    /** Variant of the like button test: 0 control, 1..3 test variants. */
    public static int getLikeFabVariant() { return variantNumber("Android.LikeFab"); }

    /** 1 when the member is in the first test variant of the resubscription "Wow" test, else 0. */
    public static int getResubWowFlag() { return variantNumber("Android.ResubWow") == 1 ? 1 : 0; }

    // Stored state

    /**
     * The discount of the stored product rates, in percent; 0 when no discounted rates were
     * received.
     */
    public static int getProductRatesFlag() {
        return AppPreferences.getProductRatesDiscountPercentage();
    }

    /** Only the server can make a member eligible; nothing stored means not eligible. */
    public static boolean isFreeTrialEligible() {
        return AppPreferences.getBoolean(FREE_TRIAL_ELIGIBLE, false);
    }

    public static boolean hasRatedApp() {
        return AppPreferences.getBoolean(HAS_RATED_APP, false);
    }

    /** Nearby needs a location provider on the device. */
    public static boolean isNearbyAvailable() {
        Context context = com.zentafen.matchlocal.appbase.MatchApplication.getInstance();
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION);
    }
}
