package com.zentafen.swipe;

import static com.zentafen.swipe.AppRun.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.matchlocal.cache.ABTestVariant;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.flows.experiment.AbTestsExperiment;
import com.zentafen.matchlocal.flows.help.HelpActivity;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.login.LoginActivity;
import com.zentafen.matchlocal.flows.matchevents.MatchEventsActivity;
import com.zentafen.matchlocal.flows.messaging.core.MessagingManager;
import com.zentafen.matchlocal.flows.missedconnection.EnableLocationPermissionFragment;
import com.zentafen.matchlocal.flows.missedconnection.EnableMissedConnectionFragment;
import com.zentafen.matchlocal.flows.missedconnection.MissedConnectionAlarmReceiver;
import com.zentafen.matchlocal.flows.missedconnection.MissedConnectionFragment;
import com.zentafen.matchlocal.flows.missedconnection.NearbyActivity;
import com.zentafen.matchlocal.flows.missedconnection.feed.FeedListFragment;
import com.zentafen.matchlocal.flows.settings.ChangePasswordSettingsActivity;
import com.zentafen.matchlocal.flows.settings.CookiePolicy;
import com.zentafen.matchlocal.flows.settings.ManageAccountActivity;
import com.zentafen.matchlocal.flows.settings.ManageSettingsActivity;
import com.zentafen.matchlocal.flows.settings.ManageSubscriptionActivity;
import com.zentafen.matchlocal.flows.settings.MatchGuaranteeActivity;
import com.zentafen.matchlocal.flows.settings.MatchPrivacyPolicyActivity;
import com.zentafen.matchlocal.flows.settings.MatchTermsOfUseActivity;
import com.zentafen.matchlocal.flows.settings.NotificationSettingsActivity;
import com.zentafen.matchlocal.flows.settings.SafetyTips;
import com.zentafen.matchlocal.flows.settings.SettingsActivity;
import com.zentafen.server.MemberStore;

import com.zentafen.matchlocal.eventhandlers.BaseEventHandler;
import com.zentafen.matchlocal.events.LoginRequestEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Settings jobs from the app's start, signed in: change the password, push
 * settings, profile visibility, the info pages and events, the hidden A/B test override, and
 * Nearby (missed connections) with its alarm.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsTest {

    private static final String EMAIL = "alex@example.com";
    private static final String PASSWORD = "swipe123";

    /** The server and the app, signed in as Alex, landed on the tabs. */
    private static Activity signedIn(AppRun run) throws Exception {
        forgetEventHandlers();
        // the device has location (the Me tab offers Nearby only then)
        shadowOf(AppRun.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        CurrentUser.clearCurrentUser();
        run.signIn(EMAIL, PASSWORD);
        assertNotNull(CurrentUser.getCurrentUser());
        Activity landing = run.launch();
        assertEquals(LandingActivity.class, landing.getClass());
        return landing;
    }

    /** The Me tab, then one of its rows. */
    private static Activity fromMeTab(Activity landing, int row) {
        tapMeTabRow(landing, row);
        return next(landing);
    }

    private static void tapMeTabRow(Activity landing, int row) {
        ((ViewGroup) landing.findViewById(R.id.landing_bottom_bar)).getChildAt(4).performClick();
        AppRun.settle();
        assertTrue("the Me tab shows the row", landing.findViewById(row).isShown());
        landing.findViewById(row).performClick();
    }

    private static SettingsActivity settings(Activity landing) {
        Activity settings = fromMeTab(landing, R.id.settings);
        assertEquals(SettingsActivity.class, settings.getClass());
        return (SettingsActivity) settings;
    }

    /**
     * Job 48: Settings, Change password, sent with the reCAPTCHA token (the server refuses a change
     * without one); the server keeps the new one and the old one no longer logs in.
     */
    @Test
    public void changedPasswordReplacesTheOldOne() throws Exception {
        AppRun run = new AppRun();
        SettingsActivity settings = settings(signedIn(run));
        settings.findViewById(R.id.change_password_text_view).performClick();
        Activity change = opened(settings);
        assertEquals(ChangePasswordSettingsActivity.class, change.getClass());
        assertEquals("alex", ((TextView) change.findViewById(R.id.username_text)).getText().toString());
        assertFalse(change.findViewById(R.id.submit_change_password).isEnabled());

        fillPasswords(change, PASSWORD, "newpass456", "newpass456");
        assertTrue(change.findViewById(R.id.submit_change_password).isEnabled());
        change.findViewById(R.id.submit_change_password).performClick();
        AppRun.settle();

        assertEquals(change.getString(R.string.toast_password_successful), ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
        assertEquals("newpass456", run.server.members().byLogin(EMAIL).password);

        // the old password no longer logs in; the new one does
        CurrentUser.clearCurrentUser();
        EventBus.getDefault().post(new LoginRequestEvent(EMAIL, PASSWORD));
        AppRun.settle();
        assertNull(CurrentUser.getCurrentUser());
        run.signIn(EMAIL, "newpass456");
        assertNotNull(CurrentUser.getCurrentUser());
    }

    /**
     * Job 48's rules: a wrong current password and a mismatched confirmation show the screen's
     * messages and send nothing; a new password the server refuses shows the server's message.
     */
    @Test
    public void wrongCurrentPasswordMismatchAndShortPasswordShowTheirMessages() throws Exception {
        AppRun run = new AppRun();
        SettingsActivity settings = settings(signedIn(run));
        settings.findViewById(R.id.change_password_text_view).performClick();
        Activity change = opened(settings);

        fillPasswords(change, "not-mine", "newpass456", "newpass456");
        change.findViewById(R.id.submit_change_password).performClick();
        AppRun.settle();
        assertEquals(change.getString(R.string.modal_password_current_invalid), latestDialogMessage());
        assertEquals("", text(change, R.id.text_current_password));
        assertEquals("", text(change, R.id.text_new_password));

        fillPasswords(change, PASSWORD, "newpass456", "newpass789");
        change.findViewById(R.id.submit_change_password).performClick();
        AppRun.settle();
        assertEquals(change.getString(R.string.modal_password_new_invalid), latestDialogMessage());
        assertEquals(PASSWORD, text(change, R.id.text_current_password));
        assertEquals("", text(change, R.id.text_confirm_new_password));

        fillPasswords(change, PASSWORD, "abc", "abc");
        change.findViewById(R.id.submit_change_password).performClick();
        AppRun.settle();
        assertEquals("Password must be at least 6 characters.", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
        assertEquals(PASSWORD, run.server.members().byLogin(EMAIL).password);
    }

    /**
     * Jobs 49 and 50: Notifications; a push type switched off is saved and shows off when the
     * screen opens again. Text alerts: the number is saved as the server keeps it, a number it
     * refuses is not; the screen opens again on the saved settings.
     */
    @Test
    public void pushAndTextAlertSettingsAreKept() throws Exception {
        AppRun run = new AppRun();
        SettingsActivity settings = settings(signedIn(run));
        NotificationSettingsActivity push = openNotifications(settings);
        List<Switch> switches = switches(push);
        assertEquals("Winks,Messages,Interested in you,Favorites,Photo likes,Daily matches,Account alerts,Match offers", names(switches));
        Switch messages = switches.get(1);
        assertTrue(messages.isChecked());

        messages.performClick();
        shadowOf(push).clickMenuItem(0);
        AppRun.settle();
        assertTrue(push.isFinishing());

        NotificationSettingsActivity again = openNotifications(settings);
        List<Switch> reloaded = switches(again);
        assertFalse(reloaded.get(1).isChecked());
        assertTrue(reloaded.get(0).isChecked());
        assertTrue(reloaded.get(2).isChecked());
        again.finish();

        settings.findViewById(R.id.text_alerts_text_view).performClick();
        Activity alerts = next(settings);
        List<Switch> alertSwitches = AppRun.all(alerts.getWindow().getDecorView(), Switch.class);
        Switch textAlerts = alertSwitches.get(0);
        EditText number = find(alerts.getWindow().getDecorView(), EditText.class);
        View save = withText(alerts.getWindow().getDecorView(), "Save");
        assertFalse(textAlerts.isChecked());
        textAlerts.setChecked(true);
        alertSwitches.get(1).setChecked(true);
        number.setText("555");
        save.performClick();
        AppRun.settle();
        assertEquals("Your alert settings could not be saved.", ShadowToast.getTextOfLatestToast());

        number.setText("(214) 555-0100");
        save.performClick();
        AppRun.settle();
        assertEquals("Alert settings saved.", ShadowToast.getTextOfLatestToast());
        assertEquals("2145550100", number.getText().toString());
        assertTrue(textAlerts.isChecked());
        alerts.finish();

        settings.findViewById(R.id.text_alerts_text_view).performClick();
        Activity reopened = next(settings);
        for (Switch shown : AppRun.all(reopened.getWindow().getDecorView(), Switch.class)) {
            assertTrue(shown.getText().toString(), shown.isChecked());
        }
        assertEquals("2145550100", find(reopened.getWindow().getDecorView(), EditText.class).getText().toString());
    }

    /**
     * Job 51: Settings shows the member visible to everyone; Hidden is sent and kept, and a free
     * member cannot pick private mode.
     */
    @Test
    public void hiddenProfileIsKeptAndPrivateModeNeedsTheAddOn() throws Exception {
        AppRun run = new AppRun();
        Activity landing = signedIn(run);
        SettingsActivity settings = settings(landing);
        assertEquals("alex", text(settings, R.id.username_text_view));
        assertTrue(((RadioButton) settings.findViewById(R.id.visible_radio_button)).isChecked());
        assertFalse(settings.findViewById(R.id.private_radio_button).isEnabled());

        settings.findViewById(R.id.hidden_radio_button).performClick();
        AppRun.settle();
        settings.finish();

        SettingsActivity again = settings(landing);
        assertTrue(((RadioButton) again.findViewById(R.id.hidden_radio_button)).isChecked());
        assertFalse(((RadioButton) again.findViewById(R.id.visible_radio_button)).isChecked());
    }

    /**
     * Jobs 53, 54, 55 and 52: terms, privacy, cookie policy and safety tips from Settings, the match
     * guarantee and the account settings (signed in) from Help, and events from the Me tab each open
     * a page the server serves. Manage account: its rows open the member's account page, whose form
     * saves name, email and birth date; Manage subscription shows the member's subscription, and
     * signing out there signs the app out to the login screen.
     */
    @Test
    public void infoPagesAndEventsOpenTheServersPages() throws Exception {
        AppRun run = new AppRun();
        Activity landing = signedIn(run);
        SettingsActivity settings = settings(landing);
        Object[][] pages = {
                {R.id.terms_of_use, MatchTermsOfUseActivity.class, "/help/termsofuse", "Terms of use"},
                {R.id.privacy_policy, MatchPrivacyPolicyActivity.class, "/help/privacy", "Privacy policy"},
                {R.id.cookie_policy, CookiePolicy.class, "/cookie-policy", "Cookie policy"},
                {R.id.dating_safety_tips, SafetyTips.class, "/safety-tips", "Dating safety tips"},
        };
        for (Object[] page : pages) {
            settings.findViewById((Integer) page[0]).performClick();
            Activity screen = opened(settings);
            assertEquals(page[1], screen.getClass());
            String url = loadedUrl(screen);
            assertEquals(run.server.host() + page[2], url);
            assertTrue(url, fetch(url).contains("<h1>" + page[3] + "</h1>"));
        }
        settings.finish();

        Activity help = fromMeTab(landing, R.id.help);
        assertEquals(HelpActivity.class, help.getClass());
        help.findViewById(R.id.help_match_guarantee).performClick();
        Activity guarantee = opened(help);
        assertEquals(MatchGuaranteeActivity.class, guarantee.getClass());
        String url = loadedUrl(guarantee);
        assertTrue(url, url.startsWith(run.server.host() + "/guarantee/progress.aspx?MobileToken="));
        assertTrue(fetch(url).contains("alex, the match guarantee comes with a subscription."));
        help.findViewById(R.id.help_account_settings).performClick();
        Activity accountSettings = opened(help);
        assertEquals(ManageSettingsActivity.class, accountSettings.getClass());
        String account = run.server.host() + "/account/settings?MobileToken=" + CurrentUser.getAboutMe();
        assertEquals(account, loadedUrl(accountSettings));

        Activity events = fromMeTab(landing, R.id.events);
        assertEquals(MatchEventsActivity.class, events.getClass());
        url = loadedUrl(events);
        assertEquals(run.server.host() + "/events", url);
        String listed = fetch(url);
        assertTrue(listed, listed.contains("2030-01-16: Speed dating at the Arts District (Dallas, TX)"));
        assertFalse(listed, listed.contains("Wine tasting mixer"));

        settings = settings(landing);
        settings.findViewById(R.id.manage_cancel_text_view).performClick();
        Activity manage = opened(settings);
        assertEquals(ManageAccountActivity.class, manage.getClass());
        for (int row : new int[] {R.id.editNameTextView, R.id.editEmailTextView, R.id.editAgeTextView}) {
            manage.findViewById(row).performClick();
            Activity page = opened(manage);
            assertEquals(ManageSettingsActivity.class, page.getClass());
            assertEquals(account, loadedUrl(page));
            // a key typed into the form reaches the page, and the screen stays open
            View web = page.findViewById(R.id.webView);
            View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
            assertFalse(keys.onKey(web, KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
            assertFalse(page.isFinishing());
        }
        String form = fetch(account);
        assertTrue(form, form.contains("value=\"Alex\"") && form.contains("value=\"alex@example.com\"") && form.contains("value=\"1990-04-12\""));
        String action = run.server.host() + attribute(form, "action");
        assertTrue(post(action, "firstName=Alex&email=alex%40example.com&birthDate=2015-01-01").contains("You must be at least 18"));
        assertTrue(post(action, "firstName=Lex&email=lex%40example.com&birthDate=1991-05-06").contains("Your account settings are saved."));
        MemberStore.Member alex = run.server.members().byLogin("lex@example.com");
        assertEquals("Lex 1991-05-06", alex.profile.get("firstName").getAsString() + " " + alex.birthDate);

        manage.findViewById(R.id.manageSubscriptionTextView).performClick();
        Activity subscription = opened(manage);
        assertEquals(ManageSubscriptionActivity.class, subscription.getClass());
        url = loadedUrl(subscription);
        assertEquals(run.server.host() + "/account/subscription?MobileToken=" + CurrentUser.getAboutMe(), url);
        String plan = fetch(url);
        assertTrue(plan, plan.contains("You have no subscription."));
        // the member signs out on the page: the server ends the session, the screen returns the sign-out result
        String signOut = run.server.host() + attribute(plan, "href");
        assertTrue(fetch(signOut).contains("You are signed out."));
        WebView web = find(subscription.getWindow().getDecorView(), WebView.class);
        shadowOf(web).getWebViewClient().onPageStarted(web, signOut, null);
        assertTrue(subscription.isFinishing());
        assertEquals(ManageSubscriptionActivity.RESULT_SIGN_OUT, shadowOf(subscription).getResultCode());
        assertEquals(401, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        // Manage account hands the result on to Settings, which signs the app out to the login screen
        shadowOf(manage).receiveResult(subscription.getIntent(), shadowOf(subscription).getResultCode(), null);
        assertTrue(manage.isFinishing());
        shadowOf(settings).receiveResult(manage.getIntent(), shadowOf(manage).getResultCode(), null);
        assertEquals(LoginActivity.class.getName(), started(settings).getComponent().getClassName());
        assertNull(CurrentUser.getCurrentUser());
    }

    /**
     * Job 56: the hidden A/B test screen lists the tests the server gave at sign-in; choosing a
     * variant, then taking the member out of the test, changes the feature FeatureConditionsChecker
     * reads.
     */
    @Test
    public void abTestOverrideChangesTheFeature() throws Exception {
        AppRun run = new AppRun();
        SettingsActivity settings = settings(signedIn(run));
        assertEquals(View.GONE, settings.findViewById(R.id.ab_tests_button).getVisibility());
        settings.findViewById(R.id.ab_tests_button).performClick();
        Activity screen = opened(settings);
        assertEquals(AbTestsExperiment.class, screen.getClass());

        ListView list = screen.findViewById(R.id.experimentList);
        layOut(list);
        // the two coaching tests (settings.json) and the landing prompts' five (prompts.json)
        assertEquals(7, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Android.CoachingPriceVariants", ((TextView) row.findViewById(R.id.testName)).getText().toString());
        String served = ((TextView) row.findViewById(R.id.variantName)).getText().toString();
        assertEquals(ABTestVariant.fromValue(served), priceVariant());

        // long press: the variant chooser; pick the third variant (CC)
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        androidx.appcompat.app.AlertDialog chooser = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        chooser.getListView().performItemClick(null, 2, 2);
        assertEquals(ABTestVariant.TEST_2, priceVariant());

        // a tap takes the member out of the test: with no test the feature is on for everyone
        list.performItemClick(row, 0, 0);
        assertFalse(((CheckBox) row.findViewById(R.id.checkbox)).isChecked());
        assertEquals(ABTestVariant.TEST_1, priceVariant());
    }

    /**
     * Job 35: Me tab, Nearby: turn it on, deny location, allow it from the permission page (in the
     * app's system settings), and back on Nearby the feed lists the members near the device; the
     * alarm it scheduled posts the missed-connection notification.
     */
    @Test
    public void nearbyTurnedOnShowsMembersNearTheDeviceAndTheAlarmNotifies() throws Exception {
        AppRun run = new AppRun();
        Activity landing = signedIn(run);
        Application app = (Application) AppRun.app();
        // the device is in Fort Worth
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(32.7555);
        here.setLongitude(-97.3308);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        tapMeTabRow(landing, R.id.meNearby);
        ActivityController<? extends Activity> screen = open(started(landing));
        AppRun.settle();
        Activity nearby = screen.get();
        assertEquals(NearbyActivity.class, nearby.getClass());
        MissedConnectionFragment flow = (MissedConnectionFragment) ((FragmentActivity) nearby).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        Fragment step = flow.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(step instanceof EnableMissedConnectionFragment);
        View turnOn = step.getView().findViewById(R.id.enable_missed_connection_button);
        assertEquals(View.VISIBLE, turnOn.getVisibility());

        turnOn.performClick();
        AppRun.settle();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(nearby).getLastRequestedPermission().requestedPermissions[0]);
        // the member denies location: the permission page sends them to the app's settings
        nearby.onRequestPermissionsResult(5, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_DENIED});
        AppRun.settle();
        step = flow.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(String.valueOf(step), step instanceof EnableLocationPermissionFragment);
        step.getView().findViewById(R.id.button_allow_location).performClick();
        Intent appSettings = shadowOf(nearby).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appSettings.getAction());
        assertEquals("package:" + app.getPackageName(), appSettings.getDataString());
        // the member allows location there and comes back
        screen.pause().stop();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen.restart().start().resume();
        AppRun.settle();
        AppRun.settle();

        step = flow.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(String.valueOf(step), step instanceof FeedListFragment);
        RecyclerView feed = (RecyclerView) step.getView();
        layOut(feed);
        List<String> handles = new ArrayList<>();
        for (int i = 0; i < feed.getChildCount(); i++) {
            handles.add(((TextView) feed.getChildAt(i)).getText().toString());
        }
        assertEquals("[morgan, quinn]", handles.toString());

        // the alarm set when Nearby was turned on fires: its notification is posted
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        shadowOf(alarms).fireAlarm(shadowOf(alarms).getScheduledAlarms().get(0));
        AppRun.settle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals(app.getString(R.string.notification_missed_connection_title),
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle().toString());
    }

    /**
     * Tests of this class share a JVM: the event handlers an earlier run's application made (one
     * per process, holding that application's context, where the session and preferences live)
     * are let go and taken off the bus, so this run's application makes and registers its own.
     */
    private static void forgetEventHandlers() throws Exception {
        File dir = new File("target/classes", BaseEventHandler.class.getPackage().getName().replace('.', File.separatorChar));
        for (String name : dir.list()) {
            if (!name.endsWith(".class") || name.contains("$")) {
                continue;
            }
            Class<?> type = Class.forName(BaseEventHandler.class.getPackage().getName() + "." + name.replace(".class", ""));
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && BaseEventHandler.class.isAssignableFrom(field.getType())
                        && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    Object handler = field.get(null);
                    if (handler != null && EventBus.getDefault().isRegistered(handler)) {
                        EventBus.getDefault().unregister(handler);
                    }
                    field.set(null, null);
                }
            }
        }
    }

    private static ABTestVariant priceVariant() {
        return MessagingManager.getInstance().getFeatureToggle().getCoachingVariants().getPriceVariant().getVariant();
    }

    private static NotificationSettingsActivity openNotifications(SettingsActivity settings) {
        settings.findViewById(R.id.notifications_text_view).performClick();
        Activity push = next(settings);
        assertEquals(NotificationSettingsActivity.class, push.getClass());
        return (NotificationSettingsActivity) push;
    }

    private static List<Switch> switches(Activity push) {
        ListView list = push.findViewById(R.id.notifications_listview);
        layOut(list);
        List<Switch> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add((Switch) list.getChildAt(i));
        }
        return out;
    }

    /** Lays the list out on a phone-sized screen, so its rows exist as views. */
    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static String names(List<Switch> switches) {
        StringBuilder out = new StringBuilder();
        for (Switch s : switches) {
            out.append(out.length() == 0 ? "" : ",").append(s.getText());
        }
        return out.toString();
    }

    private static void fillPasswords(Activity change, String current, String next, String confirm) {
        ((EditText) change.findViewById(R.id.text_current_password)).setText(current);
        ((EditText) change.findViewById(R.id.text_new_password)).setText(next);
        ((EditText) change.findViewById(R.id.text_confirm_new_password)).setText(confirm);
    }

    private static String latestDialogMessage() {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        return shadowOf(dialog).getMessage().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The address the screen's web view was last told to load. */
    private static String loadedUrl(Activity screen) {
        WebView web = find(screen.getWindow().getDecorView(), WebView.class);
        assertNotNull(web);
        return shadowOf(web).getLastLoadedUrl();
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The value of the page's first attribute of this name. */
    private static String attribute(String html, String name) {
        Matcher m = Pattern.compile(name + "=\"([^\"]+)\"").matcher(html);
        assertTrue(html, m.find());
        return m.group(1);
    }

    /** Sends a form as a browser would; the page answered, whatever its status. */
    private static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The page as a browser would get it. */
    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        assertTrue(connection.getContentType().startsWith("text/html"));
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Starts the screen the activity asked for, for a screen that asks the server nothing as it opens. */
    private static Activity opened(Activity from) {
        Activity activity = open(started(from)).get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Starts the screen the activity asked for, as the system would, and lets its requests be answered. */
    private static Activity next(Activity from) {
        Activity activity = open(started(from)).get();
        AppRun.settle();
        return activity;
    }

    /** The app's next screen the activity asked for. */
    private static Intent started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        return next;
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
