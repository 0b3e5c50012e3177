/*
 * Runs the new-user onboarding flow as a sequence of pages in a CustomViewPager, built from a
 * survey payload that is fetched over the EventBus or read from OnboardingCache. onCreate loads
 * the persisted OnboardingProfile and, for a logged-in user, requests the survey; requestSurvey,
 * or its response handler, then calls setupPages, which builds either the legacy or the capture
 * page list from the payload's sections. Page fragments move the flow through getOrCreateDialog,
 * goToPreviousPage and skipPages, and every move stores the page number in the Realm profile so
 * the flow can resume where it stopped. Moving past the last page, or confirming abandonment,
 * posts a UserRequestEvent; its response decides between the subscription screen and
 * LandingActivity. Reaching LandingActivity goes through a profile refresh whose
 * ProfileG4ResponseEvent is acted on only while awaitingProfileRefresh is set.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.zentafen.android.networklib.common.NetworkUtils;
import com.zentafen.android.networklib.model.Answer;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.NewOnboardingSeekHeightRealmObject;
import com.zentafen.android.networklib.model.NewOnboardingSurveyPayload;
import com.zentafen.android.networklib.model.NewOnboardingSurveyPayloadRealmObject;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.android.networklib.model.response.SeekHeightResponse;
import com.zentafen.android.networklib.model.response.SurveyResponse;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.cache.FeatureFlags;
import com.zentafen.matchlocal.cache.OnboardingCache;
import com.zentafen.matchlocal.cache.OnboardingProfileCache;
import com.zentafen.matchlocal.events.NewOnboardingSeekHeightResponseEvent;
import com.zentafen.matchlocal.events.NewOnboardingSurveyRequestEvent;
import com.zentafen.matchlocal.events.NewOnboardingSurveyResponseEvent;
import com.zentafen.matchlocal.events.ProfileG4RequestEvent;
import com.zentafen.matchlocal.events.ProfileG4ResponseEvent;
import com.zentafen.matchlocal.events.ProfileRequestEvent;
import com.zentafen.matchlocal.events.ProfileSubmittedResponseEvent;
import com.zentafen.matchlocal.events.UserRequestEvent;
import com.zentafen.matchlocal.events.UserResponseEvent;
import com.zentafen.matchlocal.events.DialogRequestEvent;
import com.zentafen.matchlocal.events.PermissionResultEvent;
import com.zentafen.matchlocal.eventhandlers.SessionHandler;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.newonboarding.CustomViewPager;
import com.zentafen.matchlocal.flows.newonboarding.OnboardingPagerAdapter;
import com.zentafen.matchlocal.flows.newonboarding.idverification.IdVerificationFragment;
import com.zentafen.matchlocal.flows.newonboarding.photos.OnboardingPhotoGridFragment;
import com.zentafen.matchlocal.flows.newonboarding.photos.OnboardingPrimaryPhotoFragment;
import com.zentafen.matchlocal.flows.newonboarding.photos.PhotoSelectionViewModel;
import com.zentafen.matchlocal.flows.newonboarding.profile.essay.EssayLandingFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.seek.PillModeSeekLandingFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.seek.global.SeekAgeFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.seek.global.SeekHeightFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.seek.global.SeekLandingFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.seek.global.SeekMultiChoiceFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.seek.global.SeekMultiChoiceFragmentV2;
import com.zentafen.matchlocal.flows.newonboarding.profile.seek.global.SeekSingleChoiceFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.self.AboutYourselfFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.self.HeightFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.self.IntentChoiceFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.self.InterestsFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.self.MultiChoiceQuestionFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.self.SingleChoiceQuestionFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.self.WelcomeFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.self.WheelPickerQuestionFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload.FacebookMultiPhotoUploadFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload.FacebookPhotoUploadFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.self.survey.SurveyFragment;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.CaptureEducationQuestionFragment;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.CaptureRegionQuestionFragment;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.HeightFragmentV2;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.IntentChoiceFragmentV2;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.InterestsFragmentV2;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.JobFragment;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.MiniEssaysFragment;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.MultiChoiceQuestionFragmentV2;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.RadioButtonFragmentV2;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.SeekAgeFragmentV2;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.SeekHeightFragmentV2;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.SeekLandingFragmentV2;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.SingleChoiceQuestionFragmentV2;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.SubscribeFragmentV2;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.SurveyIntroFragment;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.WelcomeFragmentV2;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.WowFragmentV2;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.matchlocal.utils.Analytics;
import com.zentafen.matchlocal.utils.DialogHelper;
import com.zentafen.swipe.R;

import dagger.android.AndroidInjection;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewOnboardingActivity extends BaseActivity {

    private static final String TAG = "NewOnboardingActivity";

    /**
     * ButterKnife fills this from the layout when views are bound; the snackbar needs it as its
     * anchor view.
     */
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;

    /**
     * Holds every onboarding page; its adapter is set only by the two setup methods, so it stays
     * without an adapter until the survey payload is available.
     */
    @BindView(R.id.onboard_container)
    CustomViewPager mViewPager;

    ViewModelProvider.Factory viewModelFactory;

    /**
     * Filled from CurrentUserCache in onCreate and replaced by each successful UserResponseEvent;
     * page fragments can read it through getCurrentUser.
     */
    private CurrentUser currentUser;
    /**
     * Section list of the cached survey, reloaded from OnboardingCache each time a setup method
     * runs.
     */
    private RealmList<NewOnboardingSurveyPayload> surveyPayloads;
    /**
     * Realm-managed record of onboarding progress (page number, abandoned and avoid flags, email,
     * seek age range); every write to it in this class sits inside a begin/commit transaction
     * pair, as Realm requires for managed objects.
     */
    private OnboardingProfile onboardingProfile;

    /**
     * Scoped to this activity through ViewModelProviders.of(this); the permission handler forwards
     * granted camera and gallery results to it.
     */
    private PhotoSelectionViewModel photoViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, the order the dagger.android injector expects for
        // activities.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentAndBind(R.layout.activity_newonboarding);

        // Loaded before the logged-in branch because requestSurvey can go on to
        // saveEmailAndContinue, which writes to this profile.
        onboardingProfile = OnboardingProfileCache.getOrCreateProfile(getRealm());

        // With no logged-in profile nothing is requested and no pages are built, so the pager
        // stays without an adapter.
        if (hasLoggedInProfile()) {
            AppPreferences.clearSearchFilter();

            currentUser = CurrentUserCache.getCurrentUser();
            requestSurvey();
        }

        photoViewModel = ViewModelProviders.of(this).get(PhotoSelectionViewModel.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewOnboardingSurveyResponseEvent event) {
        // Only request code 100, the code requestSurvey sets, is handled; a response carrying any
        // other code is ignored.
        switch (((NewOnboardingSurveyRequestEvent) event.getRequestEvent()).getRequestCode()) {
            case 100:
                showProgress(false);

                SurveyResponse response = event.getResponse();
                if (response != null) {
                    RealmList<NewOnboardingSurveyPayload> payloadList = response.getPayloadList();
                    // The payload is cached first because both setup methods read it back from
                    // OnboardingCache rather than from this response.
                    OnboardingCache.saveSurveyPayload(new NewOnboardingSurveyPayloadRealmObject(payloadList));
                    setupPages();
                } else if (event.getErrorResponse() != null && event.getErrorResponse().getError() != null) {
                    showSnackbar(event.getErrorResponse().getError().getMessage());
                } else {
                    showSnackbar(event.getFailure().getMessage());
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewOnboardingSeekHeightResponseEvent event) {
        Logger.debug(TAG, " NewOnboardingSeekHeightResponseEvent ");

        // A null response leaves the cached seek height unchanged; nothing else in this class
        // reacts to the event.
        SeekHeightResponse response = event.getResponse();
        if (response != null) {
            Logger.debug(TAG, " " + response.getMinHeight() + " : " + response.getMaxHeight());
            OnboardingCache.saveSeekHeight(new NewOnboardingSeekHeightRealmObject(response.getMinHeight(), response.getMaxHeight()));
        }
    }

    /**
     * Advances one page; from the last page (index count - 1) the target equals the count, which
     * navigateToPage treats as finishing the flow.
     */
    public void getOrCreateDialog() {
        navigateToPage(mViewPager.getCurrentItem() + 1);
    }

    /**
     * From page 0 this passes -1 to navigateToPage, which stores it and hands it to the pager.
     */
    public void goToPreviousPage() {
        navigateToPage(mViewPager.getCurrentItem() - 1);
    }

    /**
     * Jumps over numberSkipped pages: from page 5, skipPages(2) lands on page 8, passing over 6
     * and 7, and no slide animation plays because the jump is more than one page.
     */
    public void skipPages(int numberSkipped) {
        navigateToPage(mViewPager.getCurrentItem() + numberSkipped + 1);
    }

    /**
     * Asks the user to confirm abandoning the profile.
     */
    @Override
    public void onBackPressed() {
        // Runs in place of the default back behaviour, so back never pops the page or closes the
        // activity directly; only the confirm callback acts.
        DialogHelper.showConfirmationDialog(this, getString(R.string.abandon_profile_message),
                getString(R.string.abandon_profile_title), null,
                (dialog, which) -> ignoreDialogClick(dialog, which));
    }

    /**
     * Confirm handler for the abandon dialog. A user whose submission status is still
     * "NeverSubmitted" has the current page and the abandoned and avoid flags saved, then a user
     * refresh is requested; the UserResponseEvent handler sees the abandoned flag and goes on to
     * the landing screen. Any other user, or a null cached user, goes to the landing screen
     * directly.
     */
    private void ignoreDialogClick(DialogInterface dialog, int which) {
        Analytics.trackEvent("_Onboarding_Incomplete_Abandon");

        CurrentUser currentUser = CurrentUserCache.getCurrentUser();
        if (currentUser != null && "NeverSubmitted".equals(currentUser.getSubmissionStatus())) {
            getRealm().beginTransaction();
            onboardingProfile.setCurrentPageNumber(mViewPager.getCurrentItem());
            onboardingProfile.setOnboardingAbandoned(true);
            onboardingProfile.setAvoidOnboardingForNext(true);
            getRealm().commitTransaction();
            // The progress indicator stays up until UserResponseEvent arrives and hides it.
            showProgress(true);

            eventBus.post(new UserRequestEvent());
        } else {
            updateProfileG4AndStartLandingActivity();
        }
    }

    /**
     * Answers both the abandon path and navigateToPage's finish path. The stored page number tells
     * them apart: a value at or past the page count means the last page was passed, which takes
     * priority over the abandoned flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserResponseEvent event) {
        showProgress(false);
        if (event.isSuccessful()) {
            Logger.debug(TAG, "onEvent: UserResponseEvent");
            currentUser = event.getUser();
            if (currentUser != null) {
                // The adapter check guards the case where the user refresh returns before any
                // pages were built.
                if (mViewPager.getAdapter() != null
                        && onboardingProfile.getCurrentPageNumber() >= mViewPager.getAdapter().getCount()) {
                    handleOnboardingComplete(true);
                } else if (onboardingProfile.isOnboardingAbandoned()) {
                    updateProfileG4AndStartLandingActivity();
                }
            } else {
                // A successful response with no user ends the session.
                SessionHandler.signOut(this);
            }
        }
    }

    public void showSnackbar(String message) {
        // TextUtils.isEmpty treats null as empty, so a missing error message shows nothing rather
        // than an empty bar.
        if (!TextUtils.isEmpty(message)) {
            Snackbar.make(mCoordinatorLayout, message, Snackbar.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * The page number is persisted before moving, including a value past the end that no page will
     * ever select, so the UserResponseEvent handler can read it. Example with 20 pages: from page
     * 19, target 20 is saved and a UserRequestEvent is posted instead of moving the pager.
     */
    private void navigateToPage(int pageNumber) {
        getRealm().beginTransaction();
        onboardingProfile.setCurrentPageNumber(pageNumber);
        getRealm().commitTransaction();

        // Reads the adapter without a null check, so it requires that setupPages has already run.
        if (pageNumber >= mViewPager.getAdapter().getCount()) {
            eventBus.post(new UserRequestEvent());
        } else {
            int currentPage = mViewPager.getCurrentItem();
            // Only animate if we're going forward or backwards, but not across more than 1 page.
            boolean animate = (pageNumber == (currentPage - 1) || pageNumber == (currentPage + 1));
            mViewPager.setCurrentItem(pageNumber, animate);
        }
    }

    /**
     * Called after the adapter is set because it needs the page count; a saved number at or past
     * the count, such as one left by a finished flow, leaves the pager on page 0.
     */
    private void restoreCurrentPage() {
        if (onboardingProfile.getCurrentPageNumber() < mViewPager.getAdapter().getCount()) {
            mViewPager.setCurrentItem(onboardingProfile.getCurrentPageNumber());
        }
    }

    /**
     * Legacy self section: maps each question's form key to a page type. Each fragment gets two
     * indexes, the question's position in the payload (i) and its page position (the list size at
     * the moment of adding). Because skipped questions add nothing, page positions stay
     * consecutive; for example, with intent choice off, payload [relationshipType, height] yields
     * one HeightFragment with question index 1 and page index equal to the pages before it.
     */
    private void addSelfQuestionFragments(List<BaseFragment> questionFragments, NewOnboardingSurveyPayload payload) {
        List<Question> questions = payload.getQuestionList();
        for (int i = 0; i < questions.size(); i++) {
            Question question = questions.get(i);
            // Keys not listed here produce no page.
            switch (question.getFormKey()) {
                case "relationshipType":
                    if (FeatureFlags.isIntentChoiceEnabled()) {
                        questionFragments.add(IntentChoiceFragment.Companion.newInstance(i, questionFragments.size()));
                    }
                    break;
                case "height":
                    questionFragments.add(HeightFragment.newInstance(i, questionFragments.size()));
                    break;
                case "bodyType":
                case "marital":
                case "haskids":
                case "wantKids":
                case "smoke":
                case "drink":
                    questionFragments.add(SingleChoiceQuestionFragment.newInstance(i, questionFragments.size()));
                    break;
                case "edu":
                case "religion":
                case "income":
                    questionFragments.add(WheelPickerQuestionFragment.newInstance(i, questionFragments.size()));
                    break;
                case "ethnic":
                    questionFragments.add(MultiChoiceQuestionFragment.newInstance(i, questionFragments.size()));
                    break;
                case "interests":
                    questionFragments.add(InterestsFragment.newInstance(i, questionFragments.size()));
                    break;
            }
        }
    }

    /**
     * Legacy seek section: a landing page always comes first, then one page per supported key.
     * These fragments receive the Question object and its payload position i, not a page index.
     */
    private void addSeekQuestionFragments(List<BaseFragment> questionFragments, NewOnboardingSurveyPayload payload) {
        List<Question> questions = payload.getQuestionList();
        questionFragments.add(SeekLandingFragment.newInstance(questionFragments.size()));
        for (int i = 0; i < questions.size(); i++) {
            Question question = questions.get(i);
            switch (question.getFormKey()) {
                case "seekAge":
                    questionFragments.add(SeekAgeFragment.newInstance(question, i));
                    break;
                case "heightSeek":
                    questionFragments.add(SeekHeightFragment.newInstance(question, i));
                    break;
                case "seekHaveKids":
                case "seekWantKids":
                    questionFragments.add(SeekSingleChoiceFragment.newInstance(question, i));
                    break;
                case "seekBodyType":
                case "seekSmoke":
                case "seekEthnicity":
                case "seekMarital":
                case "seekReligion":
                    questionFragments.add(SeekMultiChoiceFragment.newInstance(question, i));
                    break;
                // These three keys are listed only to make it explicit that they produce no page
                // in the legacy flow.
                case "seekDrink":
                case "seekIncome":
                case "seekEducation":
                default:
                    break;
            }
        }
    }


    /**
     * Capture self section. It first scans for "school" or "hometown" keys to decide which payload
     * shape it has, then builds the pages. On an old payload (neither key present), "edu" and
     * "religion" each add two consecutive pages: a radio-button page, then an education or region
     * capture page sharing the same question index. On a new payload those capture pages come only
     * from the "school" and "hometown" questions, at their own positions.
     */
    private void addCaptureQuestionFragments(List<BaseFragment> questionFragments, NewOnboardingSurveyPayload payload) {
        List<Question> questions = payload.getQuestionList();

        // If we're unable to find a school or hometown key, we're on the old payload
        boolean isOldPayload = true;
        boolean hasSchool = false;
        boolean hasHometown = false;
        for (int i = 0; i < questions.size(); i++) {
            Question question = questions.get(i);
            String formKey = question.getFormKey();
            if (formKey.equals("school")) {
                hasSchool = true;
            }
            if (formKey.equals("hometown")) {
                hasHometown = true;
            }
        }

        // A single one of the two keys is enough to treat the payload as the new shape.
        if (hasSchool || hasHometown) {
            isOldPayload = false;
        }
        Logger.debug(TAG, "isOldPayload: " + isOldPayload);

        // Now build the fragments from the payload
        for (int i = 0; i < questions.size(); i++) {
            Question question = questions.get(i);
            switch (question.getFormKey()) {
                case "relationshipType":
                    if (FeatureFlags.isIntentChoiceEnabled()) {
                        questionFragments.add(IntentChoiceFragmentV2.newInstance(i, questionFragments.size()));
                    }
                    break;
                case "height":
                    questionFragments.add(HeightFragmentV2.newInstance(i, questionFragments.size()));
                    break;
                case "bodyType":
                case "marital":
                case "haskids":
                case "wantKids":
                case "smoke":
                case "drink":
                    questionFragments.add(SingleChoiceQuestionFragmentV2.newInstance(i, questionFragments.size()));
                    break;
                case "edu":
                    questionFragments.add(RadioButtonFragmentV2.newInstance(i, questionFragments.size()));
                    if (isOldPayload) {
                        // only for payloads without school or hometown
                        questionFragments.add(CaptureEducationQuestionFragment.newInstance(CurrentUserCache.getUserId(), i, questionFragments.size()));
                    }
                    break;
                case "religion":
                    questionFragments.add(RadioButtonFragmentV2.newInstance(i, questionFragments.size()));
                    if (isOldPayload) {
                        // only for payloads without school or hometown
                        questionFragments.add(CaptureRegionQuestionFragment.newInstance(CurrentUserCache.getUserId(), i, questionFragments.size()));
                    }
                    break;
                case "income":
                    questionFragments.add(RadioButtonFragmentV2.newInstance(i, questionFragments.size()));
                    break;
                case "ethnic":
                    questionFragments.add(MultiChoiceQuestionFragmentV2.newInstance(i, questionFragments.size()));
                    break;
                case "interests":
                    questionFragments.add(InterestsFragmentV2.newInstance(i, questionFragments.size()));
                    break;
                case "miniEssays":
                    // Unlike the other capture pages, the mini-essays page receives the Question
                    // object rather than its payload index.
                    questionFragments.add(MiniEssaysFragment.newInstance(question, questionFragments.size()));
                    break;
                case "work":
                    questionFragments.add(JobFragment.newInstance(i, questionFragments.size()));
                    break;
                case "school":
                    questionFragments.add(CaptureEducationQuestionFragment.newInstance(CurrentUserCache.getUserId(), i, questionFragments.size()));
                    break;
                case "hometown":
                    questionFragments.add(CaptureRegionQuestionFragment.newInstance(CurrentUserCache.getUserId(), i, questionFragments.size()));
                    break;
            }
        }
    }

    /**
     * Capture seek section: a landing page first, then each supported key becomes a page. These
     * get the Question object and the page position, unlike the legacy seek builder, which passes
     * the payload index. Every listed key except age and height shares the multi-choice page;
     * "seekIncome" is not listed and produces no page.
     */
    private void addSeekQuestionFragmentsV2(List<BaseFragment> questionFragments, NewOnboardingSurveyPayload payload) {
        List<Question> questions = payload.getQuestionList();
        questionFragments.add(SeekLandingFragmentV2.newInstance(questionFragments.size()));
        for (int i = 0; i < questions.size(); i++) {
            Question question = questions.get(i);
            switch (question.getFormKey()) {
                case "seekAge":
                    questionFragments.add(SeekAgeFragmentV2.newInstance(question, questionFragments.size()));
                    break;
                case "heightSeek":
                    questionFragments.add(SeekHeightFragmentV2.newInstance(question, questionFragments.size()));
                    break;
                case "seekHaveKids":
                case "seekWantKids":
                case "seekBodyType":
                case "seekSmoke":
                case "seekEthnicity":
                case "seekMarital":
                case "seekReligion":
                case "seekDrink":
                case "seekEducation":
                    questionFragments.add(SeekMultiChoiceFragmentV2.newInstance(question, questionFragments.size()));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Section 3 (about): "headline" and "intro" each add one page and receive only their page
     * position; other keys are skipped.
     */
    private void addAboutFragments(List<BaseFragment> aboutFragments, NewOnboardingSurveyPayload newSurveyPayload) {
        List<Question> questions = newSurveyPayload.getQuestionList();
        for (int i = 0; i < questions.size(); i++) {
            Question question = questions.get(i);
            switch (question.getFormKey()) {
                case "headline":
                    aboutFragments.add(AboutYourselfFragment.newInstance(aboutFragments.size()));
                    break;
                case "intro":
                    aboutFragments.add(EssayLandingFragment.newInstance(aboutFragments.size()));
                    break;
            }
        }
    }

    /*
     * Original Onboarding
     */
    private void setupLegacyOnboarding() {
        // Page order: welcome, optional survey, self and about pages in payload order, photo
        // upload, optional ID verification, seek pages, then review, wow and subscribe as the
        // fixed last three. Seek pages are placed after the photo page wherever section 2 sits in
        // the payload; if several section-2 entries exist, only the last one builds pages, though
        // each one feeds saveSeekAgeRange.
        surveyPayloads = OnboardingCache.getSurveyPayload().getNewOnboardingSurveyPayloadList();

        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(WelcomeFragment.newInstance());

        if (FeatureFlags.isSurveyEnabled()) {
            fragments.add(SurveyFragment.Companion.newInstance());
        }

        NewOnboardingSurveyPayload seekPayload = null;

        // Section types: 1 = self, 2 = seek, 3 = about
        for (int i = 0; i < surveyPayloads.size(); i++) {
            NewOnboardingSurveyPayload payload = surveyPayloads.get(i);
            switch (payload.getSectionType()) {
                case 1:
                    addSelfQuestionFragments(fragments, payload);
                    break;
                case 2:
                    saveSeekAgeRange(payload);
                    seekPayload = payload;
                    break;
                case 3:
                    addAboutFragments(fragments, payload);
                    break;
            }
        }

        if (FeatureFlags.isFacebookMultiPhotoEnabled()) {
            fragments.add(FacebookMultiPhotoUploadFragment.newInstance(fragments.size()));
        } else {
            fragments.add(FacebookPhotoUploadFragment.newInstance(fragments.size()));
        }

        int verificationMode = NetworkUtils.getIdVerificationMode();
        // ID verification mode 3 is the only value that adds the verification page.
        if (verificationMode == 3) {
            fragments.add(IdVerificationFragment.newInstance(fragments.size()));
        }

        addSeekQuestionFragments(fragments, seekPayload);

        // These three must stay last: getTrailingPageIndex counts three back from the end to find
        // the review page.
        fragments.add(ProfileReviewFragment.newInstance(fragments.size()));
        fragments.add(WowFragment.newInstance(fragments.size()));
        fragments.add(SubscribeFragment.newInstance(fragments.size()));

        OnboardingPagerAdapter adapter = new OnboardingPagerAdapter(getSupportFragmentManager(), fragments);

        mViewPager.setAdapter(adapter);
        mViewPager.setPagingEnabled(false);
        // The listener persists every page selection, so resuming with restoreCurrentPage returns
        // to the last page shown.
        mViewPager.addOnPageChangeListener(pageChangeListener);

        restoreCurrentPage();
    }

    /*
     * Capture Onboarding
     */
    private void setupCaptureOnboarding() {
        // Same structure as the legacy setup with V2 pages: welcome, optional survey intro,
        // capture self pages, primary photo, photo grid, optional ID verification, seek pages,
        // then review, wow and subscribe last. Section 3 payloads are not used here.
        surveyPayloads = OnboardingCache.getSurveyPayload().getNewOnboardingSurveyPayloadList();

        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(WelcomeFragmentV2.newInstance());

        if (FeatureFlags.isSurveyEnabled()) {
            fragments.add(SurveyIntroFragment.newInstance());
        }

        NewOnboardingSurveyPayload seekPayload = null;

        // Section types: 1 = self, 2 = seek
        for (int i = 0; i < surveyPayloads.size(); i++) {
            NewOnboardingSurveyPayload payload = surveyPayloads.get(i);
            switch (payload.getSectionType()) {
                case 1:
                    addCaptureQuestionFragments(fragments, payload);
                    break;
                case 2:
                    saveSeekAgeRange(payload);
                    seekPayload = payload;
                    break;
            }
        }

        // Allow user to add a primary photo
        fragments.add(OnboardingPrimaryPhotoFragment.newInstance(fragments.size()));

        // Allow user to add secondary photos
        fragments.add(OnboardingPhotoGridFragment.newInstance(fragments.size()));

        int verificationMode = NetworkUtils.getIdVerificationMode();
        if (verificationMode == 3) {
            fragments.add(IdVerificationFragment.newInstance(fragments.size()));
        }

        // Pill mode replaces the whole seek section with one page that receives the seek questions
        // as a list.
        if (FeatureFlags.isPillModeEnabled()) {
            fragments.add(PillModeSeekLandingFragment.newInstance(
                    fragments.size(), seekPayload.getQuestionList()));
        } else {
            addSeekQuestionFragmentsV2(fragments, seekPayload);
        }

        fragments.add(ProfileReviewFragment.newInstance(fragments.size()));
        fragments.add(WowFragmentV2.newInstance(fragments.size()));
        fragments.add(SubscribeFragmentV2.newInstance(fragments.size()));

        OnboardingPagerAdapter adapter =
                new OnboardingPagerAdapter(getSupportFragmentManager(), fragments);

        mViewPager.setAdapter(adapter);
        mViewPager.setPagingEnabled(false);
        mViewPager.addOnPageChangeListener(pageChangeListener);

        restoreCurrentPage();
    }

    /**
     * Fetches the survey only when none is cached; the answer arrives in the
     * NewOnboardingSurveyResponseEvent handler, which builds the pages. With a cached survey,
     * pages are built immediately after storing the email. Requires currentUser to be set.
     */
    private void requestSurvey() {
        if (!OnboardingCache.hasSurveyPayload()) {
            showProgress(true);

            // The gender code tells the survey request which pairing to serve, e.g. "MF" for a man
            // seeking women.
            final String gender = buildGenderCode(currentUser);

            NewOnboardingSurveyRequestEvent requestEvent = new NewOnboardingSurveyRequestEvent(
                    currentUser.getProfileId(),
                    currentUser.getUsername(),
                    gender);
            requestEvent.setRequestCode(100);

            //noinspection ConstantConditions
            eventBus.post(requestEvent);
        } else {
            saveEmailAndContinue();
        }
    }

    /**
     * Runs only on the cached-survey path: copies the user's email into the Realm profile, then
     * builds the pages.
     */
    private void saveEmailAndContinue() {
        // Save the email to the profile object.
        getRealm().beginTransaction();
        onboardingProfile.setEmail(currentUser.getEmail());
        getRealm().commitTransaction();

        setupPages();
    }

    /**
     * A single feature flag picks which page list is built; both variants end with the same three
     * trailing pages.
     */
    private void setupPages() {
        if (FeatureFlags.isCaptureOnboardingEnabled()) {
            setupCaptureOnboarding();
        } else {
            setupLegacyOnboarding();
        }
    }

    /**
     * Given a form key and list of questions, finds and returns the appropriate
     * question or null if not found.
     */
    public static Question findQuestion(String formKey, RealmList<Question> questions) {
        // Returns the first question whose form key matches; a null or empty list, or no match,
        // gives null.
        if (questions != null && questions.size() > 0) {
            for (Question question : questions) {
                if (question.getFormKey().equals(formKey)) {
                    return question;
                }
            }
        }
        return null;
    }

    /**
     * Build a two-letter code for the gender so we can request what genders we are trying to match.
     * First letter represents the user's own gender.
     * Second letter represents what they are trying to match with.
     *
     * @return F = female, M = male, MF = male seeking female, FM = female seeking male, etc.
     */
    public static String buildGenderCode(CurrentUser currentUser) {
        // Each side contributes at most one letter and any value other than "Male" or "Female"
        // (case-insensitive) adds nothing. For example, self "male" and seek "Female" give "MF";
        // self "Female" and seek "Other" give "F"; a null user gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (currentUser != null) {
            final String selfGender = currentUser.getGender();
            final String seekGender = currentUser.getSeekGender();
            Logger.debug(TAG, "selfGender: " + selfGender + " seekGender: " + seekGender);

            if (selfGender.equalsIgnoreCase("Male")) {
                sb.append("M");
            } else if (selfGender.equalsIgnoreCase("Female")) {
                sb.append("F");
            }

            if (seekGender.equalsIgnoreCase("Male")) {
                sb.append("M");
            } else if (seekGender.equalsIgnoreCase("Female")) {
                sb.append("F");
            }
        }
        return sb.toString();
    }

    /**
     * Seeds the seek age range from the survey only when the profile has no range yet, i.e. when
     * either stored bound is 0 or less. The first two answers of the "seekAge" question become
     * lower and upper bound: answers "18" and "35" store lAge 18 and uAge 35. With fewer than two
     * answers nothing is written.
     */
    private void saveSeekAgeRange(NewOnboardingSurveyPayload payload) {
        OnboardingProfile profile = OnboardingProfileCache.getOrCreateProfile(getRealm());

        boolean hasAge = profile.getlAge() > 0 && profile.getuAge() > 0;
        if (!hasAge) {
            Question seekAgeQuestion = findQuestion("seekAge", payload.getQuestionList());
            List<Answer> answers = seekAgeQuestion.getAnswerList();
            boolean hasAnswer = answers != null && answers.size() > 1;

            if (hasAnswer) {
                // Answer values must be decimal integer strings; Integer.parseInt throws
                // NumberFormatException otherwise.
                int lowerAge = Integer.parseInt(answers.get(0).getAnswerValue());
                int upperAge = Integer.parseInt(answers.get(1).getAnswerValue());

                getRealm().beginTransaction();
                profile.setlAge(lowerAge);
                profile.setuAge(upperAge);
                getRealm().commitTransaction();
            }
        }
    }

    public CurrentUser getCurrentUser() {
        return currentUser;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DialogRequestEvent event) {
        // Lets page fragments show or hide the activity's progress indicator by posting this
        // event.
        if (event.isShowing()) {
            showProgress(true);
        } else {
            showProgress(false);
        }
    }

    /**
     * Resets the stored page to 0 and clears the abandoned flag so the next onboarding starts from
     * the welcome page. True goes to the subscription screen; false takes the profile-refresh path
     * to the landing screen. The in-class caller passes true after the last page has been passed.
     */
    public void handleOnboardingComplete(boolean gotoRateCard) {
        Logger.debug(TAG, "handleOnboardingComplete : gotoRateCard" + gotoRateCard);
        // Reset the onboarding data to the first page.
        getRealm().beginTransaction();
        onboardingProfile.setCurrentPageNumber(0);
        onboardingProfile.setOnboardingAbandoned(false);
        getRealm().commitTransaction();

        if (gotoRateCard) {
            startSubscriptionActivity();
        } else {
            updateProfileG4AndStartLandingActivity();
        }
    }

    /**
     * Index of the review page, the first of the three fixed trailing pages in both setups: with
     * 15 pages it returns 12. It checks the pager for null but expects its adapter to be set.
     */
    public int getTrailingPageIndex() {
        return mViewPager != null ? mViewPager.getAdapter().getCount() - 3 : 0;
    }

    /**
     * Total number of pages built; 0 only when the pager field itself is null.
     */
    public int getPageCount() {
        return mViewPager != null ? mViewPager.getAdapter().getCount() : 0;
    }

    /**
     * Set only by updateProfileG4AndStartLandingActivity, so a ProfileG4ResponseEvent caused by
     * another request, such as the one startSubscriptionActivity posts, does not start the landing
     * screen.
     */
    private boolean awaitingProfileRefresh = false;

    /**
     * Posts two refresh requests on the default EventBus and waits; the landing screen starts only
     * when the G4 response arrives and finds the flag set. The first request is built from
     * com.zentafen.matchlocal.cache.CurrentUser, written out in full because the imported
     * CurrentUser is the network model class.
     */
    private void updateProfileG4AndStartLandingActivity() {
        Logger.info(TAG, "updateProfileG4AndStartLandingActivity - ProfileG4RequestEvent");

        awaitingProfileRefresh = true;

        EventBus.getDefault().post(new ProfileRequestEvent(com.zentafen.matchlocal.cache.CurrentUser.getNumericProfileId()));
        EventBus.getDefault().post(new ProfileG4RequestEvent(CurrentUserCache.getUserId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileG4ResponseEvent event) {
        // The flag is cleared before finishing, so a second G4 response cannot start the landing
        // screen twice.
        if (awaitingProfileRefresh) {
            awaitingProfileRefresh = false;
            Logger.info(TAG, "ProfileG4ResponseEvent -> finishOnboardingAndStartLandingActivity");
            finishOnboardingAndStartLandingActivity();
        } else {
            Logger.info(TAG, "ProfileG4ResponseEvent -> ignored");
        }
    }


    private void finishOnboardingAndStartLandingActivity() {
        Logger.info(TAG, "finishOnboardingAndStartLandingActivity");

        // The preference is written before the activity is closed so the landing screen can read
        // that it came from onboarding.
        AppPreferences.setFromOnboarding(true);
        // finishAffinity closes this activity and the ones beneath it in the same task, so back
        // from the landing screen cannot reach onboarding.
        finishAffinity();

        Intent intent = new Intent();
        intent.setClass(this, LandingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Requests a G4 profile refresh without setting awaitingProfileRefresh, then closes this
     * screen and opens the subscription screen with the "onboarding" extra set to true.
     */
    private void startSubscriptionActivity() {
        Logger.info(TAG, "startSubscriptionActivity -> ProfileG4RequestEvent");
        EventBus.getDefault().post(new ProfileG4RequestEvent(CurrentUserCache.getUserId()));

        finish();

        Intent intent = new Intent();
        intent.setClass(this, SubscriptionActivity.class);
        intent.putExtra("onboarding", true);
        startActivity(intent);
    }

    /**
     * On a successful submission the status becomes "FirstTimeSubmissionPending", which no longer
     * matches "NeverSubmitted", so a later abandon confirmation goes straight to the landing path
     * instead of refreshing the user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileSubmittedResponseEvent event) {
        if (event.isSuccessful()) {
            getRealm().beginTransaction();
            onboardingProfile.setOnboardingAbandoned(false);
            onboardingProfile.setAvoidOnboardingForNext(true);
            getRealm().commitTransaction();
            CurrentUser currentUser = CurrentUserCache.getCurrentUser();
            currentUser.setSubmissionStatus("FirstTimeSubmissionPending");
            CurrentUserCache.saveCurrentUser(currentUser);
        }
    }


    /**
     * Registered as sticky, so a result posted before this subscriber registered is still
     * delivered on registration.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(PermissionResultEvent event) {
        // Request code 1 = camera, 2 = gallery; only handled when the permission was granted
        if (event.getGrantResults().length > 0 && event.getGrantResults()[0] == 0) {
            switch (event.getRequestCode()) {
                case 1:
                    photoViewModel.requestCameraPermission();
                    // The sticky event is removed once handled so it is not delivered again on the
                    // next registration.
                    eventBus.removeStickyEvent(event);
                    break;
                case 2:
                    photoViewModel.requestGalleryPermission();
                    eventBus.removeStickyEvent(event);
                    break;
            }
        }
    }

    /**
     * Saves the current page whenever a new page is selected.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // Fires for pager moves that reach a page; targets past the end are stored by
        // navigateToPage itself, since no page is selected then.
        @Override
        public void onPageSelected(int position) {
            // Save the latest page here
            getRealm().beginTransaction();
            onboardingProfile.setCurrentPageNumber(position);
            getRealm().commitTransaction();
        }

        @Override
        public void onPageScrollStateChanged(int state) { }
    };

    public void onPageVisibilityChanged(boolean isInvisible) { }
}
