package com.zentafen.swipe;

import static com.zentafen.swipe.AppRun.dialog;
import static com.zentafen.swipe.AppRun.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.matchlocal.flows.chooseorlose.db.ChooseOrLoseEntity;
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesDatabase;
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.LikesYouAdapter;
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.LikesYouCardType;
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.LikesYouFragment;
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.profile.LikesYouStackActivity;
import com.zentafen.matchlocal.flows.dailymatches.DailyProfileG4Fragment;
import com.zentafen.matchlocal.flows.likes.LikesFragment;
import com.zentafen.matchlocal.flows.messaging.smartfilter.SmartFilterManager;
import com.zentafen.matchlocal.flows.messaging.smartfilter.SmartFilterSettingsActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.server.MemberStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Tab 0, daily matches, and tab 2, likes, signed in as alex@example.com (a man of 36 seeking women
 * of 25 to 40). His daily matches are the women who seek him as he seeks them: Sam, Jordan, Riley.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w400dp-h2400dp")
public class LikesTest {
    private static final int ALEX = 1001;
    private static final int SAM = 1002;
    private static final int JORDAN = 1003;
    private static final int RILEY = 1004;
    private static final int MORGAN = 1005;

    @Before
    public void freshStores() throws Exception {
        // process-wide holders of the last run's app: this run's app makes its own
        forget(LikesDatabase.class, "INSTANCE");
        forget(SmartFilterManager.class, "instance");
    }

    /** Job 23: like the first daily match (its message offer is skipped), pass the next; the server keeps both. */
    @Test
    public void likeOneDailyMatchAndPassAnother() throws Exception {
        AppRun run = new AppRun();
        run.signIn("alex@example.com", "swipe123");
        Activity screen = run.launch();
        openTab(screen, 0);
        DailyProfileG4Fragment page = dailyPage(screen);
        assertShows(page, "Sam");
        assertShows(page, "1 of 3");
        // the heights she seeks, as the server holds them
        assertShows(page, "5'8\" to 6'4\"");

        click(page.requireView().findViewById(R.id.fabLike));
        passTime(2);
        assertTrue(run.server.members().byId(ALEX).likes.contains(SAM));
        // the like offers a message first; "Next profile" goes on
        click(dialog(screen, "DailyMessages").findViewById(R.id.messageDialogNextProfile));
        page = dailyPage(screen);
        assertShows(page, "Jordan");

        click(page.requireView().findViewById(R.id.fabDisLike));
        passTime(1);
        assertTrue(run.server.members().byId(ALEX).passes.contains(JORDAN));
        assertFalse(run.server.members().byId(ALEX).likes.contains(JORDAN));
        assertShows(dailyPage(screen), "Riley");

        // the app starts again: only Riley is left for today
        screen = run.launch();
        openTab(screen, 0);
        page = dailyPage(screen);
        assertShows(page, "Riley");
        assertShows(page, "1 of 1");

        // passing her leaves none: the tab offers no page, so no Like acts on a match that isn't there
        click(page.requireView().findViewById(R.id.fabDisLike));
        passTime(1);
        assertTrue(run.server.members().byId(ALEX).passes.contains(RILEY));
        assertNull("no daily page once none is left", screen.findViewById(R.id.fabLike));
    }

    /** Job 24: messaging a liked match needs a subscription: a non-premium member gets the subscription screen. */
    @Test
    public void messagingAMatchAsksANonPremiumMemberToSubscribe() throws Exception {
        AppRun run = new AppRun();
        run.signIn("alex@example.com", "swipe123");
        Activity screen = run.launch();
        openTab(screen, 0);
        click(dailyPage(screen).requireView().findViewById(R.id.fabLike));
        passTime(2);
        View offer = dialog(screen, "DailyMessages");
        ((EditText) offer.findViewById(R.id.messageDialogEditText)).setText("Hi Sam, coffee this week?");
        click(offer.findViewById(R.id.messageDialogSendButton));
        assertEquals(SubscriptionActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    /** Job 24, the premium branch: a paid member's message goes out; the offer closes and the next match follows. */
    @Test
    public void aPremiumMemberSendsTheMessage() throws Exception {
        AppRun run = new AppRun();
        run.server.members().byId(ALEX).premium = true;
        run.signIn("alex@example.com", "swipe123");
        Activity screen = run.launch();
        openTab(screen, 0);
        click(dailyPage(screen).requireView().findViewById(R.id.fabLike));
        passTime(2);
        View offer = dialog(screen, "DailyMessages");
        ((EditText) offer.findViewById(R.id.messageDialogEditText)).setText("Hi Sam, coffee this week?");
        click(offer.findViewById(R.id.messageDialogSendButton));
        assertShows(dailyPage(screen), "Jordan");
        assertShows(dailyPage(screen), "2 of 3");
        Intent next = shadowOf(screen).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertTrue("no subscription screen for a paid member", next == null
                || !SubscriptionActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    /** Job 25: Likes You lists who liked Alex; liking one back and passing another change the list on reload, a swipe deletes. */
    @Test
    public void likesYouLikeBackPassAndDelete() throws Exception {
        AppRun run = new AppRun();
        MemberStore members = run.server.members();
        for (int id : new int[] {SAM, JORDAN, MORGAN}) {
            members.byId(id).likes.add(ALEX);
        }
        members.byId(MORGAN).hidden = true;
        run.signIn("alex@example.com", "swipe123");
        Activity screen = run.launch();
        openTab(screen, 2);
        LikesYouFragment likes = likesYou(screen);
        // Morgan (43) is outside the ages Alex seeks: listed after the preferred likes
        assertEquals(Arrays.asList("Sam", "Jordan", "Morgan"), names(likes));
        // she hid her profile: a like back isn't possible
        swipe(likes, "Morgan", ItemTouchHelper.RIGHT);
        assertNotNull(AppRun.withText(likes.requireView(), screen.getString(R.string.profile_unavailable)));

        // a tap opens the member with Like and Pass
        click(card(likes, "Sam"));
        Activity sam = open(screen, LikesYouStackActivity.class);
        // the ages she seeks, as the server holds them
        assertTrue(AppRun.visibleTexts(sam), AppRun.visibleTexts(sam).contains("Men, 28-45, within 50 miles"));
        click(sam.findViewById(R.id.likes_you_stack_like));
        likes = likesYou(screen);
        click(card(likes, "Jordan"));
        Activity jordan = open(screen, LikesYouStackActivity.class);
        click(jordan.findViewById(R.id.likes_you_stack_pass));
        assertTrue(members.byId(ALEX).likes.contains(SAM));
        assertTrue(members.byId(ALEX).passes.contains(JORDAN));

        screen = run.launch();
        openTab(screen, 2);
        likes = likesYou(screen);
        assertEquals(Arrays.asList("Sam", "Morgan"), names(likes));
        assertEquals(LikesYouCardType.PROFILE_CARD_MUTUAL.getValue(), entity(likes, "Sam").getCardType());

        // a left swipe on the connection with Sam deletes it
        swipe(likes, "Sam", ItemTouchHelper.LEFT);
        screen = run.launch();
        openTab(screen, 2);
        assertEquals(Arrays.asList("Morgan"), names(likesYou(screen)));

        // the tabs run on for a minute, then the member leaves them: no work of the page outlives its view
        passTime(60);
        android.app.Instrumentation device = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(screen);
        device.callActivityOnStop(screen);
        device.callActivityOnDestroy(screen);
        passTime(60);
    }

    /** Job 26: the smart filter, saved to the server, leaves likes from outside Alex's preferences out. */
    @Test
    public void smartFilterNarrowsLikesYou() throws Exception {
        AppRun run = new AppRun();
        run.server.members().byId(SAM).likes.add(ALEX);
        run.server.members().byId(MORGAN).likes.add(ALEX);
        run.signIn("alex@example.com", "swipe123");
        Activity screen = run.launch();
        openTab(screen, 2);
        LikesYouFragment likes = likesYou(screen);
        assertEquals(Arrays.asList("Sam", "Morgan"), names(likes));

        click(likes.requireView().findViewById(R.id.titleSettingsIcon));
        Intent asked = nextStarted(screen);
        assertEquals(SmartFilterSettingsActivity.class.getName(), asked.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(SmartFilterSettingsActivity.class, asked).setup().get();
        settle();
        click(settings.findViewById(R.id.smart_filter_switch));
        assertTrue(SmartFilterManager.getInstance().isEnabled());
        // back on the list with the settings' answer
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        settings.finish();
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, null);
        settle();
        assertEquals(Arrays.asList("Sam"), names(likesYou(screen)));

        // kept by the server: the next start lists the same
        screen = run.launch();
        openTab(screen, 2);
        assertEquals(Arrays.asList("Sam"), names(likesYou(screen)));
    }

    /** Job 27: "You like" lists the members Alex liked, from anywhere; a tap asks a non-premium member to subscribe. */
    @Test
    public void youLikeListsMyLikes() throws Exception {
        AppRun run = new AppRun();
        MemberStore members = run.server.members();
        members.byId(ALEX).likes.add(RILEY);
        members.byId(ALEX).likes.add(SAM);
        members.byId(SAM).likes.add(ALEX);
        run.signIn("alex@example.com", "swipe123");
        Activity screen = run.launch();
        openTab(screen, 2);
        click(likesYou(screen).requireView().findViewById(R.id.youLikeTabItem));
        LikesFragment youLike = (LikesFragment) fragment(screen, f -> f instanceof LikesFragment && f.isAdded());
        assertNotNull(youLike);
        List<String> rows = new ArrayList<>();
        RecyclerView list = (RecyclerView) youLike.requireView();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        assertEquals(list.getAdapter().getItemCount() + " rows, list " + list.getWidth() + "x" + list.getHeight(), 2, rows.size());
        assertTrue(rows.toString(), rows.get(0).startsWith("Sam, ") && rows.get(0).endsWith("Austin, TX"));
        assertTrue(rows.toString(), rows.get(1).startsWith("Riley, ") && rows.get(1).endsWith("Plano, TX"));

        click(list.getChildAt(1));
        assertEquals(SubscriptionActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    // --- driving the app's screens ---

    private static void openTab(Activity screen, int tab) {
        click(((ViewGroup) screen.findViewById(R.id.landing_bottom_bar)).getChildAt(tab));
    }

    private static DailyProfileG4Fragment dailyPage(Activity screen) {
        DailyProfileG4Fragment page = (DailyProfileG4Fragment) fragment(screen,
                f -> f instanceof DailyProfileG4Fragment && f.isAdded() && !f.isRemoving());
        assertNotNull("a daily match is shown", page);
        return page;
    }

    private static LikesYouFragment likesYou(Activity screen) {
        LikesYouFragment f = (LikesYouFragment) fragment(screen, x -> x instanceof LikesYouFragment && x.isAdded());
        assertNotNull(f);
        return f;
    }

    private static RecyclerView likesList(LikesYouFragment likes) {
        return likes.requireView().findViewById(R.id.likesYouRecyclerView);
    }

    /** The members on the cards, in list order. */
    private static List<String> names(LikesYouFragment likes) {
        List<String> names = new ArrayList<>();
        for (ChooseOrLoseEntity e : ((LikesYouAdapter) likesList(likes).getAdapter()).getCurrentList()) {
            if (e.getCardType() == LikesYouCardType.PROFILE_CARD.getValue() || e.getCardType() == LikesYouCardType.PROFILE_CARD_MUTUAL.getValue()) {
                names.add(e.getHandle());
            }
        }
        return names;
    }

    private static int position(LikesYouFragment likes, String name) {
        List<ChooseOrLoseEntity> items = ((LikesYouAdapter) likesList(likes).getAdapter()).getCurrentList();
        for (int i = 0; i < items.size(); i++) {
            if (name.equals(items.get(i).getHandle())) {
                return i;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    private static ChooseOrLoseEntity entity(LikesYouFragment likes, String name) {
        return ((LikesYouAdapter) likesList(likes).getAdapter()).getCurrentList().get(position(likes, name));
    }

    private static View card(LikesYouFragment likes, String name) {
        RecyclerView list = likesList(likes);
        int position = position(likes, name);
        list.scrollToPosition(position);
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(name + " at " + position + " of " + list.getAdapter().getItemCount() + ", " + list.getChildCount()
                + " shown, list " + list.getWidth() + "x" + list.getHeight(), holder);
        return holder.itemView;
    }

    /** A swipe as the list's ItemTouchHelper reports it when the card is flung off to one side. */
    private static void swipe(LikesYouFragment likes, String name, int direction) throws Exception {
        RecyclerView list = likesList(likes);
        RecyclerView.ViewHolder holder = list.getChildViewHolder(card(likes, name));
        ItemTouchHelper helper = null;
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                helper = (ItemTouchHelper) list.getItemDecorationAt(i);
            }
        }
        assertNotNull(helper);
        java.lang.reflect.Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) f.get(helper);
        assertTrue("the card can be swiped", (callback.getMovementFlags(list, holder) >> 8 & direction) != 0);
        callback.onSwiped(holder, direction);
        settle();
    }

    /** Starts the activity the screen asked for, as the system would, and returns it. */
    private static Activity open(Activity screen, Class<? extends Activity> type) {
        Intent next = nextStarted(screen);
        assertEquals(type.getName(), next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        settle();
        return activity;
    }

    private static void assertShows(Fragment page, String text) {
        assertNotNull(text + " in " + texts(page.requireView()), withText(page.requireView(), text));
    }

    private static String texts(View root) {
        StringBuilder out = new StringBuilder();
        if (root instanceof TextView && root.isShown()) {
            out.append(((TextView) root).getText()).append('|');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The app's answers arrive and a frame is drawn. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        AppRun.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets time pass (animations, the pages' short delays), then the answers arrive. */
    private static void passTime(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        settle();
    }

    private static Intent nextStarted(Activity screen) {
        Intent next = AppRun.nextStarted(screen);
        assertNotNull(next);
        return next;
    }

    private static void click(View view) {
        assertNotNull(view);
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
        settle();
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void forget(Class<?> type, String field) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
