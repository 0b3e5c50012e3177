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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Inbox requests: threads, posting a message, marking read, deleting a conversation, ice breakers
 * (and keeping the answer for the message dialogs) and voicemails.
 */
public final class InboxEventHandler extends BaseEventHandler {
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
            instance.getEventBus().register(instance);
        }
    }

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
        if (!(responseEvent.getRequestEvent() instanceof IceBreakersRequestEvent) || !responseEvent.isSuccess()) {
            return;
        }
        Object body = responseEvent.getResponseBody();
        if (body instanceof List) {
            List<IceBreaker> iceBreakers = new ArrayList<>();
            for (Object item : (List<?>) body) {
                if (item instanceof IceBreaker) {
                    iceBreakers.add((IceBreaker) item);
                }
            }
            IceBreakersProvider.setIceBreakers(iceBreakers);
        }
    }
}
