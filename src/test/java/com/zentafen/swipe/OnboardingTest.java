package com.zentafen.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

/** Jobs 6 and 8: a new member, just registered, answers the onboarding questionnaire. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OnboardingTest {

    @Test
    public void probe() throws Exception {
        AppRun run = new AppRun();
        NewOnboardingActivity onboarding = registerAndOpenOnboarding(run, "avery@example.com");
        ViewPager pager = onboarding.findViewById(R.id.onboard_container);
        System.out.println("PAGES " + pager.getAdapter().getCount());
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            System.out.println("PAGE " + i + " " + ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getClass().getSimpleName());
        }
        for (int i = 0; i < 14; i++) {
            System.out.println("AT " + pager.getCurrentItem() + "\n" + AppRun.visibleTexts(onboarding));
            onboarding.getOrCreateDialog();
            AppRun.settle();
        }
    }

    private static NewOnboardingActivity registerAndOpenOnboarding(AppRun run, String email) throws Exception {
        FragmentActivity reg = openRegistration(run);
        fillGenderPage(reg);
        fillEmailPage(reg, email);
        fillBirthdayPage(reg, Calendar.getInstance().get(Calendar.YEAR) - 30, "secret99");
        type(page(reg, UsernameFragment.class), email.substring(0, email.indexOf('@')));
        clickContinue(page(reg, UsernameFragment.class));
        for (int i = 0; i < 5 && !reg.isFinishing(); i++) {
            AppRun.settle();
        }
        Intent next = shadowOf(reg).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(reg).getNextStartedActivity();
        }
        assertEquals(NewOnboardingActivity.class.getName(), next.getComponent().getClassName());
        NewOnboardingActivity onboarding = Robolectric.buildActivity(NewOnboardingActivity.class, next).setup().get();
        AppRun.settle();
        return onboarding;
    }

    // ---- the screens, as a user goes through them

    private static FragmentActivity openRegistration(AppRun run) throws Exception {
        Activity welcome = run.launch();
        assertEquals(BrandingActivity.class, welcome.getClass());
        welcome.findViewById(R.id.branding_register_button).performClick();
        AppRun.settle();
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
}
