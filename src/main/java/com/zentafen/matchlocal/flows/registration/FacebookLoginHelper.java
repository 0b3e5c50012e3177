/*
 * Runs a Facebook login and reads basic profile fields for the email registration page. The
 * constructor clears any current access token and registers a callback on the shared LoginManager
 * through a fresh CallbackManager. logIn then starts the login, and the host forwards the result
 * into onActivityResult. On success the token is stored and a Graph profile request is made. Only
 * a profile with both an email and a first name reaches the listener; cancellation, login errors
 * and profile failures end with at most a log line.
 */
package com.zentafen.matchlocal.flows.registration;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.Utility;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.flows.login.LoginActivity;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.social.FacebookProfileApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An helper class to handle Facebooks fetching activity
 */

public class FacebookLoginHelper {


    private static final String LOG_TAG = LoginActivity.class.getSimpleName();

    /**
     * These read permissions are requested at login, and the birthday permission backs the
     * birthday field fetched later.
     */
    private static List<String> PERMISSIONS = new ArrayList<>(
            Arrays.asList("public_profile", "email","user_birthday"));
    private CallbackManager callbackManager;
    private EmailFragment.OnUserProfileListener listener;

    public FacebookLoginHelper(EmailFragment.OnUserProfileListener listener) {
        this.listener = listener;
        registerLoginCallback();
    }

    private void registerLoginCallback() {
        // Clearing first means a token left over from an earlier login is not treated as current
        // for this one.
        AccessToken.setCurrentAccessToken(null);

        callbackManager = CallbackManager.Factory.create();

        // Registering on the LoginManager singleton ties its results to this helper's
        // callbackManager, which receives them only through onActivityResult.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onCancel() {
                Logger.debug(LOG_TAG,"facebook LoginManager onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                Logger.error(LOG_TAG,"facebook LoginManager onError: ", error);
            }

            @Override
            public void onSuccess(LoginResult result) {
                Logger.debug(LOG_TAG,"facebook LoginManager onSuccess: " + result.getAccessToken().toString()
                        + " perms granted: " + result.getRecentlyGrantedPermissions());

                // The token is stored as current only when present; fetchUserProfile also returns
                // early on a null token.
                if(result.getAccessToken() != null) AccessToken.setCurrentAccessToken(result.getAccessToken());

                fetchUserProfile(result.getAccessToken());
            }
        });
    }

    private void fetchUserProfile(AccessToken accessToken) {
        Log.d(LOG_TAG,"accessToken: " + accessToken);
        if (accessToken == null) {
            return;
        }
        Bundle facebookParams = new Bundle();
        // These fields are requested from the Graph profile, but only email, first_name and
        // birthday are read back.
        facebookParams.putString("fields", "email,first_name,last_name,gender,birthday");

        FacebookProfileApi.requestUserProfile(accessToken.getToken(), new Utility.GraphMeRequestWithCacheCallback() {

            @Override
            public void onFailure(FacebookException error) {
                //Do nothing
            }

            @Override
            public void onSuccess(JSONObject user) {

                try {
                    Logger.debug(LOG_TAG, "Facebook user profile : "+user);

                    // getString throws JSONException when email or first_name is missing, which
                    // skips the listener. birthday uses optString, so its absence yields null.
                    String emailId = user.getString("email");
                    String birthday = user.optString("birthday", null);
                    String firstName = user.getString("first_name");

                    listener.onUserProfileSuccess(emailId, birthday, firstName);

                } catch (JSONException e) {
                    Logger.warn(LOG_TAG, "JSONException caught while loading facebook profile params", e);
                }
            }
        }, facebookParams);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results carrying the login request code reach the callback manager; all others are
        // dropped here.
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void logIn(BaseFragment fragment) {
        // Passing the fragment means the login result is delivered to that fragment's
        // onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(fragment, PERMISSIONS);
    }
}
