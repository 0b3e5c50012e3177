package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.events.LoginRequestEvent;
import com.zentafen.matchlocal.events.LoginResponseEvent;
import com.zentafen.matchlocal.events.SessionRequestEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps the member a login signed in, and opens a server session for a new or returning member
 * (after registration and from the search settings).
 */
public final class LoginEventHandler extends BaseEventHandler {
    private static LoginEventHandler instance;

    private LoginEventHandler(Context context) {
        super(context);
    }

    /**
     * Creates the single instance and registers it with the event bus. Later calls change nothing.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new LoginEventHandler(context);
            instance.getEventBus().register(instance);
        }
    }

    /**
     * Keeps the member a login signed in, and its token for the requests that follow, before the
     * screens hear of the login (this runs on the posting thread, first).
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = Integer.MAX_VALUE)
    public void onMessageEvent(LoginResponseEvent responseEvent) {
        com.zentafen.android.networklib.model.CurrentUser user = responseEvent.getUser();
        if (responseEvent.isLoginSuccessful() && user != null) {
            CurrentUser.saveCurrentUser(user);
            ApiClient.getInstance().setAuthToken(user.getAboutMe());
        }
    }

    /**
     * A session with an email and password (a member just registered) signs that member in
     * through the login request, whose answer the screens wait for; without them the session is
     * opened from the stored token.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(SessionRequestEvent requestEvent) {
        if (requestEvent.needsAuth()) {
            getEventBus().post(new LoginRequestEvent(requestEvent.getEmail(), requestEvent.getPassword()));
            return;
        }
        try {
            ApiRequests.requestSession(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
