// Stand-in for the Facebook SDK's LoginManager (facebook-common 8.2.0). The real one opens
// Facebook's login in a browser custom tab (androidx.browser, not on this build's class path) or
// the Facebook app; neither is present here, so every login is answered as the user cancelling
// it, through the callbacks registered for it.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoginManager {
    private static LoginManager instance;

    /** The login callbacks, by the callback manager they were registered with. */
    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new LinkedHashMap<>();

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        synchronized (callbacks) {
            callbacks.put(callbackManager, callback);
        }
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        synchronized (callbacks) {
            callbacks.remove(callbackManager);
        }
    }

    /** Signs out of Facebook: the current token is forgotten. */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void logInWithReadPermissions(androidx.fragment.app.Fragment fragment, Collection<String> permissions) {
        cancelled();
    }

    public void logInWithReadPermissions(android.app.Fragment fragment, Collection<String> permissions) {
        cancelled();
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        cancelled();
    }

    /** No Facebook login can be shown here: every waiting callback hears it was cancelled. */
    private void cancelled() {
        List<FacebookCallback<LoginResult>> waiting;
        synchronized (callbacks) {
            waiting = new ArrayList<>(callbacks.values());
        }
        for (FacebookCallback<LoginResult> callback : waiting) {
            callback.onCancel();
        }
    }
}
