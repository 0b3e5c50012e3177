/*
 * Listens on the default EventBus for conversation-list and message-thread responses. It logs
 * analytics events when a new-message notification turns out to have no unread conversation or no
 * unread message. scheduleOrCancel holds each found or not-found result per other user on a
 * Handler for 5 seconds, and an opposite result for the same user within that time cancels it;
 * only a not-found result that outlasts the delay is logged. currentUserId holds the id from the
 * latest push and is cleared 5 seconds after that push. initialize must run first, because the
 * Handler reaches the singleton through the static field.
 */
package com.zentafen.matchlocal.flows.messaging.notifications;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.zentafen.android.networklib.model.messaging.CachedLocationPreference;
import com.zentafen.android.networklib.model.messaging.CachedSearchPreference;
import com.zentafen.android.networklib.model.messaging.ConversationListResponse;
import com.zentafen.android.networklib.model.messaging.MessageThreadResponse;
import com.zentafen.matchlocal.events.messaging.ConversationsEvent;
import com.zentafen.matchlocal.events.messaging.MessageThreadRequestEvent;
import com.zentafen.matchlocal.events.messaging.MessageThreadResponseEvent;
import com.zentafen.matchlocal.util.Analytics;

import retrofit2.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewMessageNotifier {
    /**
     * Set by initialize; getInstance returns null until then.
     */
    private static NewMessageNotifier instance;
    /**
     * The no-argument Handler binds to the Looper of the thread that runs initialize, and
     * handleMessage runs on that thread.
     */
    private DelayHandler handler = new DelayHandler();

    // Message codes: 101 = conversation with new messages found, 102 = not found, 103 = clear current user
    private static class DelayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // A 102 message carries the other user's id as obj, which becomes the analytics value.
            if (msg.what == 102) {
                Analytics.trackEvent("_NewMsgNotifNoNewConversation", (String) msg.obj);
                Answers.getInstance().logCustom(new CustomEvent("_NewMsgNotifNoNewConversation"));
            } else if (msg.what == 103) {
                // 103 fires 5 seconds after the latest push and resets the id to an empty string.
                instance.setCurrentUserId("");
            }
        }
    }

    /**
     * volatile because it is written from EventBus background threads and from the handler thread,
     * and it can be read through getCurrentUserId from any thread.
     */
    private volatile String currentUserId;

    private NewMessageNotifier() {
        // Registering in the constructor means the subscriber methods start receiving events as
        // soon as initialize runs.
        EventBus.getDefault().register(this);
    }

    public static void initialize() {
        instance = new NewMessageNotifier();
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(ConversationsEvent conversationsEvent) {
        if (conversationsEvent == null) {
            return;
        }

        // Only results with a code of 0 or below go on to be checked.
        if (conversationsEvent.getResultCode() > 0) {
            return;
        }

        Response<ConversationListResponse> response = conversationsEvent.getResponse();
        String otherUserId = conversationsEvent.getUserId();
        if (otherUserId == null) {
            return;
        }
        if (response == null) {
            return;
        }
        if (TextUtils.isEmpty(otherUserId)) {
            return;
        }

        ConversationListResponse body = response.body();
        if (body == null) {
            scheduleOrCancel(otherUserId, 102);
            return;
        }

        // A conversation with the same other user id and a new-message count above 0 schedules
        // 101. No match, an empty or null list, or a null body schedules 102. For example, a list
        // holding that user with a count of 0 lets the loop finish and reaches the 102 call at the
        // end.
        List<CachedLocationPreference> conversations = body.getConversations();
        if (conversations != null && !conversations.isEmpty()) {
            for (CachedLocationPreference conversation : conversations) {
                if (otherUserId.equals(conversation.getOtherUserId()) && conversation.getNewMessageCount() > 0) {
                    scheduleOrCancel(otherUserId, 101);
                    return;
                }
            }
        } else {
            scheduleOrCancel(otherUserId, 102);
            return;
        }
        scheduleOrCancel(otherUserId, 102);
    }

    // A pending opposite result for the same user cancels out; otherwise the result is queued with a delay
    private void scheduleOrCancel(String otherUserId, int what) {
        // Handler matches message objects by reference, so interning turns equal id strings into
        // the same object, and hasMessages and removeMessages can then find a pending message for
        // that user.
        otherUserId = otherUserId.intern();
        // For example, a 101 for user A is pending and a 102 for A arrives within 5 seconds: the
        // 101 is removed and nothing new is queued, so neither result is logged.
        if (what == 102) {
            if (handler.hasMessages(101, otherUserId)) {
                handler.removeMessages(101, otherUserId);
            } else {
                handler.sendMessageDelayed(handler.obtainMessage(what, otherUserId), 5000);
            }
        } else if (what == 101) {
            if (handler.hasMessages(102, otherUserId)) {
                handler.removeMessages(102, otherUserId);
            } else {
                handler.sendMessageDelayed(handler.obtainMessage(what, otherUserId), 5000);
            }
        }
    }

    // Logs when the thread holds no unread message from the other user
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(MessageThreadResponseEvent responseEvent) {
        // The cast requires that the response event was built from a MessageThreadRequestEvent.
        MessageThreadRequestEvent request = (MessageThreadRequestEvent) responseEvent.getRequest();
        if (request.getErrorCode() != 0 ) {
            return;
        }
        String otherUserId = request.getUserId();
        if (TextUtils.isEmpty(otherUserId)) {
            return;
        }
        MessageThreadResponse messageThreadResponse = responseEvent.getResponse().body();
        if (messageThreadResponse == null) {
            return;
        }
        List<CachedSearchPreference> messages = messageThreadResponse.getMessages();
        // Any message from the other user that the recipient has not read ends the check without
        // logging. The event is logged only when all of that user's messages are read, or when the
        // thread has none from them.
        for (CachedSearchPreference message : messages) {
            if (message.getUserID().equals(otherUserId)) {
                if (!message.getHasRecipientRead()) {
                    return;
                }
            }
        }
        Analytics.trackEvent("_NewMsgNotifNoNewMsg", otherUserId);
        Answers.getInstance().logCustom(new CustomEvent("_NewMsgNotifNoNewMsg"));
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onPushFromUserEvent(PushFromUserEvent pushFromUserEvent) {
        setCurrentUserId(pushFromUserEvent.userId);
    }

    /**
     * An empty id, like the one the 103 message sets, is stored without scheduling anything, so
     * the clear does not repeat itself. A non-empty id replaces any pending clear with a new one 5
     * seconds later.
     */
    private void setCurrentUserId(String userId) {
        this.currentUserId = userId;
        if (!TextUtils.isEmpty(userId)) {
            handler.removeMessages(103);
            handler.sendEmptyMessageDelayed(103, 5000);
        }
    }

    public static NewMessageNotifier getInstance() {
        return instance;
    }

    /**
     * Carries the user id that onPushFromUserEvent stores; the outer class reads the private field
     * directly.
     */
    public static class PushFromUserEvent {
        private String userId;

        public PushFromUserEvent(String userId) {
            this.userId = userId;
        }
    }
}
