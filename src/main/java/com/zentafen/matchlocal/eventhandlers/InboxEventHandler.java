/*
 * Listens on the event bus for inbox request events and forwards each one to its server request on
 * a background thread. Two answers are also handled here. The ice breakers list is stored for the
 * message dialogs, and a conversation page is written to Realm on the main thread before a
 * ConversationsUpdatedEvent tells the list screens. Refresh events become a first-page
 * ConversationsRequestEvent, which this same handler sends. init must have run before any of these
 * events are posted.
 */
package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

import com.zentafen.android.networklib.model.IceBreaker;
import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.cache.IceBreakersProvider;
import com.zentafen.matchlocal.events.BaseResponseEvent;
import com.zentafen.matchlocal.events.IceBreakersRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.DeleteVoicemailRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.GetVoicemailsRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.MarkVoicemailAsListenedRequestEvent;
import com.zentafen.matchlocal.events.messaging.DeleteConversationRequestEvent;
import com.zentafen.matchlocal.events.messaging.MarkAsReadRequestEvent;
import com.zentafen.matchlocal.events.messaging.MessagePostRequestEvent;
import com.zentafen.matchlocal.events.messaging.MessageThreadRequestEvent;

import com.zentafen.android.networklib.model.messaging.CachedLocationPreference;
import com.zentafen.android.networklib.model.messaging.ConversationListResponse;
import com.zentafen.matchlocal.events.InboxRefreshEvent;
import com.zentafen.matchlocal.events.messaging.ConversationRefreshEvent;
import com.zentafen.matchlocal.events.messaging.ConversationsEvent;
import com.zentafen.matchlocal.events.messaging.ConversationsRequestEvent;
import com.zentafen.matchlocal.events.messaging.ConversationsUpdatedEvent;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Inbox requests: the conversation lists (kept in Realm, where the inbox screens read them), threads, posting a message, marking read, deleting a conversation, ice breakers
 * (and keeping the answer for the message dialogs) and voicemails.
 */
public final class InboxEventHandler extends BaseEventHandler {
    /**
     * Set once by init. While it is non-null, later init calls neither build nor register another
     * handler.
     */
    private static InboxEventHandler instance;

    private InboxEventHandler(Context context) {
        super(context);
    }

    /**
     * Creates the single instance and registers it with the event bus. Later calls change nothing.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new InboxEventHandler(context);
            // Registration follows creation inside the synchronized block, so the one instance is
            // registered exactly once. EventBus throws if the same object is registered twice.
            instance.getEventBus().register(instance);
        }
    }

    /**
     * Each request handler below runs on a background thread and only forwards its event. A thrown
     * exception is printed and dropped so delivery carries on.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(MessageThreadRequestEvent requestEvent) {
        try {
            ApiRequests.requestMessageThread(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(MessagePostRequestEvent requestEvent) {
        try {
            ApiRequests.requestMessagePost(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(MarkAsReadRequestEvent requestEvent) {
        try {
            ApiRequests.requestMarkAsRead(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(DeleteConversationRequestEvent requestEvent) {
        try {
            ApiRequests.requestDeleteConversation(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(IceBreakersRequestEvent requestEvent) {
        try {
            ApiRequests.requestIceBreakers(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(GetVoicemailsRequestEvent requestEvent) {
        try {
            ApiRequests.requestGetVoicemails(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(DeleteVoicemailRequestEvent requestEvent) {
        try {
            ApiRequests.requestDeleteVoicemail(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(MarkVoicemailAsListenedRequestEvent requestEvent) {
        try {
            ApiRequests.requestMarkVoicemailAsListened(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The ice breakers answer has no event class of its own (a plain BaseResponseEvent of an
     * IceBreakersRequestEvent): a successful one replaces the ice breakers the message dialogs
     * offer.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(BaseResponseEvent<?> responseEvent) {
        // With EventBus's default event inheritance, this method also receives every subclass of
        // BaseResponseEvent. This check lets through only successful answers to an
        // IceBreakersRequestEvent.
        if (!(responseEvent.getRequestEvent() instanceof IceBreakersRequestEvent) || !responseEvent.isSuccess()) {
            return;
        }
        Object body = responseEvent.getResponseBody();
        // A body that is not a List leaves the stored ice breakers as they were.
        if (body instanceof List) {
            List<IceBreaker> iceBreakers = new ArrayList<>();
            for (Object item : (List<?>) body) {
                // Items of any other type are skipped, so a list with none of them still replaces
                // the stored set with an empty one.
                if (item instanceof IceBreaker) {
                    iceBreakers.add((IceBreaker) item);
                }
            }
            IceBreakersProvider.setIceBreakers(iceBreakers);
        }
    }

    /**
     * A refresh reloads the first page of the list it names.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(ConversationRefreshEvent refreshEvent) {
        // Page 1 with the refresh flag set, so the answer replaces the stored rows of that list
        // instead of adding to them.
        getEventBus().post(new ConversationsRequestEvent(1, true, refreshEvent.getListType()));
    }

    /**
     * The inbox refresh (after a push, a purchase, a return to the tabs) reloads the main list, 0.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(InboxRefreshEvent refreshEvent) {
        // Works like a conversation refresh, but the list type is fixed at 0, so the stored rows
        // of list 0 are replaced.
        getEventBus().post(new ConversationsRequestEvent(1, true, 0));
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(ConversationsRequestEvent requestEvent) {
        try {
            ApiRequests.requestConversations(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps an answered page in Realm: a refreshed first page replaces the rows of its list, a
     * later page adds to them. Then tells the list screens, naming a received message when a row
     * now counts more new messages than before.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConversationsEvent responseEvent) {
        // An answer without a ConversationsRequestEvent behind it has no page or list type to
        // store under, so it is ignored.
        if (!(responseEvent.getRequestEvent() instanceof ConversationsRequestEvent)) {
            return;
        }
        ConversationsRequestEvent request = (ConversationsRequestEvent) responseEvent.getRequestEvent();
        ConversationListResponse body = responseEvent.isSuccess() ? responseEvent.getResponse().body() : null;
        if (body == null || body.getConversations() == null) {
            // A failed answer is treated like an empty body. The screens still hear of it, with no
            // message type, and Realm is left untouched.
            getEventBus().post(new ConversationsUpdatedEvent(null, request.getConversationType()));
            return;
        }
        // A one-element array is used because the transaction lambda can only capture effectively
        // final locals, yet it has to report whether a new message was seen.
        final boolean[] received = {false};
        // try-with-resources closes this Realm instance even when the transaction throws.
        // executeTransaction cancels the write on an exception, so the delete and the insert land
        // together or not at all.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                for (CachedLocationPreference row : body.getConversations()) {
                    // Counts are compared before a refresh deletes the list's rows; in the other
                    // order every row would read as new. For example, a stored row with 2 new
                    // messages answered with 3 sets the flag, while 2 against 2 does not. A row
                    // not stored yet counts as 0, so any count above 0 sets the flag.
                    CachedLocationPreference held = r.where(CachedLocationPreference.class)
                            .equalTo("otherUserId", row.getOtherUserId()).findFirst();
                    if (row.getNewMessageCount() > (held == null ? 0 : held.getNewMessageCount())) {
                        received[0] = true;
                    }
                }
                // Rows are matched on listType, so a refresh of one list leaves the rows of other
                // lists alone.
                if (request.isRefresh()) {
                    r.where(CachedLocationPreference.class).equalTo("listType", request.getConversationType())
                            .findAll().deleteAllFromRealm();
                }
                // Inserts new rows and overwrites stored rows that have the same primary key, so a
                // later page adds to the list without duplicating rows it repeats.
                r.copyToRealmOrUpdate(body.getConversations());
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted whether or not the write succeeded.
        getEventBus().post(new ConversationsUpdatedEvent(
                received[0] ? ConversationsUpdatedEvent.MessageType.RECEIVED : null, request.getConversationType()));
    }
}
