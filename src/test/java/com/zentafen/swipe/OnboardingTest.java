package com.zentafen.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.flows.branding.BrandingActivity;
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity;
import com.zentafen.matchlocal.flows.registration.BirthdayFragment;
import com.zentafen.matchlocal.flows.registration.EmailFragment;
import com.zentafen.matchlocal.flows.registration.GenderFragment;
import com.zentafen.matchlocal.flows.registration.ListDialogFragment;
import com.zentafen.matchlocal.flows.registration.RegistrationActivity;
import com.zentafen.matchlocal.flows.registration.UsernameFragment;
import com.zentafen.matchlocal.flows.registration.viewmodels.LocationViewModel;
import com.zentafen.server.MemberStore;
import com.zentafen.server.OnboardingEndpoints;
import com.zentafen.matchlocal.cache.OnboardingCache;
import com.zentafen.matchlocal.cache.OnboardingProfileCache;
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileAnswerStore;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.WowFragmentV2;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.CaptureEducationQuestionFragment;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.CaptureRegionQuestionFragment;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 6 and 8: a new member, just registered, answers the onboarding questionnaire. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OnboardingTest {

    @Test
    public void newMemberAnswersEachPagePicksSuggestedProfilesAndEndsOnTheSubscriptionScreen() throws Exception {
        AppRun run = new AppRun();
        NewOnboardingActivity onboarding = registerAndOpenOnboarding(run, "avery@example.com");
        MemberStore.Member me = run.server.members().byLogin("avery@example.com");

        assertShows(onboarding, "Welcome, avery!");
        click(onboarding, "Continue");
        assertShows(onboarding, "How did you hear about us?");
        click(onboarding, "Skip");

        // intent (PostSelfAttributes 156): the casual end of the scale
        assertShows(onboarding, "What are you looking for?");
        current(onboarding).getView().findViewById(R.id.casualView).performClick();
        ShadowLooper.idleMainLooper();
        click(onboarding, "Continue");
        AppRun.settle();
        assertEquals(Arrays.asList(1), OnboardingEndpoints.selfAttributes(me.userId).get(156));

        // single choice: answered, then the next one skipped
        assertShows(onboarding, "How would you describe your body type?");
        click(onboarding, "Athletic");
        click(onboarding, "Continue");
        AppRun.settle();
        assertEquals("2", me.answers.get("bodyType"));
        assertShows(onboarding, "Do you smoke?");
        click(onboarding, "Skip");
        assertTrue(!me.answers.containsKey("smoke"));

        // radio list (education), then the education capture page the old payload adds after it
        assertShows(onboarding, "What is your education?");
        click(onboarding, "Bachelor's degree");
        click(onboarding, "Continue");
        AppRun.settle();
        assertEquals("3", me.answers.get("edu"));
        assertEquals(CaptureEducationQuestionFragment.class, current(onboarding).getClass());
        click(onboarding, "Skip");

        // multiple choice: two ticked, saved together
        assertShows(onboarding, "What is your ethnicity?");
        click(onboarding, "Asian");
        click(onboarding, "White");
        click(onboarding, "Save");
        AppRun.settle();
        assertEquals("1, 4", me.answers.get("ethnic"));

        // the photo pages (another job's) are passed over as the activity allows
        onboarding.skipPages(1);
        AppRun.settle();
        assertShows(onboarding, "Tell us about your match");
        click(onboarding, "Continue");
        AppRun.settle();
        assertShows(onboarding, "Your profile is ready");
        click(onboarding, "Continue");
        AppRun.settle();
        assertTrue(OnboardingEndpoints.submitted(me.userId));

        // job 8: the server suggests the men this woman seeks, from the tenth on (the page the app
        // asks for), a full page of the seeded men: the first, alex, is not on it; she picks the one
        // shown with the page's one Save
        assertEquals(WowFragmentV2.class, current(onboarding).getClass());
        MemberStore.Member alex = run.server.members().byLogin("alex@example.com");
        MemberStore.Member tenth = run.server.members().all().stream().filter(m -> "male".equals(m.gender))
                .sorted(java.util.Comparator.comparingInt(m -> m.userId)).skip(9).findFirst().get();
        View pick = withText(current(onboarding).getView(), tenth.username + ", " + age(tenth));
        assertNotNull(AppRun.visibleTexts(onboarding), pick);
        // drawn within the list, not below it
        android.graphics.Rect cell = new android.graphics.Rect(0, 0, pick.getWidth(), pick.getHeight());
        androidx.recyclerview.widget.RecyclerView list = current(onboarding).getView().findViewById(R.id.wowRecylerView);
        assertEquals(9, list.getAdapter().getItemCount());
        list.offsetDescendantRectToMyCoords(pick, cell);
        assertTrue("the pick is drawn within the list", cell.bottom <= list.getHeight());
        assertNull(withText(current(onboarding).getView(), alex.username + ", " + age(alex)));
        assertEquals(1, AppRun.all(current(onboarding).getView(), Button.class).stream()
                .filter(b -> b.isShown() && "Save".contentEquals(b.getText())).count());
        pick.performClick();
        ShadowLooper.idleMainLooper();
        click(onboarding, "Save");
        AppRun.settle();
        assertEquals(Arrays.asList(String.valueOf(tenth.userId)), OnboardingEndpoints.wowPicked(me.userId));
        assertTrue(!OnboardingEndpoints.wowPassed(me.userId).contains(String.valueOf(alex.userId)));

        // the last page's Subscribe ends onboarding
        assertShows(onboarding, "Get more with a subscription");
        click(onboarding, "Subscribe");
        AppRun.settle();
        assertTrue(onboarding.isFinishing());
        assertEquals(SubscriptionActivity.class.getName(), AppRun.nextStarted(onboarding).getComponent().getClassName());
        leave(onboarding);

        // what was saved is read back: the survey the server serves now marks the member's answers
        String survey = get(run, "/api/onboarding/survey/v2?userId=" + me.userId, me);
        assertTrue(survey, survey.contains("{\"answerText\":\"Athletic\",\"answerValue\":\"2\",\"intValue\":2,\"sequence\":1,\"isSelected\":true}"));
        assertTrue(survey, survey.contains("{\"answerText\":\"White\",\"answerValue\":\"4\",\"intValue\":4,\"sequence\":3,\"isSelected\":true}"));
        assertTrue(survey, survey.contains("{\"answerText\":\"No way\",\"answerValue\":\"1\",\"intValue\":1,\"sequence\":0,\"isSelected\":false}"));
    }

    private static NewOnboardingActivity registerAndOpenOnboarding(AppRun run, String email) throws Exception {
        return registerAndOpenOnboarding(run, email, false);
    }

    /** Registers through the app; with profileCapture the server gives the new member the profile-capture survey. */
    private static NewOnboardingActivity registerAndOpenOnboarding(AppRun run, String email, boolean profileCapture) throws Exception {
        FragmentActivity reg = openRegistration(run);
        fillGenderPage(reg);
        fillEmailPage(reg, email);
        fillBirthdayPage(reg, Calendar.getInstance().get(Calendar.YEAR) - 30, "secret99");
        type(page(reg, UsernameFragment.class), email.substring(0, email.indexOf('@')));
        clickContinue(page(reg, UsernameFragment.class));
        for (int i = 0; i < 5 && !reg.isFinishing(); i++) {
            AppRun.settle();
        }
        Intent next = AppRun.nextStarted(reg);
        assertEquals(NewOnboardingActivity.class.getName(), next.getComponent().getClassName());
        // the screens left behind stop listening, as they would once stopped on a device
        leave(reg);
        if (profileCapture) {
            OnboardingEndpoints.offerProfileCapture(run.server.members().byLogin(email));
        }
        // an earlier test's survey and page are kept process-wide: this member starts afresh
        OnboardingCache.clear();
        OnboardingProfileCache.clear();
        ProfileAnswerStore.clear();
        NewOnboardingActivity onboarding = Robolectric.buildActivity(NewOnboardingActivity.class, next).setup().get();
        AppRun.settle();
        return onboarding;
    }



    /** A request to the server as the member, the way the app signs its calls. */
    private static String get(AppRun run, String path, MemberStore.Member member) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(run.server.host() + path).openConnection();
        c.setRequestProperty("Authorization", run.server.members().signIn(member) + ",YOUR_APP_ID,13,76");
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static void leave(Activity... activities) {
        for (Activity a : activities) {
            if (EventBus.getDefault().isRegistered(a)) {
                EventBus.getDefault().unregister(a);
            }
            // and its pages and their view models (still on the process-wide bus until the screen
            // is destroyed), or a later run's registration answer signs in twice
            if (!a.isDestroyed()) {
                android.app.Instrumentation device = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
                device.callActivityOnPause(a);
                device.callActivityOnStop(a);
                device.callActivityOnDestroy(a);
            }
        }
    }

    private static int age(MemberStore.Member m) {
        return java.time.Period.between(java.time.LocalDate.parse(m.birthDate), java.time.LocalDate.now()).getYears();
    }
    // ---- the onboarding pages

    private static Fragment current(NewOnboardingActivity onboarding) {
        ViewPager pager = onboarding.findViewById(R.id.onboard_container);
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    private static void assertShows(NewOnboardingActivity onboarding, String text) {
        assertNotNull("page shows " + text + ":\n" + AppRun.visibleTexts(onboarding), withText(current(onboarding).getView(), text));
    }

    /** Taps the current page's view showing text (or the row holding it). */
    private static void click(NewOnboardingActivity onboarding, String text) {
        View view = withText(current(onboarding).getView(), text);
        assertNotNull("no " + text + " on " + current(onboarding).getClass().getSimpleName(), view);
        while (!view.hasOnClickListeners() && !(view instanceof android.widget.CompoundButton) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- the screens, as a user goes through them

    private static FragmentActivity openRegistration(AppRun run) throws Exception {
        Activity welcome = run.launch();
        assertEquals(BrandingActivity.class, welcome.getClass());
        welcome.findViewById(R.id.branding_register_button).performClick();
        AppRun.settle();
        leave(welcome);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity reg = Robolectric.buildActivity(RegistrationActivity.class, next).setup().get();
        AppRun.settle();
        return reg;
    }

    private static void fillGenderPage(FragmentActivity reg) {
        Fragment gender = page(reg, GenderFragment.class);
        choose(gender, R.id.genderLayout, 1); // a woman seeking a man
        type(gender, "75201");
        clickContinue(gender);
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager(reg).getCurrentItem());
    }

    private static void fillEmailPage(FragmentActivity reg, String address) {
        Fragment email = page(reg, EmailFragment.class);
        type(email, address);
        clickContinue(email);
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager(reg).getCurrentItem());
    }

    private static void fillBirthdayPage(FragmentActivity reg, int year, String password) {
        Fragment birthday = page(reg, BirthdayFragment.class);
        choose(birthday, R.id.monthSpinner, 4);
        choose(birthday, R.id.dateSpinner, 14);
        String[] years = yearsOffered(birthday);
        int index = Arrays.asList(years).indexOf(String.valueOf(year));
        choose(birthday, R.id.yearSpinner, index);
        type(birthday, password);
        clickContinue(birthday);
        AppRun.settle();
    }

    private static String[] yearsOffered(Fragment page) {
        page.getView().findViewById(R.id.yearSpinner).performClick();
        ShadowLooper.idleMainLooper();
        ListDialogFragment picker = picker(page);
        ListView list = ((AlertDialog) picker.getDialog()).getListView();
        String[] years = new String[list.getAdapter().getCount()];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(list.getAdapter().getItem(i));
        }
        picker.dismiss();
        ShadowLooper.idleMainLooper();
        return years;
    }

    /** Opens the page's list picker from its anchor view and taps the option at index. */
    private static void choose(Fragment page, int anchorId, int index) {
        page.getView().findViewById(anchorId).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = ((AlertDialog) picker(page).getDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        // the picker shows the choice for a moment, then closes and applies it
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static ListDialogFragment picker(Fragment page) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof ListDialogFragment && f.isAdded()) {
                return (ListDialogFragment) f;
            }
        }
        throw new AssertionError("no picker shown");
    }

    private static void type(Fragment page, String text) {
        first(page.getView(), EditText.class).setText(text);
    }

    private static Button continueButton(Fragment page) {
        return first(page.getView(), Button.class);
    }

    private static void clickContinue(Fragment page) {
        continueButton(page).performClick();
    }

    private static ViewPager pager(Activity reg) {
        return reg.findViewById(R.id.view_pager);
    }

    private static <T extends Fragment> T page(FragmentActivity reg, Class<T> type) {
        for (Fragment f : reg.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- page order, going back, the seek pages (pill mode and one question a page)

    @Test
    public void pagesFollowTheSurveyBackKeepsTheAnswerAndBackPressAbandonsToTheTabs() throws Exception {
        AppRun run = new AppRun();
        // the server puts new members in the survey-V2 test's control group (AA): the app asks the
        // first survey endpoint, whose answer builds the same pages
        com.zentafen.server.PromptEndpoints.of(run.server).run("Android.SurveyV2", "AA");
        NewOnboardingActivity onboarding = registerAndOpenOnboarding(run, "drew2@example.com");
        MemberStore.Member me = run.server.members().byLogin("drew2@example.com");
        ViewPager pager = onboarding.findViewById(R.id.onboard_container);

        // welcome and the survey intro first; the self questions in survey order (the education
        // capture page right after edu, as this survey has no school or hometown question); the
        // photo pages; the seek section as one pill page; review, suggested profiles, subscribe last
        List<String> pages = pageNames(onboarding);
        assertEquals(Arrays.asList("WelcomeFragmentV2", "SurveyIntroFragment", "IntentChoiceFragmentV2",
                "SingleChoiceQuestionFragmentV2", "SingleChoiceQuestionFragmentV2", "RadioButtonFragmentV2",
                "CaptureEducationQuestionFragment", "MultiChoiceQuestionFragmentV2", "OnboardingPrimaryPhotoFragmentV2",
                "OnboardingPhotoGridFragmentV2", "PillModeSeekLandingFragment", "ProfileReviewFragment",
                "WowFragmentV2", "SubscribeFragmentV2"), pages);
        assertEquals(pages.indexOf("ProfileReviewFragment"), onboarding.getTrailingPageIndex());

        // the survey intro and the intent question skipped, the body type answered
        click(onboarding, "Continue");
        click(onboarding, "Skip");
        click(onboarding, "Skip");
        assertShows(onboarding, "How would you describe your body type?");
        // made again by the system, the page still asks its own question
        Fragment body = madeAgain(onboarding);
        assertNotNull(withText(body.getView(), "How would you describe your body type?"));
        backTo(onboarding, body);
        click(onboarding, "Athletic");
        click(onboarding, "Continue");
        AppRun.settle();
        assertShows(onboarding, "Do you smoke?");

        // one page back: the body type question again, its answer still ticked, Continue still on
        onboarding.goToPreviousPage();
        ShadowLooper.idleMainLooper();
        assertShows(onboarding, "How would you describe your body type?");
        assertTrue(((android.widget.CompoundButton) withText(current(onboarding).getView(), "Athletic")).isChecked());
        assertTrue(current(onboarding).getView().findViewById(R.id.saveButton).isEnabled());
        click(onboarding, "Continue");
        AppRun.settle();
        assertEquals("2", me.answers.get("bodyType"));
        click(onboarding, "Skip");

        // on to the pill page (the education and photo pages are other jobs')
        onboarding.skipPages(pages.indexOf("PillModeSeekLandingFragment") - pager.getCurrentItem() - 1);
        ShadowLooper.idleMainLooper();
        assertShows(onboarding, "Tell us about your match");
        // only the preferences the survey asks about have a pill
        assertShows(onboarding, "Age");
        assertShows(onboarding, "Height");
        assertShows(onboarding, "Body type");
        assertNull(withText(current(onboarding).getView(), "Religion"));

        // a pill's dialog saves that preference on the server and marks the pill
        click(onboarding, "Age");
        Fragment ages = seekDialog(onboarding, com.zentafen.matchlocal.flows.newonboarding.profile.seek.AgeDialogFragment.class);
        AppRun.withText(ages.getView(), "Save").performClick();
        ShadowLooper.idleMainLooper();
        assertShows(onboarding, "Age \u2713");

        click(onboarding, "Body type");
        Fragment bodies = seekDialog(onboarding, com.zentafen.matchlocal.flows.newonboarding.profile.seek.MultiChoiceDialogFragment.class);
        AppRun.withText(bodies.getView(), "Curvy").performClick();
        AppRun.withText(bodies.getView(), "Save").performClick();
        AppRun.settle();
        assertEquals("25,35", me.answers.get("seekAge"));
        assertEquals("4", me.answers.get("seekBodyType"));
        assertShows(onboarding, "Body type \u2713");
        // opened again, the dialog shows the saved choice; closing it changes nothing
        click(onboarding, "Body type \u2713");
        bodies = seekDialog(onboarding, com.zentafen.matchlocal.flows.newonboarding.profile.seek.MultiChoiceDialogFragment.class);
        assertTrue(((android.widget.CompoundButton) AppRun.withText(bodies.getView(), "Curvy")).isChecked());
        AppRun.withText(bodies.getView(), "Close").performClick();
        ShadowLooper.idleMainLooper();

        // made again by the system from its saved state, the pill page still offers those preferences
        Fragment pills = madeAgain(onboarding);
        assertTrue(AppRun.withText(pills.getView(), "Height").isShown());
        assertTrue(AppRun.withText(pills.getView(), "Body type \u2713").isShown());
        backTo(onboarding, pills);

        // back asks whether to abandon the profile: Cancel stays on the page ...
        onboarding.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("If you leave now, your answers so far won't be saved. Leave anyway?", messageOf(ShadowDialog.getLatestDialog()));
        button(ShadowDialog.getLatestDialog(), android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!onboarding.isFinishing());
        assertShows(onboarding, "Tell us about your match");
        // ... OK leaves onboarding for the tabs, after the member's profile is asked for again
        onboarding.onBackPressed();
        ShadowLooper.idleMainLooper();
        button(ShadowDialog.getLatestDialog(), android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertTrue(onboarding.isFinishing());
        assertEquals(com.zentafen.matchlocal.flows.landing.LandingActivity.class.getName(),
                AppRun.nextStarted(onboarding).getComponent().getClassName());
        // the member's own G4 profile it waited for is served and cached for the other screens
        com.zentafen.android.networklib.model.UserProfile cached = com.zentafen.matchlocal.prefs.AppPreferences.getCurrentUserProfileG4();
        assertNotNull(cached);
        assertEquals(String.valueOf(me.userId), cached.getSummary().getUserId());
        assertEquals("4", me.answers.get("seekBodyType"));
        leave(onboarding);
    }

    @Test
    public void seekPagesOneAQuestionSaveRangesAndChoicesThatTheServerServesBack() throws Exception {
        AppRun run = new AppRun();
        // the server puts the next new member in the pill-mode test's control group (variant AA):
        // the seek questions then come one a page
        int next = run.server.members().all().stream().mapToInt(m -> m.userId).max().getAsInt() + 1;
        com.zentafen.server.PromptEndpoints.of(run.server).assign(next, "Android.PillMode", "AA");
        NewOnboardingActivity onboarding = registerAndOpenOnboarding(run, "casey2@example.com");
        MemberStore.Member me = run.server.members().byLogin("casey2@example.com");
        assertEquals(next, me.userId);

        // the seek pages follow the photo pages in survey order, after a landing page
        List<String> pages = pageNames(onboarding);
        int landing = pages.indexOf("SeekLandingFragmentV2");
        assertEquals(Arrays.asList("OnboardingPhotoGridFragmentV2", "SeekLandingFragmentV2", "SeekAgeFragmentV2",
                "SeekMultiChoiceFragmentV2", "SeekHeightFragmentV2", "ProfileReviewFragment", "WowFragmentV2",
                "SubscribeFragmentV2"), pages.subList(landing - 1, pages.size()));
        onboarding.skipPages(landing - 1);
        AppRun.settle();
        assertShows(onboarding, "Now tell us about your match");
        click(onboarding, "Continue");

        // ages: the range bar dragged up from the survey's 25 to 35
        assertShows(onboarding, "What ages are you looking for?");
        assertShows(onboarding, "25 - 35");
        com.zentafen.matchlocal.widget.rangebar.RangeBarView bar = current(onboarding).getView().findViewById(R.id.rangeBar);
        dragLowerThumb(bar, 30);
        String range = bar.getSelectedMin() + "," + bar.getSelectedMax();
        assertTrue(range, bar.getSelectedMin() >= 30 && bar.getSelectedMax() == 35);
        assertShows(onboarding, bar.getSelectedMin() + " - 35");
        click(onboarding, "Continue");
        AppRun.settle();
        assertEquals(range, me.answers.get("seekAge"));

        // body types: two ticked, saved together
        assertShows(onboarding, "Which body types do you prefer?");
        click(onboarding, "Athletic");
        click(onboarding, "Average");
        click(onboarding, "Save");
        AppRun.settle();
        assertEquals("2, 3", me.answers.get("seekBodyType"));

        // height skipped: nothing is sent
        assertShows(onboarding, "How tall is your match?");
        click(onboarding, "Skip");
        AppRun.settle();
        assertTrue(!me.answers.containsKey("heightSeek"));
        assertShows(onboarding, "Your profile is ready");
        leave(onboarding);

        // read back: the questionnaire for her gender pair (woman seeking a man) ticks the body
        // types and starts the ages at her range; her own profile carries the ages she seeks
        com.google.gson.JsonObject served = com.google.gson.JsonParser.parseString(
                get(run, "/api/onboarding/seekgender?userId=" + me.userId + "&selfSeekGender=FM", me)).getAsJsonObject();
        assertEquals(Arrays.asList("Athletic", "Average"), selected(question(served, "seekBodyType")));
        com.google.gson.JsonArray ageAnswers = question(served, "seekAge").getAsJsonArray("answers");
        assertEquals(range, ageAnswers.get(0).getAsJsonObject().get("answerValue").getAsString() + ","
                + ageAnswers.get(1).getAsJsonObject().get("answerValue").getAsString());
        assertTrue(selected(question(served, "heightSeek")).isEmpty());
        String profile = get(run, "/api/profile/" + me.userId, me);
        assertTrue(profile, profile.contains("\"seekLowerAge\":" + bar.getSelectedMin()));
        assertTrue(profile, profile.contains("\"seekUpperAge\":35"));
    }

    /** The shown page of the screen made again from its saved state, the screen itself stopped meanwhile. */
    private static Fragment madeAgain(NewOnboardingActivity onboarding) {
        android.app.Instrumentation device = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        android.os.Bundle state = new android.os.Bundle();
        device.callActivityOnPause(onboarding);
        device.callActivityOnSaveInstanceState(onboarding, state);
        device.callActivityOnStop(onboarding);
        FragmentActivity again = Robolectric.buildActivity(NewOnboardingActivity.class, onboarding.getIntent()).setup(state).get();
        AppRun.settle();
        return AppRun.fragment(again, f -> f.isMenuVisible() && f.getParentFragment() == null);
    }

    /** Leaves the screen madeAgain made for the first one. */
    private static void backTo(NewOnboardingActivity onboarding, Fragment madeAgain) {
        leave(madeAgain.requireActivity());
        android.app.Instrumentation device = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        device.callActivityOnRestart(onboarding);
        device.callActivityOnStart(onboarding);
        device.callActivityOnResume(onboarding);
    }

    private static List<String> pageNames(NewOnboardingActivity onboarding) {
        ViewPager pager = onboarding.findViewById(R.id.onboard_container);
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pages.add(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getClass().getSimpleName());
        }
        return pages;
    }

    private static Fragment seekDialog(NewOnboardingActivity onboarding, Class<? extends Fragment> type) {
        ShadowLooper.idleMainLooper();
        Fragment dialog = AppRun.fragment(onboarding, f -> type.isInstance(f) && f.isAdded());
        assertNotNull("no " + type.getSimpleName(), dialog);
        return dialog;
    }

    /** Presses the thumb nearest the bar's left end and drags it right until it reaches value. */
    private static void dragLowerThumb(com.zentafen.matchlocal.widget.rangebar.RangeBarView bar, int value) {
        long t = android.os.SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        float x = 0;
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        while (x < bar.getWidth() && bar.getSelectedMin() < value) {
            x += 1;
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static String messageOf(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        return String.valueOf(message.getText());
    }

    private static View button(Dialog dialog, int which) {
        return dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
    }

    private static com.google.gson.JsonObject question(com.google.gson.JsonObject survey, String formKey) {
        for (com.google.gson.JsonElement section : survey.getAsJsonArray("payload")) {
            for (com.google.gson.JsonElement q : section.getAsJsonObject().getAsJsonArray("questions")) {
                if (formKey.equals(q.getAsJsonObject().get("formKey").getAsString())) {
                    return q.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no question " + formKey + " in " + survey);
    }

    private static List<String> selected(com.google.gson.JsonObject question) {
        List<String> texts = new ArrayList<>();
        for (com.google.gson.JsonElement a : question.getAsJsonArray("answers")) {
            if (a.getAsJsonObject().get("isSelected").getAsBoolean()) {
                texts.add(a.getAsJsonObject().get("answerText").getAsString());
            }
        }
        return texts;
    }

    // ---- the profile-capture pages (school and hometown search, height, job, interests, mini essays)

    @Test
    public void schoolAndHometownSearchesOfferTheServersPlacesAndSaveOnlyAPickedOne() throws Exception {
        AppRun run = new AppRun();
        NewOnboardingActivity onboarding = registerAndOpenProfileCapture(run, "blair@example.com");
        MemberStore.Member me = run.server.members().byLogin("blair@example.com");
        // the source question, height and job are left unanswered
        click(onboarding, "Skip");
        click(onboarding, "Skip");
        click(onboarding, "Skip");

        // school: the college field searches the server's colleges by the typed text
        assertShows(onboarding, "Where did you go to school?");
        assertEquals(CaptureEducationQuestionFragment.class, current(onboarding).getClass());
        android.widget.AutoCompleteTextView college = searchField(onboarding, R.id.searchViewUG);
        search(college, "texas");
        assertEquals(Arrays.asList("University of Texas, Austin TX", "Texas A&M University, College Station TX"), suggestions(college));
        // typed text that was not picked from the list is refused with the page's message
        college.setText("University of Atlantis");
        ShadowLooper.idleMainLooper();
        click(onboarding, "Save");
        AppRun.settle();
        assertShows(onboarding, "Please pick a school from the list");
        assertEquals(CaptureEducationQuestionFragment.class, current(onboarding).getClass());
        assertTrue(OnboardingEndpoints.schools(me).isEmpty());
        search(college, "texas");
        pick(college, 0);
        assertEquals("University of Texas, Austin TX", college.getText().toString());
        click(onboarding, "Save");
        AppRun.settle();
        assertEquals(Integer.valueOf(3103), OnboardingEndpoints.schools(me).get(2));

        // hometown: the server's places whose name starts with the typed text
        assertShows(onboarding, "Where is your hometown?");
        android.widget.AutoCompleteTextView town = searchField(onboarding, R.id.searchView);
        search(town, "Port");
        assertEquals(Arrays.asList("Portland, OR, USA", "Portland, ME, USA"), suggestions(town));
        // a picked place whose text is then changed is refused, not saved
        pick(town, 0);
        search(town, "Portlandia");
        click(onboarding, "Save");
        AppRun.settle();
        assertEquals(CaptureRegionQuestionFragment.class, current(onboarding).getClass());
        assertNull(me.answers.get("hometownCityCode"));
        search(town, "Port");
        pick(town, 1);
        click(onboarding, "Save");
        AppRun.settle();
        assertEquals("4804", me.answers.get("hometownCityCode"));
        assertShows(onboarding, "What are you into?");
        leave(onboarding);
    }

    @Test
    public void heightJobInterestsAndMiniEssaysAreSavedAndReadBack() throws Exception {
        AppRun run = new AppRun();
        NewOnboardingActivity onboarding = registerAndOpenProfileCapture(run, "emery@example.com");
        MemberStore.Member me = run.server.members().byLogin("emery@example.com");
        click(onboarding, "Skip");

        assertShows(onboarding, "How tall are you?");
        click(onboarding, "5'6\" (168 cm)");
        click(onboarding, "Continue");
        AppRun.settle();
        assertEquals("168", me.answers.get("height"));

        assertShows(onboarding, "What do you do for work?");
        type(current(onboarding), "Architect");
        click(onboarding, "Continue");
        AppRun.settle();
        assertEquals("Architect", me.answers.get("work"));

        click(onboarding, "Skip");
        click(onboarding, "Skip");

        // interests: saving needs five picks
        assertShows(onboarding, "What are you into?");
        for (String interest : Arrays.asList("Hiking", "Cooking", "Travel", "Yoga")) {
            click(onboarding, interest);
        }
        Button save = current(onboarding).getView().findViewById(R.id.saveButton);
        assertEquals("4 of 5 selected", save.getText().toString());
        assertTrue(!save.isEnabled());
        click(onboarding, "Movies");
        assertTrue(save.isEnabled());
        save.performClick();
        AppRun.settle();
        assertEquals("1, 2, 4, 6, 7", me.answers.get("interests"));

        // mini essays: an empty row opens the first unanswered prompt; the essay is saved at once
        assertShows(onboarding, "Answer a few prompts");
        click(onboarding, "Add a prompt");
        assertShows(onboarding, "My perfect Sunday");
        type(current(onboarding), "Pancakes and a long bike ride.");
        click(onboarding, "Save answer");
        AppRun.settle();
        assertEquals("Pancakes and a long bike ride.", OnboardingEndpoints.essays(me).get("essaySunday"));
        assertShows(onboarding, "Pancakes and a long bike ride.");
        click(onboarding, "Continue");
        AppRun.settle();
        assertShows(onboarding, "What are you looking for?");
        leave(onboarding);

        // read back: the survey the server serves marks the height and interests chosen
        String survey = get(run, "/api/onboarding/survey/v2?userId=" + me.userId, me);
        assertTrue(survey, survey.contains("\"answerValue\":\"168\",\"intValue\":168,\"sequence\":1,\"isSelected\":true}"));
        assertTrue(survey, survey.contains("{\"answerText\":\"Yoga\",\"answerValue\":\"6\",\"intValue\":6,\"sequence\":5,\"isSelected\":true}"));
        assertTrue(survey, survey.contains("{\"answerText\":\"Live music\",\"answerValue\":\"3\",\"intValue\":3,\"sequence\":2,\"isSelected\":false}"));
    }

    /** As registerAndOpenOnboarding, with the server giving the new member the profile-capture survey. */
    private static NewOnboardingActivity registerAndOpenProfileCapture(AppRun run, String email) throws Exception {
        NewOnboardingActivity onboarding = registerAndOpenOnboarding(run, email, true);
        assertShows(onboarding, "Continue");
        click(onboarding, "Continue");
        return onboarding;
    }

    /** The text field of the current page's search view with that id, focused as a tap would. */
    private static android.widget.AutoCompleteTextView searchField(NewOnboardingActivity onboarding, int searchViewId) {
        View search = current(onboarding).getView().findViewById(searchViewId);
        android.widget.AutoCompleteTextView field = search.findViewById(R.id.search_src_text);
        field.requestFocus();
        ShadowLooper.idleMainLooper();
        return field;
    }

    private static void search(android.widget.AutoCompleteTextView field, String text) {
        field.setText(text);
        AppRun.settle();
    }

    private static List<String> suggestions(android.widget.AutoCompleteTextView field) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            out.add(String.valueOf(field.getAdapter().getItem(i)));
        }
        return out;
    }

    /** Taps the suggestion at index in the field's drop-down. */
    private static void pick(android.widget.AutoCompleteTextView field, int index) {
        View row = field.getAdapter().getView(index, null, (ViewGroup) field.getParent());
        field.getOnItemClickListener().onItemClick(null, row, index, index);
        ShadowLooper.idleMainLooper();
    }

    // ---- the older onboarding pages (the server's Android.CaptureOnboarding test, control group)

    @Test
    public void memberInTheCaptureOnboardingControlGroupAnswersTheOlderPagesAndLandsOnTheTabs() throws Exception {
        AppRun run = new AppRun();
        // the server runs the capture-onboarding test with new members in its control group (AA):
        // FeatureFlags.isCaptureOnboardingEnabled() is off, so the activity builds the older pages
        com.zentafen.server.PromptEndpoints.of(run.server).run("Android.CaptureOnboarding", "AA");
        // and this server's questionnaire also asks her height, and whether her match should have kids
        OnboardingEndpoints.ask(run.server, "self", "{\"questionId\": 105, \"formKey\": \"height\", \"questionText\": \"How tall are you?\", "
                + "\"questionType\": 1, \"answers\": [[\"5' 5\\\"\", \"65\"], [\"5' 6\\\"\", \"66\"], [\"5' 7\\\"\", \"67\"]]}");
        // and her interests (the older page: at least five of them)
        OnboardingEndpoints.ask(run.server, "self", "{\"questionId\": 109, \"formKey\": \"interests\", \"questionText\": \"What are you into?\", "
                + "\"questionType\": 2, \"isMultipleChoice\": true, \"answers\": [[\"Hiking\", \"1\"], [\"Cooking\", \"2\"], [\"Live music\", \"3\"], "
                + "[\"Travel\", \"4\"], [\"Board games\", \"5\"], [\"Yoga\", \"6\"], [\"Movies\", \"7\"]]}");
        OnboardingEndpoints.ask(run.server, "seek", "{\"questionId\": 204, \"formKey\": \"seekHaveKids\", \"questionText\": \"Should your match have kids?\", "
                + "\"questionType\": 1, \"answers\": [[\"Doesn't matter\", \"0\"], [\"No kids\", \"1\"], [\"Has kids\", \"2\"]]}");
        NewOnboardingActivity onboarding = registerAndOpenOnboarding(run, "blake@example.com");
        MemberStore.Member me = run.server.members().byLogin("blake@example.com");

        assertPage(onboarding, com.zentafen.matchlocal.flows.newonboarding.profile.self.WelcomeFragment.class);
        assertShows(onboarding, "Welcome, blake!");
        click(onboarding, "Continue");
        assertPage(onboarding, com.zentafen.matchlocal.flows.newonboarding.profile.self.survey.SurveyFragment.class);
        click(onboarding, "Skip");

        // intent (PostSelfAttributes 156): the most serious end of the scale
        assertPage(onboarding, com.zentafen.matchlocal.flows.newonboarding.profile.self.IntentChoiceFragment.class);
        assertShows(onboarding, "What are you looking for?");
        current(onboarding).getView().findViewById(R.id.verySeriousView).performClick();
        ShadowLooper.idleMainLooper();
        click(onboarding, "Continue");
        settleUntil(() -> OnboardingEndpoints.selfAttributes(me.userId).containsKey(156));
        assertEquals(Arrays.asList(4), OnboardingEndpoints.selfAttributes(me.userId).get(156));

        // single choice: a tap saves and moves on by itself after a moment; the next one skipped
        assertPage(onboarding, com.zentafen.matchlocal.flows.newonboarding.profile.self.SingleChoiceQuestionFragment.class);
        assertShows(onboarding, "How would you describe your body type?");
        click(onboarding, "Curvy");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settleUntil(() -> me.answers.containsKey("bodyType"));
        assertEquals("4", me.answers.get("bodyType"));
        assertShows(onboarding, "Do you smoke?");
        click(onboarding, "Skip");
        assertTrue(!me.answers.containsKey("smoke"));

        // wheel picker: scrolled with Up/Down, the centred row tapped saves it
        assertPage(onboarding, com.zentafen.matchlocal.flows.newonboarding.profile.self.WheelPickerQuestionFragment.class);
        assertShows(onboarding, "What is your education?");
        pickOnWheel(onboarding, "Some college");
        settleUntil(() -> me.answers.containsKey("edu"));
        assertEquals("2", me.answers.get("edu"));
        click(onboarding, "Skip");

        // multiple choice
        assertPage(onboarding, com.zentafen.matchlocal.flows.newonboarding.profile.self.MultiChoiceQuestionFragment.class);
        assertShows(onboarding, "What is your ethnicity?");
        click(onboarding, "Black");
        click(onboarding, "Hispanic");
        click(onboarding, "Save");
        settleUntil(() -> me.answers.containsKey("ethnic"));
        assertEquals("2, 3", me.answers.get("ethnic"));

        // her height: one of the listed heights
        assertPage(onboarding, com.zentafen.matchlocal.flows.newonboarding.profile.self.HeightFragment.class);
        assertShows(onboarding, "How tall are you?");
        click(onboarding, "5' 7\"");
        click(onboarding, "Continue");
        settleUntil(() -> me.answers.containsKey("height"));
        assertEquals("67", me.answers.get("height"));

        // interests: saving waits for five picks, the button counting them until then
        assertPage(onboarding, com.zentafen.matchlocal.flows.newonboarding.profile.self.InterestsFragment.class);
        assertShows(onboarding, "What are you into?");
        Button saveInterests = current(onboarding).getView().findViewById(R.id.saveButton);
        assertEquals("0 of 5 selected", saveInterests.getText().toString());
        assertTrue(!saveInterests.isEnabled());
        for (String interest : Arrays.asList("Hiking", "Cooking", "Travel", "Yoga")) {
            click(onboarding, interest);
        }
        assertEquals("4 of 5 selected", saveInterests.getText().toString());
        assertTrue(!saveInterests.isEnabled());
        click(onboarding, "Movies");
        assertTrue(saveInterests.isEnabled());
        // a pick taken back drops below five again
        click(onboarding, "Movies");
        assertEquals("4 of 5 selected", saveInterests.getText().toString());
        assertTrue(!saveInterests.isEnabled());
        click(onboarding, "Board games");
        assertTrue(saveInterests.isEnabled());
        assertTrue(!me.answers.containsKey("interests"));
        saveInterests.performClick();
        ShadowLooper.idleMainLooper();
        settleUntil(() -> me.answers.containsKey("interests"));
        assertEquals("1, 2, 4, 5, 6", me.answers.get("interests"));

        // the about section (headline, essay): the essay's Continue waits for 140 characters
        assertPage(onboarding, com.zentafen.matchlocal.flows.newonboarding.profile.self.AboutYourselfFragment.class);
        assertShows(onboarding, "Tell us about yourself");
        type(current(onboarding), "Hiker, baker, bad punster");
        click(onboarding, "Continue");
        settleUntil(() -> me.answers.containsKey("headline"));
        assertEquals("Hiker, baker, bad punster", me.answers.get("headline"));
        assertPage(onboarding, com.zentafen.matchlocal.flows.newonboarding.profile.essay.EssayLandingFragment.class);
        assertShows(onboarding, "In your own words");
        type(current(onboarding), "I like long walks.");
        View essayContinue = withText(current(onboarding).getView(), "Continue");
        assertTrue(!essayContinue.isEnabled());
        String essay = "I grew up by the sea and still swim most mornings. Weekends I bake bread for the neighbours, "
                + "read on the porch and look for someone who laughs easily and likes early starts.";
        type(current(onboarding), essay);
        assertTrue(essayContinue.isEnabled());
        assertTrue(!OnboardingEndpoints.submitted(me.userId));
        click(onboarding, "Continue");
        settleUntil(() -> essay.equals(me.essay));
        assertEquals(essay, me.essay);

        // the photo page (another job's) submits the profile once shown; skipped with its own button
        assertPage(onboarding, com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload.FacebookMultiPhotoUploadFragment.class);
        settleUntil(() -> OnboardingEndpoints.submitted(me.userId));
        assertTrue(OnboardingEndpoints.submitted(me.userId));
        click(onboarding, "Skip");

        // what she seeks: the landing page, then one page a question
        assertPage(onboarding, com.zentafen.matchlocal.flows.newonboarding.profile.seek.global.SeekLandingFragment.class);
        click(onboarding, "Continue");
        assertPage(onboarding, com.zentafen.matchlocal.flows.newonboarding.profile.seek.global.SeekAgeFragment.class);
        assertShows(onboarding, "What ages are you looking for?");
        assertShows(onboarding, "25 - 35");
        // the lower thumb dragged past the upper one stops on it
        View ages = current(onboarding).getView().findViewById(R.id.rangeBar);
        drag(ages, thumbX(ages, 25, 18, 99), ages.getWidth());
        assertShows(onboarding, "35 - 35");
        click(onboarding, "Continue");
        settleUntil(() -> me.answers.containsKey("seekAge"));
        assertEquals("35,35", me.answers.get("seekAge"));

        assertPage(onboarding, com.zentafen.matchlocal.flows.newonboarding.profile.seek.global.SeekMultiChoiceFragment.class);
        assertShows(onboarding, "Which body types do you prefer?");
        click(onboarding, "Athletic");
        click(onboarding, "Average");
        click(onboarding, "Continue");
        settleUntil(() -> me.answers.containsKey("seekBodyType"));
        assertEquals("2, 3", me.answers.get("seekBodyType"));

        assertPage(onboarding, com.zentafen.matchlocal.flows.newonboarding.profile.seek.global.SeekHeightFragment.class);
        assertShows(onboarding, "How tall is your match?");
        assertShows(onboarding, "5' 0\" - 6' 4\"");
        ViewGroup heights = current(onboarding).getView().findViewById(R.id.rangeBar);
        ((android.widget.SeekBar) heights.getChildAt(0)).setProgress(66 - 48);
        assertShows(onboarding, "5' 6\" - 6' 4\"");
        click(onboarding, "Continue");
        settleUntil(() -> me.answers.containsKey("heightSeek"));
        assertEquals("66,76", me.answers.get("heightSeek"));

        assertPage(onboarding, com.zentafen.matchlocal.flows.newonboarding.profile.seek.global.SeekSingleChoiceFragment.class);
        assertShows(onboarding, "Should your match have kids?");
        click(onboarding, "No kids");
        click(onboarding, "Continue");
        settleUntil(() -> me.answers.containsKey("seekHaveKids"));
        assertEquals("1", me.answers.get("seekHaveKids"));

        // the review shows what she wrote
        assertPage(onboarding, com.zentafen.matchlocal.flows.newonboarding.profile.ProfileReviewFragment.class);
        assertShows(onboarding, "Hiker, baker, bad punster");
        assertShows(onboarding, essay);
        click(onboarding, "Continue");

        // suggested singles: the men she seeks; one ticked, the rest passed
        assertPage(onboarding, com.zentafen.matchlocal.flows.newonboarding.profile.WowFragment.class);
        MemberStore.Member alex = run.server.members().byLogin("alex@example.com");
        settleUntil(() -> withText(current(onboarding).getView(), alex.username + ", " + age(alex)) != null);
        assertShows(onboarding, alex.username + ", " + age(alex));
        click(onboarding, alex.username + ", " + age(alex));
        click(onboarding, "Continue");
        settleUntil(() -> !OnboardingEndpoints.wowPicked(me.userId).isEmpty());
        assertEquals(Arrays.asList(String.valueOf(alex.userId)), OnboardingEndpoints.wowPicked(me.userId));

        // the last page: "Skip" goes to the tabs instead of the subscription screen
        assertPage(onboarding, com.zentafen.matchlocal.flows.newonboarding.profile.SubscribeFragment.class);
        assertShows(onboarding, "Get more with a subscription");
        click(onboarding, "Skip");
        settleUntil(onboarding::isFinishing);
        assertTrue(onboarding.isFinishing());
        assertEquals(com.zentafen.matchlocal.flows.landing.LandingActivity.class.getName(),
                AppRun.nextStarted(onboarding).getComponent().getClassName());
        // her own profile, fetched at the end, holds her essay and the heights she seeks; the
        // headline is her profile's (In detail's)
        settleUntil(() -> AppPreferences.getCurrentUserProfile() != null
                && String.valueOf(me.userId).equals(AppPreferences.getCurrentUserProfile().getUserId()));
        com.zentafen.android.networklib.model.Profile own = AppPreferences.getCurrentUserProfile();
        assertEquals(String.valueOf(me.userId), own.getUserId());
        assertEquals(essay, own.getEssay());
        assertEquals(Arrays.asList(5, 6, 6, 4), Arrays.asList(own.getSeekHeightMinFeet(), own.getSeekHeightMinInches(),
                own.getSeekHeightMaxFeet(), own.getSeekHeightMaxInches()));
        assertTrue(get(run, "/api/surveys/" + me.userId, me).contains("\"answerValue\":\"Hiker, baker, bad punster\""));
        leave(onboarding);

        // read back: the survey the server serves marks what she chose
        String survey = get(run, "/api/onboarding/survey/v2?userId=" + me.userId, me);
        assertTrue(survey, survey.contains("{\"answerText\":\"Curvy\",\"answerValue\":\"4\",\"intValue\":4,\"sequence\":3,\"isSelected\":true}"));
        assertTrue(survey, survey.contains("{\"answerText\":\"Some college\",\"answerValue\":\"2\",\"intValue\":2,\"sequence\":1,\"isSelected\":true}"));
        assertTrue(survey, survey.contains("{\"answerText\":\"No kids\",\"answerValue\":\"1\",\"intValue\":1,\"sequence\":1,\"isSelected\":true}"));
        com.google.gson.JsonObject served = com.google.gson.JsonParser.parseString(survey).getAsJsonObject();
        assertEquals(Arrays.asList("Hiking", "Cooking", "Travel", "Board games", "Yoga"), selected(question(served, "interests")));
    }

    /** Lets the app run (main looper, the server's answers) until the condition holds, at most 10 s. */
    private static void settleUntil(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static void assertPage(NewOnboardingActivity onboarding, Class<? extends Fragment> type) {
        assertEquals(AppRun.visibleTexts(onboarding).toString(), type, current(onboarding).getClass());
    }

    /** Moves the wheel with its Up/Down buttons until the answer is in the centre, then taps that row. */
    private static void pickOnWheel(NewOnboardingActivity onboarding, String answer) {
        com.zentafen.matchlocal.flows.newonboarding.widget.wheelpicker.WheelPickerListView wheel =
                current(onboarding).getView().findViewById(R.id.wheelPickerListView);
        int target = -1;
        for (int i = 0; i < wheel.getPickerUIAdapter().getCount() - 4; i++) {
            if (answer.equals(wheel.getPickerUIAdapter().getItem(i))) {
                target = i + 2;
            }
        }
        assertTrue("no " + answer + " on the wheel", target >= 2);
        for (int i = 0; i < 10 && wheel.getCenterPosition() != target; i++) {
            click(onboarding, wheel.getCenterPosition() > target ? "Up" : "Down");
        }
        assertEquals(target, wheel.getCenterPosition());
        wheel.performItemClick(wheel.getChildAt(target - wheel.getFirstVisiblePosition()), target, target);
        ShadowLooper.idleMainLooper();
    }

    /** Where a range bar (with the app's 10dp thumbs) draws the thumb of that value. */
    private static float thumbX(View bar, int value, int lower, int upper) {
        float radius = 10 * bar.getResources().getDisplayMetrics().density;
        float left = bar.getPaddingLeft() + radius;
        float right = bar.getWidth() - bar.getPaddingRight() - radius;
        return left + (value - lower) / (float) (upper - lower) * (right - left);
    }

    private static void drag(View view, float fromX, float toX) {
        long t = android.os.SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, toX, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
