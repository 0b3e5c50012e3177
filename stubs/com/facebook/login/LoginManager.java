// Stand-in for the Facebook SDK's LoginManager (facebook-common 8.2.0). The real one opens
// Facebook's login in a browser custom tab (androidx.browser, not on this build's class path) or
// the Facebook app; neither is present here. Instead the device's one Facebook account (the
// Facebook stand-in, com.facebook.standin.FacebookStandIn) grants the asked read permissions at
// once: the login answers as Facebook's login screen would, with an activity result (request code
// Login) to the fragment or activity that asked, whose CallbackManager hands it to the callback
// registered here.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.standin.FacebookStandIn;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

public class LoginManager {
    private static final String EXTRA_ACCESS_TOKEN = "com.facebook.standin.access_token";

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

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        synchronized (callbacks) {
            callbacks.put(callbackManager, callback);
        }
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                (resultCode, data) -> onActivityResult(resultCode, data, callback));
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        synchronized (callbacks) {
            callbacks.remove(callbackManager);
        }
        if (callbackManager instanceof CallbackManagerImpl) {
            ((CallbackManagerImpl) callbackManager).unregisterCallback(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
        }
    }

    /** Signs out of Facebook: the current token is forgotten. */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void logInWithReadPermissions(final androidx.fragment.app.Fragment fragment, Collection<String> permissions) {
        final Intent result = granted(permissions);
        post(() -> fragment.onActivityResult(requestCode(), Activity.RESULT_OK, result));
    }

    public void logInWithReadPermissions(final android.app.Fragment fragment, Collection<String> permissions) {
        final Intent result = granted(permissions);
        post(() -> fragment.onActivityResult(requestCode(), Activity.RESULT_OK, result));
    }

    public void logInWithReadPermissions(final Activity activity, Collection<String> permissions) {
        final Intent result = granted(permissions);
        post(() -> {
            try {
                java.lang.reflect.Method answer = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                answer.setAccessible(true);
                answer.invoke(activity, requestCode(), Activity.RESULT_OK, result);
            } catch (ReflectiveOperationException e) {
                throw new FacebookException(e);
            }
        });
    }

    /** The login screen's answer: the device's account signed in with the asked permissions. */
    private static Intent granted(Collection<String> permissions) {
        return new Intent().putExtra(EXTRA_ACCESS_TOKEN, FacebookStandIn.signIn(permissions));
    }

    private static int requestCode() {
        return CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Hands a login result to the callback, as the real LoginManager does for its request code. */
    boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        AccessToken token = data == null ? null : (AccessToken) data.getParcelableExtra(EXTRA_ACCESS_TOKEN);
        if (resultCode == Activity.RESULT_OK && token != null) {
            AccessToken.setCurrentAccessToken(token);
            if (callback != null) {
                callback.onSuccess(new LoginResult(token, new HashSet<>(token.getPermissions()), new HashSet<>()));
            }
        } else if (callback != null) {
            callback.onCancel();
        }
        return true;
    }
}
