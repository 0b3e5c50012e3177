/*
 * Manages the login session on the event bus and through static helpers. A login request calls
 * SearchFilterFactory.resetIfUserChanged, posts DialogRequestEvent(true) and calls the login API.
 * The login response stores credentials and requests the G4 profile on success, then always runs
 * the session hooks and saves tracking ids. signOut drops tokens, cancels requests, wipes per-user
 * data through clearUserData and returns to the login screen, while shortcut responses become
 * bitmaps passed to DeepLinkHelper.addShortcut.
 */
package com.zentafen.matchlocal.eventhandlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.api.auth.CredentialStore;
import com.zentafen.android.networklib.common.LocalPreferences;
import com.zentafen.android.networklib.common.TrackingIdProvider;
import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.cache.DeviceCache;
import com.zentafen.matchlocal.cache.EditProfileSurveyCache;
import com.zentafen.matchlocal.cache.FeatureFlags;
import com.zentafen.matchlocal.cache.OnboardingCache;
import com.zentafen.matchlocal.cache.OnboardingProfileCache;
import com.zentafen.matchlocal.cache.ProfileCache;
import com.zentafen.matchlocal.cache.SearchFilterFactory;
import com.zentafen.matchlocal.events.DialogRequestEvent;
import com.zentafen.matchlocal.events.LoginRequestEvent;
import com.zentafen.matchlocal.events.LoginResponseEvent;
import com.zentafen.matchlocal.events.ProfileG4RequestEvent;
import com.zentafen.matchlocal.events.ProfileRequestEvent;
import com.zentafen.matchlocal.events.RetrieveEmailRequestEvent;
import com.zentafen.matchlocal.events.RetrievePasswordRequestEvent;
import com.zentafen.matchlocal.events.ShortcutDataResponseEvent;
import com.zentafen.matchlocal.events.UserRequestEvent;
import com.zentafen.matchlocal.flows.login.LoginActivity;
import com.zentafen.matchlocal.flows.messaging.smartfilter.SmartFilterManager;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.util.DeepLinkHelper;
import com.zentafen.matchlocal.util.ImageLoader2;
import com.zentafen.matchlocal.util.LoginSessionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class SessionHandler extends BaseEventHandler
{

    private static SessionHandler instance;


    private SessionHandler(Context context)
    {
        super(context);
    }


    public static synchronized void init(Context context)
    {
        if (instance == null)
        {
            instance = new SessionHandler(context);
            instance.getEventBus().register(instance);
        }
    }

    /**
     * Order: track the event, drop tokens and pending requests, wipe stored data, then open the
     * login screen. finishAffinity closes this activity and those below it in the task with the
     * same affinity, so Back does not return to them.
     */
    public static void signOut(Activity activity)
    {
        Analytics.trackEvent("_SettingsScreen_SignOut");
        ApiClient.getInstance().clearTokens();
        ApiClient.getInstance().cancelAllRequests();
        clearUserData(activity);
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finishAffinity();
    }

    /**
     * Wipes per-user state without touching tokens or navigation, so it can be called on its own;
     * the activity serves only as the Context for the credential store and LocalPreferences.
     */
    public static void clearUserData(Activity activity)
    {
        AppPreferences.setCoachingMessageBoxDisplayedDay(0);
        AppPreferences.setCoachingMessageBoxDismissedDay(0);
        CurrentUser.clearCurrentUser();
        CredentialStore.getInstance().clearCredentials(activity);
        OnboardingProfileCache.clear();
        EditProfileSurveyCache.clear();
        OnboardingCache.clear();
        DeviceCache.clear();
        AppPreferences.clearTopSpotCounters();
        // This is the same store that saveTrackingIds writes tracking_id and banner_id into after
        // each login response.
        LocalPreferences.getInstance(activity).clear();
        SmartFilterManager.getInstance().reset();
        ProfileCache.clear();
    }

    /**
     * Empties the onboarding profile cache, then posts a profile request for the current numeric
     * profile id and returns without waiting for it.
     */
    public static void requestProfile()
    {
        OnboardingProfileCache.clear();
        EventBus.getDefault().post(new ProfileRequestEvent(CurrentUser.getNumericProfileId()));
    }

    /**
     * Maximum int priority, so among subscribers delivered on the same thread this one gets each
     * login event first.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = 2147483647)
    public void onMessageEvent(LoginRequestEvent requestEvent)
    {
        SearchFilterFactory.resetIfUserChanged(requestEvent.getUsername());
        AppPreferences.setSearchFilterUserName(requestEvent.getUsername());
        // Posted before the API call starts, so the dialog request goes out even if the login call
        // throws.
        EventBus.getDefault().post(new DialogRequestEvent(true));
        ApiRequests.login(requestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = 2147483647)
    public void onMessageEvent(LoginResponseEvent responseEvent)
    {
        Logger.info(tag, "LoginResponseEvent");
        // Credentials and the profile request depend on success, but the session hooks and
        // tracking-id save below run after failed logins too.
        if (responseEvent.isLoginSuccessful())
        {
            // The response carries its originating request, which must be a LoginRequestEvent; its
            // user name and password are stored.
            LoginRequestEvent requestEvent = (LoginRequestEvent) responseEvent.getRequest();
            CredentialStore.getInstance().saveCredentials(context, requestEvent.getUsername(), requestEvent.getPassword());
            // A successful login without a login result still saves credentials but skips storing
            // the user id and requesting the profile.
            if (responseEvent.getLoginResult() != null)
            {
                AppPreferences.setPreviousUserId(responseEvent.getLoginResult().getUserId());
                Logger.info(tag, "LoginResponseEvent -> ProfileG4RequestEvent");
                // The profile is requested with the login result's user id, not CurrentUser's
                // numeric id as requestProfile uses.
                EventBus.getDefault().post(new ProfileG4RequestEvent(responseEvent.getLoginResult().getUserId()));
            }
        }
        LoginSessionUtils.handleLoginCompleted();
        LoginSessionUtils.handleSessionStarted();
        saveTrackingIds();
    }

    private void saveTrackingIds()
    {
        try
        {
            // Each id is read and written separately, so if reading the tracking id throws, the
            // trace is printed and banner_id is not written either.
            LocalPreferences.getInstance(context).putString("tracking_id", TrackingIdProvider.getInstance().getTrackingId());
            LocalPreferences.getInstance(context).putString("banner_id", TrackingIdProvider.getInstance().getBannerId());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = 2147483647)
    public void onMessageEvent(UserRequestEvent requestEvent)
    {
        ApiRequests.getUser(requestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = 2147483647)
    public void onMessageEvent(RetrieveEmailRequestEvent requestEvent)
    {
        ApiRequests.retrieveEmail(requestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = 2147483647)
    public void onMessageEvent(RetrievePasswordRequestEvent requestEvent)
    {
        ApiRequests.retrievePassword(requestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = 2147483647)
    public void onMessageEvent(ShortcutDataResponseEvent responseEvent)
    {
        Logger.debug(tag, "shortcut: onMessageEvent(ShortcutDataResponseEvent responseEvent)");
        // All five checks must hold: Android 8.0 (API 26) or later, a non-null event and profile,
        // a non-empty photo URL and shortcuts enabled; otherwise the event is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                responseEvent != null &&
                responseEvent.getProfile() != null &&
                !TextUtils.isEmpty(responseEvent.getProfile().getPhotoUrl()) &&
                FeatureFlags.isShortcutsEnabled())
        {
            Logger.debug(tag,
                    String.format("shortcut data received responseEvent: %s %s %s %s",
                        responseEvent.isRoundImage(),
                        responseEvent.getShortcutId(),
                        responseEvent.getShortcutLabel(),
                        responseEvent.getProfile().getPhotoUrl()));
            // A null bitmap from ImageLoader2 means no shortcut is added and nothing more is
            // logged.
            Bitmap bmp = ImageLoader2.loadBitmap(responseEvent.getProfile().getPhotoUrl(), responseEvent.isRoundImage());
            if (bmp != null)
            {
                Logger.debug(tag, "shortcut data bitmap size: " + bmp.getByteCount());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    DeepLinkHelper.addShortcut(context, responseEvent.getShortcutId(), true, bmp);
                }
            }
        }

    }

}
