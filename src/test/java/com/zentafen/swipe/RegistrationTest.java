/*
 * Drives sign-up under Robolectric as a user would, from the welcome screen's register button
 * through the registration pager's gender, email, birthday and username pages. It then checks the
 * run's server records and the app's signed-in state. Each test builds a fresh AppRun and opens
 * registration through openRegistration. The page helpers find a page fragment by class, set its
 * first text field, pick options through the page's ListDialogFragment picker and tap its first
 * button. Most of them assert the pager index the page should lead to, so they must be called in
 * page order.
 */
package com.zentafen.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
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
import androidx.viewpager.widget.ViewPager;

import com.facebook.standin.FacebookStandIn;
import com.zentafen.android.networklib.model.response.StatesResponse;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.events.StatesRequestEvent;
import com.zentafen.matchlocal.events.StatesResponseEvent;
import com.zentafen.matchlocal.flows.branding.BrandingActivity;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.me.MyProfileDashboardFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity;
import com.zentafen.matchlocal.flows.registration.BirthdayFragment;
import com.zentafen.matchlocal.flows.registration.EmailFragment;
import com.zentafen.matchlocal.flows.registration.GenderFragment;
import com.zentafen.matchlocal.flows.registration.ListDialogFragment;
import com.zentafen.matchlocal.flows.registration.RegistrationActivity;
import com.zentafen.matchlocal.flows.registration.UsernameFragment;
import com.zentafen.matchlocal.flows.registration.viewmodels.LocationViewModel;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.server.MemberStore;


import java.time.LocalDate;
import java.time.Period;
import java.util.Arrays;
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

/** Job 5: a new member signs up from the welcome screen's Sign up, page by page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RegistrationTest {

    @Test
    public void newMemberSignsUpLandsInOnboardingAndLogsInAgain() throws Exception {
        AppRun run = new AppRun();
        FragmentActivity reg = openRegistration(run);

        fillGenderPage(reg, 2); // a man seeking a man
        fillEmailPage(reg, "robin@example.com");
        // Thirty years back from the current year, with the May 15 birthday, gives an age of 29
        // before May 15 and 30 from then on, well over the age check.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 30;
        fillBirthdayPage(reg, year, "secret99");
        // fillBirthdayPage asserts no index, because an under-age birthday stays on index 2; a
        // passing birthday must reach the username page at index 3.
        assertEquals(3, pager(reg).getCurrentItem());
        type(page(reg, UsernameFragment.class), "robin");
        clickContinue(page(reg, UsernameFragment.class));
        // Sign-up takes several rounds of queued work; settle at most five times, stopping as soon
        // as the registration activity is finishing.
        for (int i = 0; i < 5 && !reg.isFinishing(); i++) {
            AppRun.settle();
        }

        // the server holds the new member; the app is signed in as that member and in onboarding
        MemberStore.Member member = run.server.members().byLogin("robin@example.com");
        assertNotNull(member);
        assertEquals("robin", member.username);
        assertEquals("male", member.gender);
        // the seeking choice and the birthday (May 15) entered, and the age the app reads from it
        assertEquals("male", member.seekingGender);
        // Month index 4 and day index 14 picked in fillBirthdayPage are May 15; the server keeps
        // the date in LocalDate.toString form, yyyy-MM-dd.
        LocalDate birthday = LocalDate.of(year, 5, 15);
        assertEquals(birthday.toString(), member.birthDate);
        assertEquals(String.valueOf(member.userId), CurrentUser.getCurrentUser().getUserId());
        // Period counts whole years only, so the app's age must match this count for today's date,
        // not just the difference of years.
        int age = Period.between(birthday, LocalDate.now()).getYears();
        assertEquals(age, CurrentUser.getCurrentUser().getAge());
        assertTrue(reg.isFinishing());
        // The finishing registration activity's last start request must be onboarding.
        Intent next = AppRun.nextStarted(reg);
        assertEquals(NewOnboardingActivity.class.getName(), next.getComponent().getClassName());

        // onboarding left for the tabs: the Me tab's header names the new member; the own profile has the age
        Activity onboarding = Robolectric.buildActivity(NewOnboardingActivity.class, next).setup().get();
        AppRun.settle();
        // Backing out of onboarding shows a confirmation dialog; idling the looper lets it appear
        // before its positive button is clicked, which leads to the landing tabs.
        onboarding.onBackPressed();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        next = AppRun.nextStarted(onboarding);
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
        Activity landing = Robolectric.buildActivity(LandingActivity.class, next).setup().get();
        AppRun.settle();
        ((ViewGroup) landing.findViewById(R.id.landing_bottom_bar)).getChildAt(4).performClick();
        AppRun.settle();
        // Tapping the fifth child of the bottom bar shows the Me tab, whose fragment carries the
        // handle.
        Fragment me = AppRun.fragment(landing, f -> f instanceof MyProfileDashboardFragment);
        assertEquals("robin", ((TextView) me.requireView().findViewById(R.id.handle)).getText().toString());
        assertEquals(age, AppPreferences.getCurrentUserProfile().getAge());

        // signing in again with the same email and password is accepted by the server
        CurrentUser.clearCurrentUser();
        // The cached user is cleared first, so the user id checked afterwards can only come from
        // this sign-in.
        run.signIn("robin@example.com", "secret99");
        assertEquals(String.valueOf(member.userId), CurrentUser.getCurrentUser().getUserId());
    }

    @Test
    public void facebookFillsTheEmailEmptyEmailCannotGoOnAndTakenEmailShowsServersMessage() throws Exception {
        AppRun run = new AppRun();
        FragmentActivity reg = openRegistration(run);
        // The one-argument overload picks option 1 and leaves the pager on the email page.
        fillGenderPage(reg);

        // Continue with Facebook: the account's address fills the email page (Facebook gives no birthday)
        Fragment email = page(reg, EmailFragment.class);
        email.getView().findViewById(R.id.facebook_button).performClick();
        AppRun.settle();
        assertEquals(FacebookStandIn.ACCOUNT_EMAIL, first(email.getView(), EditText.class).getText().toString());

        // empty: the page's Next cannot be tapped, so the pager stays on the email page
        type(email, "someone@");
        type(email, "");
        ShadowLooper.idleMainLooper();
        // A disabled Next means the click helper cannot advance, which the pager index then
        // confirms.
        assertTrue(!continueButton(email).isEnabled());
        assertEquals(1, pager(reg).getCurrentItem());

        // taken: every page passes, the server refuses, and the email page shows why
        fillEmailPage(reg, "sam@example.com");
        fillBirthdayPage(reg, Calendar.getInstance().get(Calendar.YEAR) - 25, "secret99");
        type(page(reg, UsernameFragment.class), "samagain");
        clickContinue(page(reg, UsernameFragment.class));
        AppRun.settle();
        // The refusal sends the pager back to the email page at index 1, where the server's
        // message is set as the field's error.
        assertEquals(1, pager(reg).getCurrentItem());
        EditText field = first(page(reg, EmailFragment.class).getView(), EditText.class);
        assertEquals("That email address is already in use.", String.valueOf(field.getError()));
        // Exactly one member with this address, compared without case, shows the refused sign-up
        // added no record.
        assertEquals(1, run.server.members().all().stream().filter(m -> m.email.equalsIgnoreCase("sam@example.com")).count());
    }

    @Test
    public void underAgeBirthdayFailsTheAgeCheck() throws Exception {
        AppRun run = new AppRun();
        FragmentActivity reg = openRegistration(run);
        fillGenderPage(reg);
        fillEmailPage(reg, "young@example.com");
        // Fifteen years back gives an age of 14 or 15, below the check's minimum of 18.
        fillBirthdayPage(reg, Calendar.getInstance().get(Calendar.YEAR) - 15, "secret99");

        // The failed check keeps the pager on the birthday page at index 2 and shows a dialog
        // instead of moving on.
        assertEquals(2, pager(reg).getCurrentItem());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        // The message text is passed as the assertion message, so a failure shows what the dialog
        // said.
        assertTrue(String.valueOf(message.getText()), message.getText().toString().contains("at least 18"));
    }

    @Test
    public void regionPageOffersTheServersCountriesStatesAndCities() throws Exception {
        AppRun run = new AppRun();
        FragmentActivity reg = openRegistration(run);
        // the region page's model (page 0 on the sites that sign up by region) asks for countries
        LocationViewModel region = new LocationViewModel(reg);
        EventBus.getDefault().register(region);
        AppRun.settle();

        assertEquals("[United States, Canada, Mexico]", Arrays.toString(region.getCountryNames()));
        // the first country and its first state are picked, which loads their lists in turn
        assertEquals("United States", region.getCountryName());
        assertEquals("[Texas, California, New York]", Arrays.toString(region.getStateNames()));
        assertEquals("[Austin, Dallas, Houston]", Arrays.toString(region.getCityNames()));

        // Index 1 in the country list above is Canada, whose states must replace the earlier ones
        // once their response arrives.
        region.selectCountry(1);
        AppRun.settle();
        assertEquals("[Ontario, Quebec]", Arrays.toString(region.getStateNames()));
        // the United States' states, answered only after Canada was picked, are not taken for Canada
        StatesResponseEvent late = new StatesResponseEvent();
        late.setResponse(retrofit2.Response.success(new com.google.gson.Gson().fromJson(
                "{\"states\": [{\"id\": 44, \"name\": \"Texas\", \"hasSubItems\": true}]}", StatesResponse.class)),
                new StatesRequestEvent(1));
        EventBus.getDefault().post(late);
        AppRun.settle();
        assertEquals("[Ontario, Quebec]", Arrays.toString(region.getStateNames()));
        // Index 1 of Canada's states is Quebec, whose cities are loaded next.
        region.selectState(1);
        AppRun.settle();
        assertEquals("[Montreal, Quebec City]", Arrays.toString(region.getCityNames()));
        region.selectCity(0);
        assertEquals("Montreal", region.getCityName());
        EventBus.getDefault().unregister(region);
    }

    // ---- the screens, as a user goes through them

    private static FragmentActivity openRegistration(AppRun run) throws Exception {
        // A fresh run with no one signed in must open on the branding welcome screen.
        Activity welcome = run.launch();
        assertEquals(BrandingActivity.class, welcome.getClass());
        welcome.findViewById(R.id.branding_register_button).performClick();
        AppRun.settle();
        // The click only records the start request; the test builds the registration activity from
        // that intent and runs it through setup itself.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity reg = Robolectric.buildActivity(RegistrationActivity.class, next).setup().get();
        AppRun.settle();
        return reg;
    }

    private static void fillGenderPage(FragmentActivity reg) {
        // Option 1 is a woman seeking a man.
        fillGenderPage(reg, 1); // a woman seeking a man
    }

    /** Picks the gender-and-seeking option at index (0 man seeking a woman, 1 woman seeking a man, ...). */
    private static void fillGenderPage(FragmentActivity reg, int choice) {
        Fragment gender = page(reg, GenderFragment.class);
        choose(gender, R.id.genderLayout, choice);
        // Fills the gender page's first text field; the page must then advance to index 1.
        type(gender, "75201");
        clickContinue(gender);
        // Idling the main looper lets the pager's page change run before the index is read.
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
        // Month index 4 and day index 14 give May 15, the date the first test checks on the
        // server.
        choose(birthday, R.id.monthSpinner, 4);
        choose(birthday, R.id.dateSpinner, 14);
        String[] years = yearsOffered(birthday);
        // The years on offer depend on today's date, so the index is found from the year's text
        // rather than computed.
        int index = Arrays.asList(years).indexOf(String.valueOf(year));
        choose(birthday, R.id.yearSpinner, index);
        type(birthday, password);
        clickContinue(birthday);
        // Settles rather than only idling, because continuing from this page can run checks and
        // show a dialog.
        AppRun.settle();
    }

    private static String[] yearsOffered(Fragment page) {
        // Opens the year picker just to read its rows, then dismisses it without a choice so
        // choose can open it again.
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
        // A fresh row view from the adapter is clicked, with the index used as both position and
        // id.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        // the picker shows the choice for a moment, then closes and applies it
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static ListDialogFragment picker(Fragment page) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            // Only an added ListDialogFragment counts, so a picker still listed but no longer
            // attached is passed over.
            if (f instanceof ListDialogFragment && f.isAdded()) {
                return (ListDialogFragment) f;
            }
        }
        // Failing here means the anchor's click opened no picker.
        throw new AssertionError("no picker shown");
    }

    private static void type(Fragment page, String text) {
        // Sets the first EditText found depth-first; on pages with several fields only that first
        // one is filled.
        first(page.getView(), EditText.class).setText(text);
    }

    private static Button continueButton(Fragment page) {
        // The page's continue control is taken to be its first Button in depth-first order.
        return first(page.getView(), Button.class);
    }

    private static void clickContinue(Fragment page) {
        continueButton(page).performClick();
    }

    private static ViewPager pager(Activity reg) {
        return reg.findViewById(R.id.view_pager);
    }

    private static <T extends Fragment> T page(FragmentActivity reg, Class<T> type) {
        // Returns the first attached fragment of the class, so the pager must have created that
        // page already.
        for (Fragment f : reg.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Depth-first pre-order search that checks the view itself first and returns null when nothing
     * in the tree matches.
     */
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
}
