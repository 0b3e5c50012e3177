package com.zentafen.swipe;

import static com.zentafen.swipe.AppRun.dialog;
import static com.zentafen.swipe.AppRun.fragment;
import static com.zentafen.swipe.AppRun.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.matchtalk.MatchTalkActivity;
import com.zentafen.matchlocal.flows.messaging.model.Conversation;
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity;
import com.zentafen.matchlocal.flows.settings.SafetyTips;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.server.MessagingEndpoints;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Tab 3, messages, signed in as alex@example.com, whose inbox the server holds (Sam and Riley wrote
 * to him, Sam's last message unread, a match coach tip): the inbox, a thread, a new message's
 * push, the upsell for a member who may not message, the safety pledge, Match Phone contacts.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w400dp-h2400dp")
public class MessagingTest {
    private static final int ALEX = 1001;
    private static final int SAM = 1002;
    private static final int RILEY = 1004;

    /** Job 31: the inbox lists the conversations the server holds; deleting one removes it here and there. */
    @Test
    public void inboxListsConversationsAndDeletesOne() throws Exception {
        AppRun run = signedIn(true);
        Activity screen = run.launch();
        tab(screen, 3);
        RecyclerView inbox = inbox(screen);
        // the safety row (dated at the inbox's first visit), then newest first: Sam (Dec 15, unread),
        // Riley (Dec 13), the coach's tip (Dec 12); below them the Reply-for-Free offer he hasn't bought
        List<String> handles = handles(inbox);
        assertEquals(handles.toString(), 5, handles.size());
        assertEquals("Take the safety pledge", handles.get(0));
        assertEquals("Sam", handles.get(1));
        assertEquals("Riley", handles.get(2));
        assertEquals("Your match coach", handles.get(3));
        String texts = AppRun.visibleTexts(screen);
        assertTrue(texts, texts.contains("Nurse, nights mostly. Coffee sometime?"));

        // Riley's row: its menu, "Delete message", then the confirmation's Delete
        View riley = row(inbox, "Riley");
        click(riley.findViewById(R.id.overflow_icon));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(menu);
        Menu items = menu.getMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item(items, screen.getString(R.string.delete_message)));
        AppRun.settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        ((androidx.appcompat.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();

        assertFalse(handles(inbox).toString(), handles(inbox).contains("Riley"));
        MessagingEndpoints messaging = MessagingEndpoints.of(run.server);
        assertTrue("gone from Alex's inbox on the server", messaging.thread(ALEX, RILEY).isEmpty());
        assertEquals("Riley keeps her side", 1, messaging.thread(RILEY, ALEX).size());

        // pull to refresh asks the server again: Riley stays gone, and the answer ends the spinner
        Fragment conversations = fragment(screen, f -> f instanceof com.zentafen.matchlocal.flows.messaging.list.ConversationsFragment);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout spinner = conversations.requireView().findViewById(R.id.swiperefresh);
        spinner.setRefreshing(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) conversations).onRefresh();
        AppRun.settle();
        assertFalse("the presenter heard the conversations answer", spinner.isRefreshing());
        assertEquals(List.of("Take the safety pledge", "Sam", "Your match coach", "Get your messages read"), handles(inbox));
    }

    /** Job 32: opening Sam's conversation shows the thread; a sent message shows there and reaches the server. */
    @Test
    public void threadShowsMessagesAndSendsOne() throws Exception {
        AppRun run = signedIn(true);
        Activity screen = run.launch();
        tab(screen, 3);
        click(row(inbox(screen), "Sam"));
        Intent next = started(screen, MessagesActivity.class);
        assertEquals(String.valueOf(SAM), ((Conversation) next.getSerializableExtra(MessagesActivity.EXTRA_CONVERSATION)).getUserId());

        Activity thread = Robolectric.buildActivity(MessagesActivity.class, next).setup().get();
        AppRun.settle();
        assertEquals(List.of("Hi Alex! I saw you teach too. What grade?", "Hi Sam! Fifth grade. And you?",
                "Nurse, nights mostly. Coffee sometime?"), messages(thread));
        assertEquals("Sam", ((TextView) thread.findViewById(R.id.messages_title)).getText().toString());
        MessagingEndpoints messaging = MessagingEndpoints.of(run.server);
        assertTrue("reading the thread marks Sam's messages read", messaging.thread(ALEX, SAM).get(2).isRead());

        ((EditText) thread.findViewById(R.id.messages_input)).setText("Coffee sounds great. Saturday?");
        click(thread.findViewById(R.id.messages_send));
        List<String> shown = messages(thread);
        assertEquals("Coffee sounds great. Saturday?", shown.get(shown.size() - 1));
        assertEquals(4, shown.size());
        List<MessagingEndpoints.Message> held = messaging.thread(SAM, ALEX);
        assertEquals("Coffee sounds great. Saturday?", held.get(held.size() - 1).content);
        assertEquals(ALEX, held.get(held.size() - 1).from);
        // the inbox row now shows the latest message, read
        assertTrue(AppRun.visibleTexts(screen).contains("Coffee sounds great. Saturday?"));
    }

    /** A new message the server holds comes as a push: the notification shows, the inbox lists it, a tap opens the thread. */
    @Test
    public void newMessageRaisesTheNotification() throws Exception {
        AppRun run = signedIn(true);
        Activity screen = run.launch();
        tab(screen, 3);
        MessagingEndpoints.of(run.server).post(RILEY, ALEX, "Are you free Friday?");

        Notification shown = deliverPushes(run, ALEX);
        assertEquals("Riley", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Are you free Friday?", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // the push refreshed the inbox: Riley's conversation is on top, with her new message
        assertEquals("Riley", handles(inbox(screen)).get(0));
        assertTrue(AppRun.visibleTexts(screen).contains("Are you free Friday?"));

        // the tap routes to Riley's thread
        Activity tabs = tap(shown);
        Intent thread = started(tabs, MessagesActivity.class);
        assertEquals(String.valueOf(RILEY), ((Conversation) thread.getSerializableExtra(MessagesActivity.EXTRA_CONVERSATION)).getUserId());
        Activity open = Robolectric.buildActivity(MessagesActivity.class, thread).setup().get();
        AppRun.settle();
        List<String> messages = messages(open);
        assertEquals("Are you free Friday?", messages.get(messages.size() - 1));
        // the push names only the sender's id: the title is her profile's handle (her username, as
        // she doesn't show her first name)
        assertEquals("riley", ((TextView) open.findViewById(R.id.messages_title)).getText().toString());
    }

    /**
     * Without a subscription, a new message's thread opens only from a Reply-for-Free sender
     * (Riley bought it); from anyone else the code's upsell opens instead. From the inbox the
     * server takes the member's answer to Riley only: a message to Sam is refused and the upsell
     * opens.
     */
    @Test
    public void memberNotAllowedToMessageGetsTheUpsell() throws Exception {
        AppRun run = signedIn(false);
        Activity screen = run.launch();
        MessagingEndpoints.of(run.server).post(SAM, ALEX, "Did you get my last message?");
        List<String> opened = startedClasses(tap(deliverPushes(run, ALEX)));
        assertTrue(opened.toString(), opened.contains(SubscriptionActivity.class.getName()));
        assertFalse(opened.toString(), opened.contains(MessagesActivity.class.getName()));

        MessagingEndpoints.of(run.server).post(RILEY, ALEX, "My treat, reply for free!");
        opened = startedClasses(tap(deliverPushes(run, ALEX)));
        assertTrue(opened.toString(), opened.contains(MessagesActivity.class.getName()));
        assertFalse(opened.toString(), opened.contains(SubscriptionActivity.class.getName()));

        MessagingEndpoints messaging = MessagingEndpoints.of(run.server);
        tab(screen, 3);
        Activity riley = send(screen, "Riley", "Thanks! Friday works.");
        assertEquals("Thanks! Friday works.", messaging.thread(ALEX, RILEY).get(messaging.thread(ALEX, RILEY).size() - 1).content);
        assertFalse(startedClasses(riley).contains(SubscriptionActivity.class.getName()));
        int held = messaging.thread(ALEX, SAM).size();
        Activity sam = send(screen, "Sam", "Yes, I did!");
        assertEquals("refused", held, messaging.thread(ALEX, SAM).size());
        started(sam, SubscriptionActivity.class);
    }

    /** Job 33: the pledge shows on the messages tab until accepted, then never again; the safety row opens the tips. */
    @Test
    public void safetyPledgeShowsOnceThenTheTips() throws Exception {
        AppRun run = signedIn(true);
        Activity screen = run.launch();
        tab(screen, 3);
        View pledge = dialog(screen, "SafetyPledgeDialogFragment");
        assertTrue(AppRun.visibleTexts(screen) + pledgeTexts(pledge), pledgeTexts(pledge).contains(screen.getString(R.string.safety_pledge_title)));

        // not accepted: back to the messages tab, it shows again
        tab(screen, 1);
        tab(screen, 3);
        pledge = dialog(screen, "SafetyPledgeDialogFragment");
        click(pledge.findViewById(R.id.btn_accept));
        assertNull(fragment(screen, f -> "SafetyPledgeDialogFragment".equals(f.getTag()) && f.isAdded()));

        tab(screen, 1);
        tab(screen, 3);
        assertNull("accepted once: not again", fragment(screen, f -> "SafetyPledgeDialogFragment".equals(f.getTag()) && f.isAdded()));

        // the inbox's safety row opens the safety tips
        click(row(inbox(screen), "Take the safety pledge"));
        started(screen, SafetyTips.class);
    }

    /** Job 34: Me, Match Phone: the contacts the server holds, a tap dials one, deleting one removes it there. */
    @Test
    public void matchPhoneListsContacts() throws Exception {
        AppRun run = signedIn(true);
        Activity screen = run.launch();
        tab(screen, 4);
        click(screen.findViewById(R.id.matchPhone));
        Intent next = started(screen, MatchTalkActivity.class);
        Activity contacts = Robolectric.buildActivity(MatchTalkActivity.class, next).setup().get();
        AppRun.settle();
        String texts = AppRun.visibleTexts(contacts);
        assertTrue(texts, texts.contains("Riley"));
        assertTrue(texts, texts.contains("+1 214 555 0142"));

        View rileyRow = withText(contacts.getWindow().getDecorView(), "Riley");
        View row = (View) rileyRow.getParent();
        row.performClick();
        Intent dial = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("+1 214 555 0142", dial.getData().getSchemeSpecificPart());

        row.performLongClick();
        AppRun.settle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertTrue(MessagingEndpoints.of(run.server).phoneContacts(ALEX).isEmpty());
        assertFalse(AppRun.visibleTexts(contacts).contains("+1 214 555 0142"));
    }

    // --- driving the app ---

    private static AppRun signedIn(boolean premium) throws Exception {
        AppRun run = new AppRun();
        // a fresh process: the preferences singletons of an earlier run let go
        forget(com.zentafen.matchlocal.util.AppPreferences.class, "instance");
        forget(com.zentafen.matchlocal.utils.PreferenceStore.class, "instance");
        // the member's subscription, as the server holds it
        run.server.members().byId(ALEX).premium = premium;
        run.signIn("alex@example.com", "swipe123");
        return run;
    }

    private static void forget(Class<?> type, String field) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Hands the member's waiting pushes to the service the app declares for them; returns the last one's notification. */
    private static Notification deliverPushes(AppRun run, int userId) throws Exception {
        Context app = AppRun.app();
        List<Map<String, String>> pushes = MessagingEndpoints.of(run.server).takePushes(userId);
        assertFalse("the server queued a push", pushes.isEmpty());
        for (Map<String, String> push : pushes) {
            Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
            ResolveInfo receiver = app.getPackageManager().resolveService(intent, 0);
            assertNotNull("the app declares a push service", receiver);
            Class<? extends FirebaseMessagingService> type = Class.forName(receiver.serviceInfo.name).asSubclass(FirebaseMessagingService.class);
            Robolectric.buildService(type, intent).create().get().onMessageReceived(new RemoteMessage.Builder("app").setData(push).build());
        }
        AppRun.settle();
        String last = pushes.get(pushes.size() - 1).get("body");
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            CharSequence text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
            if (text != null && last.contentEquals(text)) {
                return n;
            }
        }
        throw new AssertionError("no notification shows " + last);
    }

    /** Taps the notification: the tabs start with its intent and route it. */
    private static Activity tap(Notification notification) {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LandingActivity.class.getName(), intent.getComponent().getClassName());
        Activity tabs = Robolectric.buildActivity(LandingActivity.class, intent).setup().get();
        AppRun.settle();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        AppRun.settle();
        return tabs;
    }

    /** Opens the inbox row's thread and sends a message there; returns the thread. */
    private static Activity send(Activity screen, String handle, String message) {
        click(row(inbox(screen), handle));
        Activity thread = Robolectric.buildActivity(MessagesActivity.class, started(screen, MessagesActivity.class)).setup().get();
        AppRun.settle();
        ((EditText) thread.findViewById(R.id.messages_input)).setText(message);
        click(thread.findViewById(R.id.messages_send));
        return thread;
    }

    private static void tab(Activity screen, int index) {
        ((ViewGroup) screen.findViewById(R.id.landing_bottom_bar)).getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static RecyclerView inbox(Activity screen) {
        Fragment f = fragment(screen, x -> x instanceof com.zentafen.matchlocal.flows.messaging.list.ConversationsFragment);
        assertNotNull(f);
        return f.requireView().findViewById(R.id.conversations_list_view);
    }

    /** The first text of each inbox row, top to bottom. */
    private static List<String> handles(RecyclerView inbox) {
        AppRun.settle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < inbox.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = inbox.findViewHolderForAdapterPosition(i);
            if (holder == null) {
                inbox.scrollToPosition(i);
                AppRun.settle();
                holder = inbox.findViewHolderForAdapterPosition(i);
            }
            assertNotNull("row " + i, holder);
            View handle = holder.itemView.findViewById(R.id.handle);
            out.add(handle != null ? ((TextView) handle).getText().toString() : firstText(holder.itemView));
        }
        return out;
    }

    private static View row(RecyclerView inbox, String handle) {
        int i = handles(inbox).indexOf(handle);
        assertTrue(handle, i >= 0);
        return inbox.findViewHolderForAdapterPosition(i).itemView;
    }

    private static List<String> messages(Activity thread) {
        RecyclerView list = thread.findViewById(R.id.messages_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 5000);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            assertNotNull("message " + i, holder);
            out.add(firstText(holder.itemView));
        }
        return out;
    }

    private static String firstText(View root) {
        if (root instanceof TextView) {
            return ((TextView) root).getText().toString();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                String t = firstText(((ViewGroup) root).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static String pledgeTexts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View root, StringBuilder out) {
        if (root instanceof TextView) {
            out.append(((TextView) root).getText()).append('\n');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), out);
            }
        }
    }

    private static android.view.MenuItem item(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static Intent started(Activity screen, Class<?> type) {
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        throw new AssertionError(type.getName() + " was not started");
    }

    private static List<String> startedClasses(Activity screen) {
        List<String> out = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                out.add(next.getComponent().getClassName());
            }
        }
        return out;
    }

    private static void click(View view) {
        assertNotNull(view);
        view.performClick();
        AppRun.settle();
    }
}
