package com.zentafen.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.flows.branding.BrandingActivity;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.login.LoginActivity;
import com.zentafen.matchlocal.flows.registration.ListDialogFragment;
import com.zentafen.matchlocal.flows.settings.SettingsActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.prefs.AppPreferences;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * The account jobs from the app's start: log in from the welcome screen, a wrong
 * password, password recovery, sign out from Settings, and a push or deep link routed to a tab.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountTest {

    /** The server and the app, started as a fresh install would, with nobody signed in. */
    private static AppRun start() throws Exception {
        AppRun run = new AppRun();
        AppRun.app();
        CurrentUser.clearCurrentUser();
        return run;
    }

    /** Job 1: welcome screen, Log in, email and password, and the member lands on the tabs. */
    @Test
    public void logInFromWelcomeScreenLandsOnTabs() throws Exception {
        AppRun run = start();
        LoginActivity login = loginScreen(run);
        fill(login, "alex@example.com", "swipe123");
        login.findViewById(R.id.login_button).performClick();
        AppRun.settle();
        // as on a device, the own profile has not come yet when the tabs open
        AppPreferences.setCurrentUserProfile(null);

        Activity tabs = next(login);
        assertEquals(LandingActivity.class, tabs.getClass());
        assertNotNull(tabs.findViewById(R.id.landing_bottom_bar));
        assertTrue(login.isFinishing());
        assertEquals("alex@example.com", CurrentUser.getCurrentUser().getEmail());
        // the Me page resumed before it came: its name holds no made-up text
        assertNull(AppRun.withText(tabs.getWindow().getDecorView(), "Handle"));
        // the tabs registered the device's push token for the member
        assertEquals("c=19.05.01/t=" + AppPreferences.getGcmToken() + "/eid=/vid=1",
                run.server.members().byLogin("alex@example.com").pushToken);
    }

    /** Job 1's rule: a wrong password keeps the login screen and shows the server's error. */
    @Test
    public void wrongPasswordShowsTheError() throws Exception {
        AppRun run = start();
        LoginActivity login = loginScreen(run);
        fill(login, "alex@example.com", "not-the-password");
        login.findViewById(R.id.login_button).performClick();
        AppRun.settle();

        TextView error = login.findViewById(R.id.error_text);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("The email or password you entered is incorrect.", error.getText().toString());
        assertFalse(login.isFinishing());
        assertNull(CurrentUser.getCurrentUser());
        assertTrue(login.findViewById(R.id.login_button).isEnabled());
    }

    /** Job 2: Forgot password and Forgot email reach the server; its answers (or its refusals) show. */
    @Test
    public void forgotPasswordAndEmailShowTheServersAnswers() throws Exception {
        AppRun run = start();
        LoginActivity login = loginScreen(run);
        fill(login, "sam@example.com", "");
        login.findViewById(R.id.forgot_password_text).performClick();
        AppRun.settle();
        TextView answer = login.findViewById(R.id.footer_text);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("We sent password reset instructions to sam@example.com", answer.getText().toString());

        fill(login, "nobody@example.com", "");
        login.findViewById(R.id.forgot_password_text).performClick();
        AppRun.settle();
        TextView error = login.findViewById(R.id.error_text);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("No member uses that email.", error.getText().toString());
        assertEquals(View.GONE, answer.getVisibility());

        // the email: Sam's first name and birthday (9/30/1992) give a hint of the address
        login.findViewById(R.id.forgot_email_text).performClick();
        ((EditText) login.findViewById(R.id.field_input)).setText("Sam");
        pick(login, R.id.monthSpinner, "September");
        pick(login, R.id.dateSpinner, "30");
        pick(login, R.id.yearSpinner, "1992");
        login.findViewById(R.id.retrieve_email_button).performClick();
        AppRun.settle();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("We sent your email address hint to s**@example.com", answer.getText().toString());

        // a wrong birthday: the server's refusal shows
        pick(login, R.id.dateSpinner, "29");
        login.findViewById(R.id.retrieve_email_button).performClick();
        AppRun.settle();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("No member matches those details.", error.getText().toString());
        assertEquals(View.GONE, answer.getVisibility());
    }

    /** Job 3: Me tab, Settings, Sign out (the button SettingsActivity_ViewBinding wires): the member is signed out and the login screen opens. */
    @Test
    public void signOutFromSettingsReturnsToLogin() throws Exception {
        AppRun run = start();
        run.signIn("alex@example.com", "swipe123");
        Activity landing = run.launch();
        assertEquals(LandingActivity.class, landing.getClass());
        ((ViewGroup) landing.findViewById(R.id.landing_bottom_bar)).getChildAt(4).performClick();
        AppRun.settle();
        landing.findViewById(R.id.settings).performClick();
        Activity settings = next(landing);
        assertEquals(SettingsActivity.class, settings.getClass());

        settings.findViewById(R.id.buttonSignOut).performClick();
        AppRun.settle();
        assertNull(CurrentUser.getCurrentUser());
        Activity login = next(settings);
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(AppRun.visibleTexts(login).contains("Log in"));
    }

    /** Job 4: a push naming the messages dashboard opens LandingActivity on the Messages tab; a site link, the Likes tab. */
    @Test
    public void pushOpensTheTabItNames() throws Exception {
        AppRun run = start();
        run.signIn("alex@example.com", "swipe123");
        Intent push = launcher().putExtra("deep_link_action", "com.zentafen.intent.action.ACTION_LAUNCH_EMAIL_DASH");
        Activity landing = open(push);
        routed();
        assertEquals(3, ((ViewPager) landing.findViewById(R.id.landing_view_pager)).getCurrentItem());

        // a link to the site's likes page, opened from outside the app, resolves to it and opens the Likes tab
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/app/likes"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = AppRun.app().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no activity for the site's link", target);
        landing = open(link.setClassName(target.activityInfo.packageName, target.activityInfo.name));
        assertEquals(LandingActivity.class, landing.getClass());
        routed();
        assertEquals(2, ((ViewPager) landing.findViewById(R.id.landing_view_pager)).getCurrentItem());
    }

    /** Job 4's rule: a free member's message push opens the rate card, not the thread. */
    @Test
    public void freeMembersMessagePushOpensTheRateCard() throws Exception {
        AppRun run = start();
        run.signIn("alex@example.com", "swipe123");
        assertFalse(CurrentUser.isPremium());
        Intent push = launcher().putExtra("notification_type", "email").putExtra("encrypted_sender_user_id", "1002");
        Activity landing = open(push);
        routed();
        Intent next = shadowOf(landing).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(landing).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Welcome screen from the launcher, then its Log in button. */
    private static LoginActivity loginScreen(AppRun run) throws Exception {
        Activity welcome = run.launch();
        assertEquals(BrandingActivity.class, welcome.getClass());
        welcome.findViewById(R.id.branding_login_button).performClick();
        Activity login = next(welcome);
        assertEquals(LoginActivity.class, login.getClass());
        return (LoginActivity) login;
    }

    /** Opens a birthday picker of the login screen and taps the option; the picker then shows it. */
    private static void pick(LoginActivity login, int pickerId, String option) {
        login.findViewById(pickerId).performClick();
        ShadowLooper.idleMainLooper();
        ListDialogFragment picker = (ListDialogFragment) AppRun.fragment(login, f -> f instanceof ListDialogFragment && f.isAdded());
        ListView list = ((AlertDialog) picker.getDialog()).getListView();
        int index = 0;
        while (!option.equals(String.valueOf(list.getAdapter().getItem(index)))) {
            index++;
        }
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(option, ((TextView) login.findViewById(pickerId)).getText().toString());
    }

    private static void fill(Activity login, String email, String password) {
        ((EditText) login.findViewById(R.id.email_input)).setText(email);
        ((EditText) login.findViewById(R.id.password_input)).setText(password);
    }

    private static Intent launcher() throws Exception {
        android.content.Context app = AppRun.app();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** LandingActivity routes its intent half a second after it shows. */
    private static void routed() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AppRun.settle();
    }

    /** Starts the screen the activity asked for, as the system would. */
    private static Activity next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        Activity activity = open(next);
        AppRun.settle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
