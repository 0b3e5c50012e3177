package com.zentafen.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zentafen.android.networklib.common.LocalPreferences;
import com.zentafen.matchlocal.flows.npssurvey.NpsWizard;
import com.zentafen.matchlocal.flows.rateourapp.NegativeFeedbackDialogFragment;
import com.zentafen.matchlocal.flows.rateourapp.RateOurAppDialogFragment;
import com.zentafen.matchlocal.flows.tutorials.smartinbox.SmartInboxInterstitialFragment;
import com.zentafen.server.PromptEndpoints;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The prompts the landing screen raises once the member's own profile has loaded, one per launch
 * in the code's order (rate the app, the NPS survey), the smart inbox pages on the Messages tab,
 * and the install referrer receiver.
 * Signed in as alex@example.com; the server's A/B tests decide which prompts are on for him.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w400dp-h2400dp")
public class PromptsTest {
    private static final int ALEX = 1001;

    /**
     * Job 57: a premium member is asked to rate the app on his fifth launch; five stars lead to the
     * store page, and the sixth launch asks nothing.
     */
    @Test
    public void highRatingOnFifthLaunchOpensTheStore() throws Exception {
        AppRun run = ratingMember();
        for (int i = 1; i < 5; i++) {
            visit();
        }
        ActivityController<?> fifth = launch();
        DialogFragment rate = dialog(fifth, RateOurAppDialogFragment.TAG);
        assertNotNull("the rating prompt on the fifth launch", rate);

        ((RatingBar) rate.getDialog().findViewById(R.id.rating)).setRating(5f);
        afterASecond();
        DialogFragment positive = dialog(fifth, "PositiveRatingFragment");
        assertNotNull(positive);
        positive.getDialog().findViewById(R.id.lets_do_it_button).performClick();
        AppRun.settle();

        Intent store = started((Activity) fifth.get(), Intent.ACTION_VIEW);
        assertNotNull("the store page", store);
        assertEquals("market://details?id=com.zentafen.swipe", store.getDataString());
        assertNotNull("thank-you", dialog(fifth, "PositiveThankYouDialogFragment"));

        leave(fifth);
        ActivityController<?> sixth = launch();
        assertNull(dialog(sixth, RateOurAppDialogFragment.TAG));
    }

    /**
     * Job 57, lower path: two stars lead to the feedback offer, whose send button stays off until
     * two characters are typed; sending thanks the member.
     */
    @Test
    public void lowRatingAsksForFeedbackThatNeedsTwoCharacters() throws Exception {
        AppRun run = ratingMember();
        for (int i = 1; i < 5; i++) {
            visit();
        }
        ActivityController<?> fifth = launch();
        DialogFragment rate = dialog(fifth, RateOurAppDialogFragment.TAG);
        ((RatingBar) rate.getDialog().findViewById(R.id.rating)).setRating(2f);
        afterASecond();
        assertNull(dialog(fifth, "PositiveRatingFragment"));
        dialog(fifth, "NegativeRatingFragment").getDialog().findViewById(R.id.negative_rating_send_feedback_button).performClick();
        AppRun.settle();

        Dialog feedback = dialog(fifth, NegativeFeedbackDialogFragment.TAG).getDialog();
        EditText text = feedback.findViewById(R.id.roa_negative_feedback_edit);
        Button send = feedback.findViewById(R.id.roa_negative_feedback_send);
        assertFalse("send is off before anything is typed", send.isEnabled());
        text.setText(" a ");
        assertFalse("one character (spaces aside) is not enough", send.isEnabled());
        text.setText("ok");
        assertTrue(send.isEnabled());
        send.performClick();
        AppRun.settle();
        assertNotNull("thank-you", dialog(fifth, "NegativeThankYouDialogFragment"));
        assertNull(started((Activity) fifth.get(), Intent.ACTION_VIEW));
    }

    /**
     * Job 58: the NPS survey opens on launch; its score, yes/no and comment reach the server, and
     * the next launch doesn't open it again.
     */
    @Test
    public void npsSurveyPostsScoreAndCommentAndIsNotShownAgain() throws Exception {
        AppRun run = npsMember();
        ActivityController<?> landing = launch();
        Intent survey = startedActivity((Activity) landing.get(), NpsWizard.class);
        assertNotNull("the survey opens", survey);

        ActivityController<NpsWizard> wizard = Robolectric.buildActivity(NpsWizard.class, survey).setup();
        NpsWizard screen = wizard.get();
        ((RatingBar) screen.findViewById(R.id.ratingBar)).setRating(4f);
        assertTrue(AppRun.visibleTexts(screen).contains("Satisfied"));
        screen.findViewById(R.id.buttonYes).performClick();
        ((EditText) screen.findViewById(R.id.additionalCommentsBox)).setText("More people near me");
        screen.findViewById(R.id.btnSubmit).performClick();
        assertTrue(screen.isFinishing());
        wizard.pause().stop().destroy();
        AppRun.settle();

        assertNotNull("viewed", post(run, "1"));
        JsonObject submitted = post(run, "4");
        assertNotNull("submitted", submitted);
        Map<String, String> answers = answers(submitted);
        assertEquals("4", answers.get("1"));
        assertEquals("true", answers.get("2"));
        assertEquals("More people near me", answers.get("3"));

        leave(landing);
        ActivityController<?> again = launch();
        assertNull("taken: not shown again", startedActivity((Activity) again.get(), NpsWizard.class));
    }

    /**
     * Job 59: a paid member who has received messages sees the smart inbox pages the first time
     * he opens the Messages tab; "Got it" closes them, and after a restart they don't come back.
     */
    @Test
    public void smartInboxInterstitialShowsOnceOnTheMessagesTab() throws Exception {
        // Alex has messages from Sam and Riley (the server's seed); the test makes him a subscriber
        AppRun run = new AppRun();
        run.server.members().byId(ALEX).premium = true;
        run.signIn("alex@example.com", "swipe123");
        ActivityController<?> landing = launch();
        Activity tabs = (Activity) landing.get();
        messagesTab(tabs);

        DialogFragment pages = dialog(landing, SmartInboxInterstitialFragment.Companion.getTag());
        assertNotNull("the smart inbox pages", pages);
        assertTrue(texts(pages.getDialog()).contains(tabs.getString(R.string.smart_inbox_page1_title)));
        pages.getDialog().findViewById(R.id.interstitial_action_button).performClick();
        AppRun.settle();
        assertNull(dialog(landing, SmartInboxInterstitialFragment.Companion.getTag()));

        leave(landing);
        // a new landing screen asks the server which interstitials were shown
        ActivityController<?> again = launch();
        messagesTab((Activity) again.get());
        assertNull("shown once ever", dialog(again, SmartInboxInterstitialFragment.Companion.getTag()));
    }

    /**
     * The Play Store's install broadcast reaches the manifest's receiver, which keeps the referrer
     * and the banner and campaign it names.
     */
    @Test
    public void installReferrerIsStored() throws Exception {
        new AppRun();
        Context app = AppRun.app();
        // every device has an Android id (the receiver's install event names it)
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4a60");
        Intent install = new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source=play&utm_medium=banner42&utm_campaign=spring");
        app.sendBroadcast(install);
        AppRun.settle();

        LocalPreferences prefs = LocalPreferences.getInstance(app);
        assertEquals("utm_source=play&utm_medium=banner42&utm_campaign=spring", prefs.getString("referrer", null));
        assertEquals("banner42", prefs.getString("banner_id", null));
        assertEquals("spring", prefs.getString("tracking_id", null));
    }

    // ---- helpers -------------------------------------------------------------------------------

    /**
     * Alex as a paid member (set by the test on the server), signed in. Like every member he is in
     * the control group of the server's tests whose prompts come before the rating one.
     */
    private static AppRun ratingMember() throws Exception {
        AppRun run = new AppRun();
        run.server.members().byId(ALEX).premium = true;
        run.signIn("alex@example.com", "swipe123");
        return run;
    }

    /** Alex, signed in, in the server's NPS test group (the survey is on for him). */
    private static AppRun npsMember() throws Exception {
        AppRun run = new AppRun();
        PromptEndpoints.of(run.server).assign(ALEX, "Android.Nps", "BB");
        run.signIn("alex@example.com", "swipe123");
        return run;
    }

    /** Opens the app from its launcher icon and lets the landing screen load. */
    private static ActivityController<?> launch() throws Exception {
        ActivityController<?> controller = open();
        AppRun.settle();
        return controller;
    }

    /** A short visit: the app opens, the member looks for a moment and leaves. */
    private static void visit() throws Exception {
        ActivityController<?> controller = open();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        leave(controller);
    }

    private static ActivityController<?> open() throws Exception {
        Context app = AppRun.app();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    /** The rating dialog hands the stars on a second after the pick. */
    private static void afterASecond() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRun.settle();
    }

    /** The member leaves the app for the home screen. */
    private static void leave(ActivityController<?> controller) {
        controller.pause().stop();
    }

    /** Taps Messages (the fourth item) on the bottom bar. */
    private static void messagesTab(Activity tabs) {
        ((ViewGroup) tabs.findViewById(R.id.landing_bottom_bar)).getChildAt(3).performClick();
        AppRun.settle();
    }

    /** The texts shown in a dialog's window. */
    private static String texts(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static DialogFragment dialog(ActivityController<?> controller, String tag) {
        DialogFragment f = (DialogFragment) ((FragmentActivity) controller.get()).getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.getDialog() != null && f.getDialog().isShowing() ? f : null;
    }

    /** The first activity start with this action, among those not looked at yet. */
    private static Intent started(Activity activity, String action) {
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            if (action.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    private static Intent startedActivity(Activity activity, Class<?> type) {
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        return null;
    }

    /** Alex's survey post of this step (1 viewed, 2 skipped, 4 submitted), as the server holds it. */
    private static JsonObject post(AppRun run, String actionType) {
        for (JsonObject post : PromptEndpoints.of(run.server).surveyPosts(ALEX)) {
            if (actionType.equals(post.get("actionType").getAsString())) {
                return post;
            }
        }
        return null;
    }

    private static Map<String, String> answers(JsonObject post) {
        Map<String, String> m = new HashMap<>();
        for (JsonElement r : post.getAsJsonArray("responses")) {
            m.put(r.getAsJsonObject().get("questionId").getAsString(), r.getAsJsonObject().get("answer").getAsString());
        }
        return m;
    }
}
