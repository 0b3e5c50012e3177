/*
 * Hosts the app's main tabbed screen, a ViewPager of five pages driven by a bottom bar, and ties
 * it to startup requests, badge counts and one-time prompts. onCreate sends users with no
 * logged-in account to the branding screen. Otherwise it builds the pager, opens the page at index
 * 1 (which the logs call DISCOVER), posts a batch of startup request events on EventBus, and
 * watches the cached counts in Realm to keep the bottom-bar badges current. Every tab change goes
 * through navigateTo, which keeps the pager, bottom bar, badges, analytics and tab events in step.
 * The first own-profile response or external new intent sets initialLoadDone and runs the prompt
 * chain in showTutorialDialogsIfNeeded, which shows at most one prompt per call.
 */
package com.zentafen.matchlocal.flows.landing;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.Fade;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zentafen.android.networklib.common.LocalPreferences;
import com.zentafen.android.networklib.common.NetworkUtils;
import com.zentafen.android.networklib.model.NpsUserSurvey;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.User;
import com.zentafen.android.networklib.model.counts.CachedMatchPreference;
import com.zentafen.android.networklib.model.interactions.CachedRecommendation;
import com.zentafen.android.networklib.model.response.ProfileResponse;
import com.zentafen.android.networklib.model.response.WowProfilesResponse;
import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.appbase.AutoLoginFailedEvent;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.cache.FeatureFlags;
import com.zentafen.matchlocal.cache.OnboardingProfileCache;
import com.zentafen.matchlocal.eventhandlers.NotificationHandler;
import com.zentafen.matchlocal.eventhandlers.SessionHandler;
import com.zentafen.matchlocal.events.AgeVerificationRequestEvent;
import com.zentafen.matchlocal.events.BlfSelectionSavedEvent;
import com.zentafen.matchlocal.events.DiscoverSelectedEvent;
import com.zentafen.matchlocal.events.IceBreakersRequestEvent;
import com.zentafen.matchlocal.events.InboxRefreshEvent;
import com.zentafen.matchlocal.events.InteractionsCountRequestEvent;
import com.zentafen.matchlocal.events.InteractionsCountResponseEvent;
import com.zentafen.matchlocal.events.MatchesTabSelectedEvent;
import com.zentafen.matchlocal.events.MessagesTabSelectedEvent;
import com.zentafen.matchlocal.events.MissedConnectionSettingsRequestEvent;
import com.zentafen.matchlocal.events.NpsUserSurveyRequestEvent;
import com.zentafen.matchlocal.events.NpsUserSurveyResponseEvent;
import com.zentafen.matchlocal.events.ProductRatesRequestEvent;
import com.zentafen.matchlocal.events.ProfileProPurchasesStatusRequestEvent;
import com.zentafen.matchlocal.events.ProfileProPurchasesStatusResponseEvent;
import com.zentafen.matchlocal.events.ProfileRequestEvent;
import com.zentafen.matchlocal.events.ProfileResponseEvent;
import com.zentafen.matchlocal.events.UserResponseEvent;
import com.zentafen.matchlocal.events.UserSettingsRequestEvent;
import com.zentafen.matchlocal.events.WowProfilesRequestEvent;
import com.zentafen.matchlocal.events.WowProfilesResponseEvent;
import com.zentafen.matchlocal.events.matchtalk.MatchTalkContactsRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.UserPhoneStatusRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.UserPhoneStatusResponseEvent;
import com.zentafen.matchlocal.events.messaging.ConversationRefreshEvent;
import com.zentafen.matchlocal.events.subscriptionbenefits.SubscriptionCountsRequestEvent;
import com.zentafen.matchlocal.flows.boost.BoostHelper;
import com.zentafen.matchlocal.flows.branding.BrandingActivity;
import com.zentafen.matchlocal.flows.dailymatches.DailyMatchesGate;
import com.zentafen.matchlocal.flows.dailymatches.DailyMatchesRefreshEvent;
import com.zentafen.matchlocal.flows.discount.DiscountPromoHelper;
import com.zentafen.matchlocal.flows.discount.SubscriptionDiscountDialog;
import com.zentafen.matchlocal.flows.matchevents.MatchEventsActivity;
import com.zentafen.matchlocal.flows.matchtalk.SMSVerificationActivity;
import com.zentafen.matchlocal.flows.messaging.safety.SafetyPledgeDialogFragment;
import com.zentafen.matchlocal.flows.missedconnection.introduction.FragmentTutorial;
import com.zentafen.matchlocal.flows.myprofile.MyProfileActivity;
import com.zentafen.matchlocal.flows.newdiscover.model.DiscoverSection;
import com.zentafen.matchlocal.flows.newdiscover.model.DiscoverSectionType;
import com.zentafen.matchlocal.flows.newdiscover.model.ShuffleTutorialPrefs;
import com.zentafen.matchlocal.flows.newdiscover.search.SearchFeedHost;
import com.zentafen.matchlocal.flows.newdiscover.tutorial.DiscoverTutorialDialog;
import com.zentafen.matchlocal.flows.newdiscover.viewmodel.discover.DiscoverRepository;
import com.zentafen.matchlocal.flows.newdiscover.viewmodel.discover.DiscoverViewModel;
import com.zentafen.matchlocal.flows.newonboarding.OnboardingFiles;
import com.zentafen.matchlocal.flows.npssurvey.NpsWizard;
import com.zentafen.matchlocal.flows.rateourapp.NegativeFeedbackDialogFragment;
import com.zentafen.matchlocal.flows.rateourapp.PositiveThankYouDialogFragment;
import com.zentafen.matchlocal.flows.rateourapp.RateOurAppDialogFragment;
import com.zentafen.matchlocal.flows.rateourapp.RateOurAppHelper;
import com.zentafen.matchlocal.flows.resubwow.ResubDialogFragment;
import com.zentafen.matchlocal.flows.resubwow.ResubEligibility;
import com.zentafen.matchlocal.flows.subscription.SubscriptionHelper;
import com.zentafen.matchlocal.flows.subscription.UpgradeSixMonthsActivity;
import com.zentafen.matchlocal.flows.tutorials.firstname.FirstNameTutorialDialog;
import com.zentafen.matchlocal.flows.tutorials.newlookmatch.NewLookActivity;
import com.zentafen.matchlocal.flows.tutorials.smartinbox.SmartInboxInterstitialFragment;
import com.zentafen.matchlocal.flows.tutorials.termsupdate.TermsUpdateDialog;
import com.zentafen.matchlocal.flows.whoviewedme.TopSpotLaunchEvent;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.matchlocal.pushnotifications.PushRegistrar;
import com.zentafen.matchlocal.pushnotifications.firebase.EmailPushEvent;
import com.zentafen.matchlocal.utils.Analytics;
import com.zentafen.matchlocal.utils.AppConfig;
import com.zentafen.matchlocal.utils.DeepLinkHelper;
import com.zentafen.matchlocal.utils.DeepLinkTracker;
import com.zentafen.matchlocal.utils.LikesNotifications;
import com.zentafen.matchlocal.utils.MissedConnectionTutorialTracker;
import com.zentafen.matchlocal.utils.PreferenceStore;
import com.zentafen.matchlocal.utils.ProfileProHelper;
import com.zentafen.swipe.R;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LandingActivity extends BaseActivity implements ViewPager.OnPageChangeListener, HasSupportFragmentInjector, SearchFeedHost {
    public static final String TAG = "LandingActivity";

    /**
     * A static switch shared by every instance of this activity; when false,
     * showTutorialDialogsIfNeeded returns before any prompt logic.
     */
    public static boolean tutorialsEnabled = true;

    /**
     * Numeric form of the current user's profile id, parsed in onCreate; the ProfileResponseEvent
     * handler compares it against each response so that only responses for this user are applied.
     */
    private int profileId;

    @BindView(R.id.landing_bottom_bar)
    BottomBarLayout mBottomBar;
    @BindView(R.id.landing_view_pager)
    ViewPager mLandingViewPager;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;

    /**
     * Held so onDestroy can remove the change listener; the listener only fires for as long as
     * these async Realm results are referenced.
     */
    private RealmResults<CachedMatchPreference> countsResults;

    private LandingPagerAdapter pagerAdapter;
    private DailyMatchesViewModel dailyMatchesViewModel;

    private DiscoverViewModel discoverViewModel;

    /**
     * Routes bottom-bar taps to onBottomBarItemSelected, which pops the search feed and closes
     * dialogs before calling navigateTo.
     */
    private BottomBarLayout.OnItemSelectedListener bottomBarListener = this::onBottomBarItemSelected;
    /**
     * Guards the one-time call to showTutorialDialogsIfNeeded(true). Whichever runs first sets it,
     * the own-profile response in onMessageEvent(ProfileResponseEvent) or a non-internal
     * onNewIntent, and the other path then skips the call.
     */
    private boolean initialLoadDone = false;
    /**
     * Saved and restored across instance state so that onResume asks for the location permission
     * at most once, even when the activity is recreated.
     */
    private boolean locationPermissionRequested = false;

    /**
     * Set once an interactions-count response reports at least one received message;
     * onPageSelected needs it before showing the smart-inbox interstitial.
     */
    private boolean hasReceivedMessages = false;
    /**
     * Settings store read with getSetting and written with saveSetting. onResume reloads its
     * remote values, and onPageSelected uses it to remember that the interstitial has been shown.
     */
    private LandingSettings shownFlags = new LandingSettings();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that viewModelFactory and fragmentInjector are
        // already set when the framework restores fragments during super.onCreate.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        // The Discover view model is built from its own factory and repository, unlike the
        // daily-matches model, which uses the injected factory; navigateTo later reads its
        // sections to decide the badge at index 1.
        DiscoverRepository discoverRepository = new DiscoverRepository();
        DiscoverViewModel.DiscoverViewModelFactory discoverViewModelFactory = new DiscoverViewModel.DiscoverViewModelFactory(discoverRepository);

        discoverViewModel = ViewModelProviders.of(this, discoverViewModelFactory).get(DiscoverViewModel.class);

        // Window feature requests must come before any content is set, so this runs before
        // setContentAndBind further down.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setEnterTransition(new Fade());
            getWindow().setExitTransition(new Fade());
        }

        AppConfig config = AppConfig.INSTANCE;

        dailyMatchesViewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(DailyMatchesViewModel.class);


        // updateHomeBadge keeps the badge at index 0 in step with the live match count while this
        // activity is at least started.
        dailyMatchesViewModel.getMatchCount().observe(this, this::updateHomeBadge);

        // Triggers a refresh when the list holder or its value is null, or when the list has no
        // entries; a non-empty list kept by the view model across recreation is reused as is.
        if (dailyMatchesViewModel.getProfileList() == null || dailyMatchesViewModel.getProfileList().getValue() == null
                || dailyMatchesViewModel.getProfileList().getValue().size() < 1) {
            Logger.debug(TAG, "LandingActivity#onCreate refreshDailyMatches profileList is empty or null");
            dailyMatchesViewModel.refreshDailyMatches();
        }

        PushRegistrar.register(this);

        User currentUser = CurrentUser.getCurrentUser();

        // Without a logged-in user the activity starts the branding screen and finishes, so none
        // of the layout, pager or request setup below runs.
        if (currentUser == null) {
            //if there is no logged in user redirect user to branding screen
            startActivity(new Intent(MatchApplication.getInstance(), BrandingActivity.class));
            finish();
        } else {
            setContentAndBind(R.layout.activity_landing);
            registerFirebaseToken();
            // The adapter uses the application context and the support fragment manager;
            // onBackPressed later reads item 0 back from this adapter to reach the daily-matches
            // gate.
            pagerAdapter = new LandingPagerAdapter(getApplicationContext(), getSupportFragmentManager());
            mLandingViewPager.setAdapter(pagerAdapter);
            // Setting the offscreen limit to the page count keeps every tab's fragment alive, so
            // switching tabs does not destroy and rebuild pages.
            mLandingViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            mLandingViewPager.addOnPageChangeListener(this);

            mBottomBar.setBottomBarItemSelectedListener(bottomBarListener);
            // Integer.parseInt throws NumberFormatException if the stored profile id is not a
            // plain decimal integer, so that id must be numeric here.
            profileId = Integer.parseInt(currentUser.getProfileId());

            // Making discover page as the default one as we always land discover page on app start
            navigateTo(1);
            // Sets the initial home badge from the current match count before the observer
            // registered above delivers a change.
            updateHomeNotification();

            // The age-verification request is sent only when the network type reported by
            // NetworkUtils is 3; all other requests below do not depend on it.
            if (NetworkUtils.getNetworkType() == 3) {
                eventBus.post(new AgeVerificationRequestEvent());
            }
            // The response to this request reaches onMessageEvent(ProfileResponseEvent), which
            // saves the profile and may start the prompt chain.
            eventBus.post(new ProfileRequestEvent(profileId));
            eventBus.post(new IceBreakersRequestEvent());
            eventBus.post(new MissedConnectionSettingsRequestEvent());
            eventBus.post(new MatchTalkContactsRequestEvent(1, 3));
            eventBus.post(new ProfileProPurchasesStatusRequestEvent());
            // Product rates are requested only when the rates flag is non-zero and the user is not
            // premium, using the user's own rate code.
            if (FeatureFlags.getProductRatesFlag() != 0 && !CurrentUser.isPremium()) {
                eventBus.post(new ProductRatesRequestEvent(currentUser.getRateCode()));
            }
            // Under like-FAB variant 2, the stored "like_fab_count" is reset to 0 on every launch
            // of this screen.
            if(FeatureFlags.getLikeFabVariant() == 2){
                LocalPreferences.getInstance(this).setInt("like_fab_count", 0);
            }
            // Must run after the layout is bound; for a never-submitted profile it either consumes
            // a one-time skip flag or starts onboarding.
            handleOnboardingIfNeeded();

            RateOurAppHelper.checkAppVersion(this);
            // counts this launch toward the rating prompt's launch thresholds
            AppPreferences.onAppLaunched(this);
            AppPreferences.init(this);
            maybeRequestSmsVerification();

            EventBus.getDefault().post(new UserSettingsRequestEvent());

            // The response is handled in onMessageEvent(WowProfilesResponseEvent), which checks
            // eligibility again before showing the resubscribe dialog.
            if (ResubEligibility.isEligible()) {
                EventBus.getDefault().post(new WowProfilesRequestEvent(5, 5));
            }

            // Unlike the requests above, this goes straight through ApiRequests; its result
            // arrives as UserPhoneStatusResponseEvent and is stored in AppPreferences.
            ApiRequests.getUserPhoneStatus(new UserPhoneStatusRequestEvent());

            // Listen to changes in badge numbers
            countsResults = getRealm().where(CachedMatchPreference.class).findAllAsync();
            // The async query delivers its first result and every later change to onCountsChanged
            // on this thread; onDestroy removes all listeners.
            countsResults.addChangeListener(realmChangeListener);
        }
    }

    /**
     * Kept in a field so the listener object lives as long as the activity.
     */
    private final RealmChangeListener<RealmResults<CachedMatchPreference>> realmChangeListener = results -> onCountsChanged(results);


    /**
     * Reads only the first cached row. An empty result leaves every badge unchanged; a non-empty
     * one refreshes the message, interest and subscription badges.
     */
    private void onCountsChanged(RealmResults<CachedMatchPreference> cachedMatchPreferences) {
        if (!cachedMatchPreferences.isEmpty()) {
            CachedMatchPreference cachedMatchPreference = cachedMatchPreferences.first();
            if (cachedMatchPreference != null) {
                updateMessagesBadge(cachedMatchPreference);
                updateInterestBadge(cachedMatchPreference);
                updateSubscriptionBadge(cachedMatchPreference);

                // Premium users count only new interests while others count all interests, the
                // same rule as updateInterestBadge; for example, 0 new and 4 total calls
                // onNewLikes for a free user but not for a premium one.
                int interestCount = CurrentUser.isPremium()
                        ? cachedMatchPreference.getNewInterestCount()
                        : cachedMatchPreference.getTotalInterestsCount();
                if (interestCount > 0) {
                    LikesNotifications.onNewLikes();
                }
            }
        }
    }

    /**
     * Shows the chosen interest count on the badge at index 2, the tab that navigateTo treats as
     * likes, or hides the badge when the count is zero or less.
     */
    private void updateInterestBadge(CachedMatchPreference cachedMatchPreference) {
        int interestCount = CurrentUser.isPremium()
                ? cachedMatchPreference.getNewInterestCount()
                : cachedMatchPreference.getTotalInterestsCount();
        if (interestCount > 0) {
            mBottomBar.showBadge(2, interestCount);
        } else {
            mBottomBar.hideBadge(2);
        }
    }

    /**
     * Shows the new-message count on the badge at index 3 (the messages tab in navigateTo), or
     * hides it when the count is zero or less.
     */
    private void updateMessagesBadge(CachedMatchPreference cachedMatchPreference) {
        int messageCount = cachedMatchPreference.getNewMessagesCount();

        if (messageCount > 0) {
            mBottomBar.showBadge(3, messageCount);
        } else {
            mBottomBar.hideBadge(3);
        }
    }

    /**
     * Sums benefit grants and benefit features, so 2 grants and 1 feature give a badge of 3 at
     * index 4. A positive sum is shown only when the subscription badge flag is on; when it is
     * off, the badge keeps whatever state it had.
     */
    private void updateSubscriptionBadge(CachedMatchPreference cachedMatchPreference) {
        int count = cachedMatchPreference.getNewSubscriptionBenefitGrantCount() + cachedMatchPreference.getNewSubscriptionBenefitFeatureCount();
        if (count > 0) {
            if (FeatureFlags.isSubscriptionBadgeEnabled()) {
                mBottomBar.showBadge(4, count);
            }
        } else {
            mBottomBar.hideBadge(4);
        }
    }

    /**
     * Lets Dagger-injected fragments hosted here get their dependencies from the injector supplied
     * to this activity.
     */
    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    /**
     * Any poster of DailyMatchesRefreshEvent can force a reload; the null check covers events that
     * arrive before onCreate has created the view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DailyMatchesRefreshEvent event) {
        if (dailyMatchesViewModel != null) {
            dailyMatchesViewModel.refreshDailyMatches();
        }
    }

    /**
     * Unboxes the match count to compare it with zero, so it depends on the live value already
     * holding a number when it is called from onCreate.
     */
    private void updateHomeNotification() {

        if (dailyMatchesViewModel != null && dailyMatchesViewModel.getMatchCount().getValue() > 0) {
            mBottomBar.showBadge(0);
        } else {
            mBottomBar.hideBadge(0);
        }
    }

    /**
     * Observer for the daily-match count: a null or non-positive count hides the home badge, and
     * any positive count shows it without a number.
     */
    private void updateHomeBadge(Integer matchCount) {
        Logger.debug(TAG, "dailyMatches count changed updating home notification status");
        if (matchCount != null && matchCount > 0) {
            mBottomBar.showBadge(0);
        } else {
            mBottomBar.hideBadge(0);
        }
    }

    /**
     * Detaches the page listener and the Realm listeners before the base class tears down, so no
     * callback reaches a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (mLandingViewPager != null) {
            mLandingViewPager.removeOnPageChangeListener(this);
        }
        if (countsResults != null) {
            countsResults.removeAllChangeListeners();
        }

        super.onDestroy();
    }

    /**
     * Hands the current Firebase instance token to NotificationHandler for registration each time
     * onCreate gets past the login check.
     */
    private void registerFirebaseToken() {
        String token = FirebaseInstanceId.getInstance().getToken();
        NotificationHandler.INSTANCE.registerGcmToken(token);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WowProfilesResponseEvent event) {
        // The resubscribe dialog needs both current eligibility and at least one profile in the
        // response; in every other case the event is ignored.
        if (event != null && ResubEligibility.isEligible()) {
            WowProfilesResponse response = (WowProfilesResponse) event.getResponse();
            if (response != null && response.getProfiles() != null && response.getProfiles().size() > 0) {
                Analytics.logView("_Resub_Dialog_Displayed");
                ResubDialogFragment resubDialogFragment = ResubDialogFragment.newInstance(response.getProfiles());
                resubDialogFragment.show(getSupportFragmentManager(), ResubDialogFragment.TAG);

                // After the dialog is shown, the cached user's wow profiles are cleared and the
                // user is saved again.
                User currentUser = CurrentUser.getCurrentUser();
                currentUser.setWowProfiles(null);
                CurrentUser.saveCurrentUser(currentUser);
            }
        }
    }

    /**
     * Stores the server-reported phone verification state in AppPreferences; the SMS branches of
     * showTutorialDialogsIfNeeded later read that state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserPhoneStatusResponseEvent event) {
        if (event != null && event.getPhoneStatus() != null) {
            AppPreferences.setMatchPhoneVerified(event.getPhoneStatus().isVerified());
        }
    }

    /**
     * A failed automatic login is logged to both analytics sinks before the session is signed out
     * from this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AutoLoginFailedEvent event) {
        Analytics.logErrorEvent("_AutoLoginFailed_And_Took_User_To_Login_Screen");
        Answers.getInstance().logCustom(new CustomEvent("_AutoLoginFailed_And_Took_User_To_Login_Screen"));
        SessionHandler.signOut(LandingActivity.this);
    }

    /**
     * Saves the profile-pro purchase status from the response posted after the startup
     * ProfileProPurchasesStatusRequestEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileProPurchasesStatusResponseEvent event) {
        AppPreferences.setProPurchasesStatus(event.getPurchasesStatus());
    }

    /**
     * The flag is written before super so it is in the same bundle that onRestoreInstanceState
     * later reads.
     */
    @Override
    public void onSaveInstanceState(Bundle mybundle) {
        mybundle.putBoolean("locationPermissionRequested", locationPermissionRequested);
        super.onSaveInstanceState(mybundle);
    }

    @Override
    public void onRestoreInstanceState(Bundle mybundle) {
        super.onRestoreInstanceState(mybundle);
        // The pager restores its own page, so the bottom bar selection is realigned with it after
        // restoration.
        mBottomBar.setSelected(mLandingViewPager.getCurrentItem());
        if (mybundle.containsKey("locationPermissionRequested")) {
            locationPermissionRequested = mybundle.getBoolean("locationPermissionRequested");
        }
    }

    /**
     * Runs the first prompt, in priority order, whose conditions hold; the else-if chain allows at
     * most one action per call. With showSurvey false, the NPS branch is skipped and evaluation
     * falls through to the prompts after it.
     */
    private void showTutorialDialogsIfNeeded(boolean showSurvey) {
        if (!tutorialsEnabled) {
            return;
        }

        // No prompt runs while the user is marked as coming from onboarding, while the pager is
        // not on index 1, or while the profile is still never-submitted.
        if (AppPreferences.isFromOnboarding()) {
            return;
        }

        if (mLandingViewPager == null ||
                mLandingViewPager.getCurrentItem() != 1) {
            Logger.info(TAG, "showTutorialDialogsIfNeeded ignored since we're not on DISCOVER");
            return;
        }

        User currentUser = CurrentUser.getCurrentUser();

        if (currentUser != null && "NeverSubmitted".equals(currentUser.getProfileStatus())) {
            Logger.info(TAG, "showTutorialDialogsIfNeeded ignored since profile is never submitted");
            return;
        }

        // Earlier dialogs are closed first so that the prompt chosen below does not stack on top
        // of one of them.
        dismissDialogs();

        if (FeatureFlags.isTermsUpdateEnabled()) {
            Analytics.logEvent("_Terms_Update_Shown");
            new TermsUpdateDialog().show(getSupportFragmentManager(), TermsUpdateDialog.Companion.getTag());
        } else if (FeatureFlags.isFirstNameTutorialEnabled()) {
            FirstNameTutorialDialog.Companion.show(getSupportFragmentManager());
        } else if (FeatureFlags.isNpsEnabled() && showSurvey) {
            EventBus.getDefault().post(new NpsUserSurveyRequestEvent());
        } else if (FeatureFlags.isNewLookEnabled() && !AppPreferences.hasDisplayedNewLookTutorial()) {
            // The flag is saved before the activity starts, so this branch passes its own check at
            // most once while that preference holds.
            AppPreferences.setNewLookTutorialDisplayed(true);
            startActivity(new Intent(LandingActivity.this, NewLookActivity.class));
        } else if (!CurrentUser.isPremium() && DiscountPromoHelper.isDiscountPromoActive()
                && DiscountPromoHelper.getDiscountPercent() > 0 && !DiscountPromoHelper.isDiscountShownToday()) {
            SubscriptionDiscountDialog dialog = SubscriptionDiscountDialog.newInstance(DiscountPromoHelper.getDiscountPercent(),
                    DiscountPromoHelper.getPromoCode());
            dialog.show(getSupportFragmentManager(), SubscriptionDiscountDialog.TAG);
        } else if(FeatureFlags.isSixMonthUpgradeEnabled() && AppPreferences.tryShowSixMonthUpgradeDialog()){
            startActivity(new Intent(LandingActivity.this, UpgradeSixMonthsActivity.class));
        } else if (FeatureFlags.isFreeTrialOfferEnabled() && FeatureFlags.isFreeTrialEligible()
                && !AppPreferences.isEnrolledForMissedConnection() && !MissedConnectionTutorialTracker.isEligible()
                && AppPreferences.getMissedConnectionDisplayedTimes() < 1) {
            // Reached only when the free-trial offer applies and the user is neither enrolled in
            // nor eligible through the missed-connection tutorial, and the displayed-times counter
            // is below 1.
            showFragmentTutorial();
        } else if (FeatureFlags.isRatingPromptEnabled() && !FeatureFlags.hasRatedApp()
                && RateOurAppHelper.maybeShowRateOurApp(this)) {
            // the rating dialog has been shown, nothing else to show
        } else if (!isSearchFeedShown() && FeatureFlags.isNewDiscoverEnabled()
                && !ShuffleTutorialPrefs.DiscoverTutorialHelper.isShown(this)) {
            DiscoverTutorialDialog dialog = new DiscoverTutorialDialog();
            dialog.show(getSupportFragmentManager(), "DiscoverTutorialFragment");
            ShuffleTutorialPrefs.DiscoverTutorialHelper.markShown(this);
        } else if (NetworkUtils.isOnline() && FeatureFlags.isSmsVerificationEnabled()
                && CurrentUser.isPremium() && !AppPreferences.isSmsCaptureEnabled()
                && !AppPreferences.hasVerifiedMatchPhoneNumber()
                && AppPreferences.getDiscoverInterstitialCounter() >= 2) {
            // This branch also needs the counter that maybeRequestSmsVerification increases on
            // qualifying launches to be at least 2; it then records the SMS capture flag that both
            // SMS branches and maybeRequestSmsVerification test.
            AppPreferences.setSmsCapture(true);
            SMSVerificationActivity.launch(this, false);
        } else if (NetworkUtils.isOnline() && !FeatureFlags.isSmsVerificationEnabled()
                && CurrentUser.isPremium() && !AppPreferences.isSmsCaptureEnabled()
                && !AppPreferences.hasVerifiedMatchPhoneNumber()) {
            // Without the SMS verification flag, premium online users who have no verified number
            // and no capture flag are sent straight to verification, with no counter check.
            AppPreferences.setSmsCapture(true);
            SMSVerificationActivity.launch(this, false);
        }
    }

    /**
     * Closes every dialog this activity may have shown, each one looked up by its fragment tag;
     * any that is not present is skipped.
     */
    private void dismissDialogs() {
        dismissDiscountDialog();
        dismissTutorial();
        dismissRateDialogs();
        dismissSafetyPledge();
        dismissSmartInboxInterstitial();
    }

    /**
     * Casts whatever fragment holds this tag to DialogFragment, so only dialog fragments may be
     * added under it.
     */
    private void dismissSmartInboxInterstitial() {
        DialogFragment dialog = (DialogFragment) getSupportFragmentManager()
                .findFragmentByTag(SmartInboxInterstitialFragment.Companion.getTag());
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void dismissSafetyPledge() {
        DialogFragment dialog = (DialogFragment) getSupportFragmentManager()
                .findFragmentByTag("SafetyPledgeDialogFragment");
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Only fragments of this exact dialog type may use its tag, because the lookup result is cast
     * directly.
     */
    private void dismissDiscountDialog() {
        SubscriptionDiscountDialog dialog = (SubscriptionDiscountDialog) getSupportFragmentManager().findFragmentByTag(SubscriptionDiscountDialog.TAG);
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    private void dismissTutorial() {
        FragmentTutorial tutorialDialog = (FragmentTutorial) getSupportFragmentManager().findFragmentByTag(FragmentTutorial.TAG);
        if (tutorialDialog != null) {
            tutorialDialog.dismiss();
        }
    }

    /**
     * Closes the rating prompt and both of its follow-up dialogs, looking up each one separately
     * by its own tag.
     */
    private void dismissRateDialogs() {
        RateOurAppDialogFragment rateDialog = (RateOurAppDialogFragment) getSupportFragmentManager().findFragmentByTag(RateOurAppDialogFragment.TAG);
        if (rateDialog != null) {
            rateDialog.dismiss();
        }

        PositiveThankYouDialogFragment thxDialog = (PositiveThankYouDialogFragment) getSupportFragmentManager().findFragmentByTag(PositiveThankYouDialogFragment.TAG);
        if (thxDialog != null) {
            thxDialog.dismiss();
        }

        NegativeFeedbackDialogFragment feedbackDialog = (NegativeFeedbackDialogFragment) getSupportFragmentManager().findFragmentByTag(NegativeFeedbackDialogFragment.TAG);

        if (feedbackDialog != null) {
            feedbackDialog.dismiss();
        }
    }

    /**
     * Handles local-notification extras once. After acting on them it replaces the intent with an
     * empty one, so neither the next onResume nor the delayed routeAppToScreen sees the same
     * extras again.
     */
    private void handleIntentExtras() {
        Bundle b = getIntent().getExtras();
        if (isLocalNotificationIntent(b)) {
            handleLocalNotification(b);
            if (b.containsKey("My Profile")) {
                MyProfileActivity.launch(this, CurrentUser.getNumericProfileId(), true);
            } else if (b.containsKey("Missed Connection")) {
                // The missed-connections navigation is posted 500 ms later on the main thread
                // instead of being sent at once.
                new Handler().postDelayed(this::postMissedConnectionsEvent, 500);
            }
            setIntent(new Intent    ());
        }
    }

    /**
     * NavigationEvent's handler in this class calls navigateTo only when the event resolves to a
     * destination other than -1.
     */
    private void postMissedConnectionsEvent() {
        eventBus.post(new NavigationEvent("DISCOVER_MISSED_CONNECTIONS"));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Each resume refreshes counts, the inbox, conversations and subscription counts through
     * EventBus, handles any pending dialog or navigation, and updates the badges from the cached
     * row.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger.verbose(TAG, "Registered for Events.");
        Logger.info(TAG, "onResume - Firebase");

        // Runs before onPostResume's delayed routing, so local-notification intents are handled
        // here and routing then reads the replaced intent.
        handleIntentExtras();

        EventBus.getDefault().post(new InteractionsCountRequestEvent());

        EventBus.getDefault().post(new InboxRefreshEvent());

        EventBus.getDefault().post(new ConversationRefreshEvent(0, false));
        EventBus.getDefault().post(new SubscriptionCountsRequestEvent());

        // Sets the flag before requesting, so a resume after the permission prompt closes does not
        // request again; 3 is the request code passed to requestPermission.
        if (!locationPermissionRequested) {
            locationPermissionRequested = true;
            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, 3, getString(R.string.location_deny_permission_warning_message));
        }

        // A sticky BlfSelectionSavedEvent means a selection was saved while this screen was away;
        // removing it first makes the dialog appear only once.
        if (EventBus.getDefault().getStickyEvent(BlfSelectionSavedEvent.class) != null) {
            EventBus.getDefault().removeStickyEvent(BlfSelectionSavedEvent.class);
            showBlfSavedDialog();
        }

        // Runs on every resume, so navigation requested while this activity was not resumed is
        // carried out when it returns.
        redeliverPendingNavigation();

        // Clears the one-shot flag, increases the counter and marks the current version before
        // showing the rating prompt, so the next resume does not show it again.
        if (AppPreferences.shouldDisplayRating4054DialogOnResume()) {
            AppPreferences.setShouldDisplayRating4054DialogOnResume(false);
            AppPreferences.incrementRatingDialog4054Counter();
            AppPreferences.setHasDisplayedRating4054DialogForThisAppVersion(true);
            RateOurAppHelper.showRateOurApp(this);
        }

        // Synchronous read of the first cached counts row, so the badges are correct right away
        // instead of waiting for the async listener.
        CachedMatchPreference cachedMatchPreference = getRealm().where(CachedMatchPreference.class).findFirst();
        if (cachedMatchPreference != null) {
            updateMessagesBadge(cachedMatchPreference);
            updateInterestBadge(cachedMatchPreference);
            updateSubscriptionBadge(cachedMatchPreference);
        }

        shownFlags.loadRemoteSettings();
    }

    /**
     * The title is set only when its string resource is non-empty; the message and both buttons
     * are always set.
     */
    private void showBlfSavedDialog() {
        Analytics.logView("_BLFSelectionSavedDialogBox_Viewed");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (!TextUtils.isEmpty(getString(R.string.blf_dialog_title))) {
            builder.setTitle(getString(R.string.blf_dialog_title));
        }
        builder.setMessage(getString(R.string.blf_dialog_text));
        // The positive button only logs its click; the negative button logs its click and opens
        // the events screen.
        builder.setPositiveButton(R.string.blf_dialog_got_it, LandingActivity::onDiscardClicked);
        builder.setNegativeButton(R.string.blf_dialog_see_events, this::ignoreDialogClick);

        AlertDialog alert = builder.create();
        alert.setCancelable(true);
        alert.show();
    }

    private static void onDiscardClicked(DialogInterface dialog, int which) {
        Analytics.logClick("_BLFSelectionSavedDialogBox_ClickedGotIt");
    }

    private void ignoreDialogClick(DialogInterface dialog, int which) {
        Analytics.logClick("_BLFSelectionSavedDialogBox_ClickedSeeEvents");
        startActivity(new Intent(MatchApplication.getInstance(), MatchEventsActivity.class));
    }

    /**
     * Moves a sticky NavigationEvent off the sticky store and posts it as an ordinary event, so
     * the subscribers registered now, including this activity's own handler, get it once and it is
     * not redelivered on the next resume.
     */
    private void redeliverPendingNavigation() {
        NavigationEvent navigationEvent = EventBus.getDefault().getStickyEvent(NavigationEvent.class);

        if (navigationEvent != null) {
            EventBus.getDefault().removeStickyEvent(NavigationEvent.class);
            EventBus.getDefault().post(navigationEvent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info(TAG, "onNewIntent");

        // Only these two dialogs are closed on a new intent; the wider dismissDialogs is used
        // elsewhere.
        dismissSafetyPledge();
        dismissSmartInboxInterstitial();

        DeepLinkHelper.handleIntent(intent);

        // setIntent makes later getIntent calls, such as the one in routeAppToScreen after
        // onPostResume, see this intent instead of the one that first created the activity.
        setIntent(intent);
        // Making discover page as the default one as we always land discover page on app start
        navigateTo(1);

        // Without the new discover feature, each new intent also asks for the search page through
        // a NavigationEvent.
        if (!FeatureFlags.isNewDiscoverEnabled()) {
            EventBus.getDefault().post(new NavigationEvent("DISCOVER_SEARCH"));
        }

        // Intents built by launch carry LAUNCHED_INTERNALLY set to true; only intents without it
        // can run the first prompt pass here.
        final boolean launchedInternally = (intent != null) && (intent.getExtras() != null) &&
                intent.getExtras().containsKey("LAUNCHED_INTERNALLY") &&
                intent.getExtras().getBoolean("LAUNCHED_INTERNALLY");

        // Shares initialLoadDone with the profile response handler, so the prompt chain starts
        // from whichever of the two paths comes first.
        if (!launchedInternally && !initialLoadDone) {
            initialLoadDone = true;
            AppPreferences.init(this);
            showTutorialDialogsIfNeeded(true);
        }
    }

    /**
     * For a never-submitted profile, either consumes the one-time "avoid onboarding" flag,
     * clearing it inside a Realm transaction, or starts onboarding; it returns true in both cases
     * and false for any other profile state.
     */
    private boolean handleOnboardingIfNeeded() {
        boolean isOnboardingShown = false;

        User profile = CurrentUser.getCurrentUser();
        if (profile != null && "NeverSubmitted".equals(profile.getProfileStatus())) {
            if(OnboardingProfileCache.getOrCreateProfile(getRealm()).isAvoidOnboardingForNext()) {
                OnboardingProfile p = OnboardingProfileCache.getOrCreateProfile(getRealm());
                // The cached onboarding profile is a managed Realm object, so its flag may only be
                // changed between beginTransaction and commitTransaction.
                getRealm().beginTransaction();
                p.setAvoidOnboardingForNext(false);
                getRealm().commitTransaction();
                Logger.debug(TAG, "Avoid navigating the onboarding flow" + p.isAvoidOnboardingForNext());
                isOnboardingShown=true;
            } else {
                OnboardingFiles.startOnboarding(this);
                isOnboardingShown = true;
            }
        }

        return isOnboardingShown;
    }

    /**
     * Same never-submitted check as handleOnboardingIfNeeded but without the skip flag: it always
     * starts onboarding and returns true, which navigateTo uses to block moving to the profile
     * tab.
     */
    private boolean redirectIfNeverSubmitted() {
        boolean isOnboardingShown = false;

        User profile = CurrentUser.getCurrentUser();
        if (profile != null && "NeverSubmitted".equals(profile.getProfileStatus())) {
            OnboardingFiles.startOnboarding(this);
            isOnboardingShown = true;
        }

        return isOnboardingShown;
    }

    /**
     * Advances the counter that the first SMS branch of showTutorialDialogsIfNeeded requires to be
     * at least 2, but only while online, with the SMS flag on and no capture flag recorded.
     */
    private void maybeRequestSmsVerification() {
        if (NetworkUtils.isOnline() && FeatureFlags.isSmsVerificationEnabled()
                && !AppPreferences.isSmsCaptureEnabled()) {
            // only counted once the discover tutorial has been shown
            if (FeatureFlags.isNewDiscoverEnabled()) {
                if (ShuffleTutorialPrefs.DiscoverTutorialHelper.isShown(this)) {
                    AppPreferences.incrementDiscoverInterstitialCounter();
                }
            } else {
                AppPreferences.incrementDiscoverInterstitialCounter();
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileResponseEvent event) {
        // Responses for other profile ids are ignored, so profile requests posted elsewhere do not
        // change the stored current-user profile.
        if (event.getProfileId() == profileId) {
            ProfileResponse response = (ProfileResponse) event.getResponse();

            // Only the first profile in the response is used; an empty list or null response
            // changes nothing.
            if (response != null && !response.getProfiles().isEmpty()) {
                Profile profile = response.getProfiles().get(0);

                if (profile != null) {
                    AppPreferences.setCurrentUserProfile(profile);

                    // The first saved own profile starts the prompt chain unless a new intent has
                    // already done so.
                    if (!initialLoadDone) {
                        initialLoadDone = true;
                        showTutorialDialogsIfNeeded(true);
                    }
                }
            }
        }
    }

    /**
     * Caches the latest interaction counts and records whether any message has been received, for
     * the smart-inbox interstitial in onPageSelected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InteractionsCountResponseEvent e) {
        CachedRecommendation cachedRecommendation = e.getInteractionCounts();
        if (cachedRecommendation != null) {
            saveRecommendation(cachedRecommendation);

            if (cachedRecommendation.getMessageCounts() != null && cachedRecommendation.getMessageCounts().getReceivedCount() > 0) {
                hasReceivedMessages = true;
            }
        }

    }

    /**
     * Deletes and copies inside one transaction, so the table always holds just the latest
     * recommendation object and no reader sees it empty midway.
     */
    private void saveRecommendation(CachedRecommendation cachedRecommendations) {
        getRealm().beginTransaction();
        getRealm().delete(CachedRecommendation.class);
        getRealm().copyToRealm(cachedRecommendations);
        getRealm().commitTransaction();
    }

    /**
     * pos is used as an index into Analytics.bottomBarEventNames, so each bottom-bar position must
     * have an entry there.
     */
    protected void onBottomBarItemSelected(int pos) {
        Logger.debug(TAG, "onBottomBarItemSelected: " + pos);

        Analytics.logClick(Analytics.bottomBarEventNames[pos]);
        hideKeyboard();
        // Any open search feed is popped before switching tabs, so it does not stay on top of the
        // new tab.
        popSearchFeed();
        dismissDialogs();

        navigateTo(pos);
    }

    /**
     * Closes the soft keyboard, if open, before another tab is shown.
     */
    private void hideKeyboard() {
        com.zentafen.matchlocal.util.FragmentUtils.hideKeyboard(this);
    }

    /**
     * Back first unwinds the search feed, then is swallowed on index 0 while the daily-matches
     * gate disallows leaving, then goes to index 1 from any other tab, and only finishes when
     * already on index 1.
     */
    @Override
    public void onBackPressed() {
        // see if we should first unwind the search feed
        if (popSearchFeed()) {
            return;
        }
        // disable return to discover in case daily matches hard gate is on
        if (mLandingViewPager.getCurrentItem() == 0){
            // Item 0 is read back from the adapter; the gate check applies only when that item is
            // a LazyLoadHomeFragment whose gate exists and is not allowed.
            LandingPagerAdapter ad = (LandingPagerAdapter) mLandingViewPager.getAdapter();
            Fragment lzl = ad.getItem(0);
            if (lzl != null && lzl instanceof LazyLoadHomeFragment){
                DailyMatchesGate gate = ((LazyLoadHomeFragment) lzl).getHomeFragment();
                if (gate != null && !gate.isAllowed()){
                    return;
                }
            }
        }
        // go back to discover if we're not there yet
        if (mLandingViewPager.getCurrentItem() != 1) {
            navigateTo(1);
        } else {
            finish();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    /**
     * Runs on page changes, including programmatic ones from navigateTo, and recolors the status
     * bar for the new page.
     */
    @Override
    public void onPageSelected(int tab) {

        // The interstitial needs a premium user who has received messages, a selected index of 3,
        // and no saved "smart-inbox-interstitial-shown" setting.
        if (hasReceivedMessages && CurrentUser.isPremium()) {
            if (tab == 3) {
                // we only show the interstitial once ever
                if (shownFlags.getSetting("smart-inbox-interstitial-shown") == null) {
                    SmartInboxInterstitialFragment fragment = new SmartInboxInterstitialFragment();
                    fragment.show(getSupportFragmentManager(), SmartInboxInterstitialFragment.Companion.getTag());

                    // Saving a UTC timestamp under the key makes getSetting non-null afterwards,
                    // which blocks any repeat.
                    shownFlags.saveSetting("smart-inbox-interstitial-shown", shownFlags.utcTimestamp());
                }
            }
        }

        updateStatusBarColor(tab);
    }

        /**
         * Pages 0 and 4 get the blue bar with the light-status flag cleared, so icons are drawn
         * light; every other page gets white with the flag set, so icons are drawn dark. The flag
         * needs API 23, while the color itself needs API 21.
         */
        private void updateStatusBarColor(int pageIndex) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                int flags = getWindow().getDecorView().getSystemUiVisibility();
                if (pageIndex == 4 || pageIndex == 0) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.style_guide_blue));
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        getWindow().getDecorView().setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                } else {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.style_guide_white));
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        getWindow().getDecorView().setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                }
            }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * A destination of -1 means the event does not resolve to a tab and is ignored; any other
     * value is passed to navigateTo as a pager index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NavigationEvent event) {
        int destination = event.getDestination();

        if (destination != -1) {
            navigateTo(destination);
        }
    }

    /**
     * popBackStackImmediate with POP_BACK_STACK_INCLUSIVE removes the "SearchFeedFragment" entry
     * and everything above it, returning true only if something was popped; a finishing activity
     * returns false with no fragment transaction.
     */
    @Override
    public boolean popSearchFeed() {
        if (isFinishing()) {
            return false;
        }
        return getSupportFragmentManager().popBackStackImmediate("SearchFeedFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Counts the feed as shown only when a fragment with its tag exists and is visible;
     * showTutorialDialogsIfNeeded skips the discover tutorial in that case.
     */
    public boolean isSearchFeedShown() {
        if (isFinishing()) return false;
        Fragment item = getSupportFragmentManager().findFragmentByTag("SearchFeedFragment");
        return item != null && item.isVisible();
    }

    /**
     * Central tab switch. It may refuse the profile tab for never-submitted users, updates the
     * badge at index 1, moves the pager without animation, syncs the bottom bar, posts
     * TabNavigatedEvent, then runs per-tab work.
     */
    private void navigateTo(int itemIndex) {
        Logger.debug(TAG, "navigateTo: " + itemIndex);
        hideKeyboardIfNeeded();

        // Only a move into index 4 from another tab is checked; when onboarding starts instead,
        // the bottom bar is reset to the page still showing and nothing else runs.
        if(itemIndex == 4 &&
                mLandingViewPager.getCurrentItem() != 4 &&
                redirectIfNeverSubmitted()) {
            mBottomBar.setSelected(mLandingViewPager.getCurrentItem());
            return;
        }

        //remove bottom menu badge when tab gets selected
        if(FeatureFlags.isNewDiscoverEnabled()){
            // With new discover on, selecting index 1 clears its badge; leaving for any other tab
            // shows it again when the first section is of type JustForYou, and hides it otherwise.
            if(itemIndex == 1){
                mBottomBar.hideBadge(itemIndex);
            }else{
                List<DiscoverSection> discoveryList = discoverViewModel.getSections().getValue();
                if (discoveryList != null && !discoveryList.isEmpty() &&
                        discoveryList.get(0).getSectionType() == DiscoverSectionType.JustForYou.getValue()) {
                    mBottomBar.showBadge(1);
                } else {
                    mBottomBar.hideBadge(1);
                }
            }
        }

        // The false argument switches pages without smooth scrolling, so the pager jumps straight
        // to the tab.
        mLandingViewPager.setCurrentItem(itemIndex, false);
        mBottomBar.setSelected(itemIndex);

        EventBus.getDefault().post(new TabNavigatedEvent(itemIndex));

        if (itemIndex == 0) {
            Analytics.logView("_Android_matches");
            mBottomBar.hideBadge(itemIndex);
            if (AppPreferences.getCloseTheLoopCelebrationItemCount() > 0) {
                Analytics.logView("_Close_The_Loop_Celebration_Displayed");
            }
            // Refreshes only when the list exists and is empty; unlike onCreate, a null list
            // holder or value does not trigger a refresh here.
            if (dailyMatchesViewModel != null && dailyMatchesViewModel.getProfileList() != null && dailyMatchesViewModel.getProfileList().getValue() != null &&
                    dailyMatchesViewModel.getProfileList().getValue().size() == 0) {
                Logger.debug(TAG, "LandingActivity navigateTo: profileList is empty or null refreshDailyMatches");
                dailyMatchesViewModel.refreshDailyMatches();
            }
        } else if (itemIndex == 1) {
            Logger.info(TAG, "navigateTo DISCOVER -> NotifyDiscoverSelectedEvent");
            EventBus.getDefault().post(new DiscoverSelectedEvent());
        } else if (itemIndex == 3) {
            EventBus.getDefault().post(new MessagesTabSelectedEvent());

            // The safety pledge keeps appearing on each visit to index 3 until the
            // "Safety_Dialog_Shown" preference becomes true.
            if (!PreferenceStore.getInstance(getApplicationContext()).getBoolean("Safety_Dialog_Shown", false)) {
                showSafetyPledge();
            }

            // One of these two events is logged on every visit to the messages tab, depending on
            // whether reply-for-free is enabled.
            if (SubscriptionHelper.isReplyForFreeEnabled(MatchApplication.getInstance())) {
                Analytics.logEvent("_Landing_Messages_RFF_Banner_Visible");
            } else {
                Analytics.logEvent("_Landing_Messages_RFF_Banner_Hidden");
            }
        } else if (itemIndex == 4) {
            Analytics.logView("_Android_profile");
            if (FeatureFlags.isPrivateModeBannerEnabled() && CurrentUser.isPremium() && !AppPreferences.hasCurrentUserProfileFlag()) {
                Analytics.logEvent("_DashboardScreen_PrivateModeBannerDisplayed");
            }
            // Only one profile-pro event is logged, and the landing check takes precedence over
            // the banner check.
            if (ProfileProHelper.shouldShowProfileProLanding()) {
                Analytics.logEvent("_PPL_VIEWED");
            } else if (ProfileProHelper.shouldShowProfileProBanner()) {
                Analytics.logEvent("_DashboardScreen_ProfileProBannerDisplayed");
            }
        } else if (itemIndex == 2) {
            // Visiting index 2 clears likes notifications, marks likes as seen and announces the
            // tab through MatchesTabSelectedEvent.
            LikesNotifications.clearLikesNotifications();
            LikesNotifications.markLikesSeen();
            EventBus.getDefault().post(new MatchesTabSelectedEvent());
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        Logger.info(TAG, "onPostResume");
        // Tracking and routing run only while a profile is logged in; routing is delayed 500 ms on
        // the main thread.
        if (hasLoggedInProfile()) {
            DeepLinkTracker.track(DeepLinkHelper.getDeepLinkData(getIntent()));
            Logger.info(TAG, "onPostResume userIsLoggedIn");

            new Handler().postDelayed(this::routeAppToScreen, 500);
        }
    }

    /**
     * Routes using whatever intent is current when the delay expires, then replaces it with an
     * empty intent so the next resume does not route the same intent again.
     */
    private void routeAppToScreen() {
        Logger.info(TAG, "onPostResume -> routeAppToAppropriateScreen");
        RoutingHelper.routeToScreen(this, getIntent());
        setIntent(new Intent());
    }


    /**
     * Takes a View, so it can serve as a layout onClick handler; the event it posts is handled by
     * onMessageEvent(TopSpotLaunchEvent) in this same class.
     */
    public void onTopSpotButtonClick(View view) {
        Logger.error(TAG, "topspot: onTopSpotButtonClick [BrowseActivityJ]");
        EventBus.getDefault().post(new TopSpotLaunchEvent("_From_Banner"));
    }

    /**
     * Hides the soft keyboard only when some view in the window has focus; it is a no-op otherwise
     * or when no input method service is available.
     */
    private void hideKeyboardIfNeeded() {
        View view = getWindow().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Push is enabled only when a user response reports the "Approved" profile status; other
     * statuses and a null user are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserResponseEvent event) {
        Logger.debug(TAG, "onEvent: UserResponseEvent");
        User user = event.getUser();
        if (user != null) {
            if ("Approved".equals(user.getProfileStatus())) {
                //adding push registration onApprove of users.
                PushRegistrar.enablePush(this);
            }
        }
    }

    /**
     * Launches the boost flow for the current user, passing the source carried by the event, such
     * as "_From_Banner" from onTopSpotButtonClick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TopSpotLaunchEvent event) {
        Log.d(TAG, "onMessageEvent(LaunchTopSpotEvent) called ");
        BoostHelper.BoostLauncher.launch(LandingActivity.this, CurrentUser.getCurrentUser(), event.getSource());

    }

    /**
     * show safety pledge dialog
     */
    private void showSafetyPledge() {
        Analytics.logEvent("_Messaging_SafetyDialog_Shown");

        SafetyPledgeDialogFragment safetyPledgeDialog = new SafetyPledgeDialogFragment();
        safetyPledgeDialog.show(getSupportFragmentManager(), "SafetyPledgeDialogFragment");
    }

    /**
     * show MT tutorial fragment
     */
    private void showFragmentTutorial() {
        // The tutorial is marked shown and the counter increased before the dialog appears, so
        // both are recorded even if the dialog never becomes visible.
        MissedConnectionTutorialTracker.markShown();
        AppPreferences.incrementMatchPhoneDisplayedTimes();

        FragmentTutorial tutorialDialog = new FragmentTutorial();
        tutorialDialog.show(getSupportFragmentManager(), FragmentTutorial.TAG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NpsUserSurveyResponseEvent event) {
        NpsUserSurvey userSurvey = (NpsUserSurvey) event.getResponse();
        // Boolean.valueOf turns the survey's should-show value into a boolean that chooses between
        // opening the survey wizard and continuing the prompt chain.
        if (Boolean.valueOf(userSurvey.getShouldShow())) {
            Logger.error(TAG, "NpsUserSurveyResponseEvent -> NPS Show!!!");
            startActivity(new Intent(this, NpsWizard.class));
        } else {
            Logger.error(TAG, "NpsUserSurveyResponseEvent -> NPS Suppressed!!! -> showTutorialDialogsIfNeeded");
            // Passing false skips the NPS branch, so the chain continues with the prompts after it
            // and cannot request the survey again.
            showTutorialDialogsIfNeeded(false);
        }
    }

    /**
     * Starts this activity marked as internal; with FLAG_ACTIVITY_SINGLE_TOP, an instance already
     * on top receives the intent in onNewIntent, where LAUNCHED_INTERNALLY keeps the prompt chain
     * from starting.
     */
    public static void launch(Context context) {
        Intent mainIntent = new Intent();
        mainIntent.setClass(context, LandingActivity.class);

        mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Bundle b = new Bundle();
        b.putBoolean("LAUNCHED_INTERNALLY", true);

        mainIntent.putExtras(b);

        context.startActivity(mainIntent);
    }

    /**
     * BACKGROUND mode runs this off the main thread; it only reposts an InboxRefreshEvent for
     * inbox subscribers to handle.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.BACKGROUND)
    public void onEmailPushReceivedEvent(EmailPushEvent requestEvent) {
        EventBus.getDefault().post(new InboxRefreshEvent());
    }
}
