/*
 * Connects profile-related bus events to the network layer and local storage. Request events are
 * passed to the matching ApiRequests call, and response events are written into AppPreferences.
 * Profile responses are stored only when they belong to the signed-in user from CurrentUser, so a
 * fetch of someone else's profile never overwrites the cached current-user profile. init must run
 * once before any of these events reach this class, and every handler runs in EventBus background
 * mode so network and storage work stays off the main thread when events are posted from it.
 */
package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

import com.zentafen.android.networklib.model.UserProfile;
import com.zentafen.android.networklib.model.UserSettings;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.response.ApiResponse;
import com.zentafen.android.networklib.model.response.ProfileResponse;
import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.events.BlockFromContactRequestEvent;
import com.zentafen.matchlocal.events.EditSelfEssaysRequestEvent;
import com.zentafen.matchlocal.events.OnboardingProfileRequestEvent;
import com.zentafen.matchlocal.events.PostSeekAttributesRequestEvent;
import com.zentafen.matchlocal.events.PostSelfAttributesRequestEvent;
import com.zentafen.matchlocal.events.ProfileG4RequestEvent;
import com.zentafen.matchlocal.events.ProfileG4ResponseEvent;
import com.zentafen.matchlocal.events.ProfileProPurchasesStatusRequestEvent;
import com.zentafen.matchlocal.events.ProfileProPurchasesStatusResponseEvent;
import com.zentafen.matchlocal.events.ProfileRequestEvent;
import com.zentafen.matchlocal.events.ProfileResponseEvent;
import com.zentafen.matchlocal.events.ProfileSaveRequestEvent;
import com.zentafen.matchlocal.events.ProfileSubmittedRequestEvent;
import com.zentafen.matchlocal.events.ProfileSubmittedResponseEvent;
import com.zentafen.matchlocal.events.ProfileVisibilityRequestEvent;
import com.zentafen.matchlocal.events.ProfileVisibilityResponseEvent;
import com.zentafen.matchlocal.events.SelfAttributesRequestEvent;
import com.zentafen.matchlocal.events.UnblockFromContactRequestEvent;
import com.zentafen.matchlocal.events.UserSettingsRequestEvent;
import com.zentafen.matchlocal.events.UserSettingsResponseEvent;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.prefs.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class ProfileEventHandler extends BaseEventHandler {
    /**
     * Set by init and never cleared in this class, so any init call after the first does nothing.
     */
    private static ProfileEventHandler instance;

    private ProfileEventHandler(Context pContext) {
        super(pContext);
    }

    /**
     * Creates the single instance and registers it with the event bus.
     */
    public static synchronized void init(Context context) {
        // Checking for null inside a synchronized method lets repeated or concurrent init calls
        // create and register only one instance. EventBus throws if the same object is registered
        // twice.
        if (instance == null) {
            instance = new ProfileEventHandler(context);
            instance.getEventBus().register(instance);
        }
    }

    //
    // Receive
    //

    @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = Integer.MAX_VALUE)
    public void onMessageEvent(ProfileResponseEvent pResponseEvent) {

        // Responses for any other numeric profile id are ignored here. The maximum priority asks
        // the bus to deliver this event here before lower-priority subscribers of the same event.
        if (CurrentUser.getNumericProfileId() != pResponseEvent.getProfileId()) {
            return;
        }

        //
        // Record Profile for current user.
        //

        ProfileResponse profileResponse = pResponseEvent.getResponse();
        // A null response or an empty profile list leaves the stored profile as it was.
        if (profileResponse == null || profileResponse.getProfiles().isEmpty()) {
            return;
        }

        // Only the first profile in the list is stored, and any further entries are ignored.
        Profile profile = profileResponse.getProfiles().get(0);
        if (profile == null) {
            return;
        }

        Logger.d(logTag, "onMessageEvent(ProfileResponseEvent responseEvent)");
        AppPreferences.setCurrentUserProfile(profile);
    }

    /**
     * Uses the same current-user filter as above, but keyed by the string user id. The null check
     * skips storing when no user id is known, and a mismatch is only logged.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = Integer.MAX_VALUE)
    public void onMessageEvent(ProfileG4ResponseEvent pResponseEvent) {
        // Profile information is for current user
        if (CurrentUser.getUserId() != null && CurrentUser.getUserId().equals(pResponseEvent.getProfileId())) {
            // The payload is cast to ApiResponse to reach its user profile, so a payload of any
            // other type fails with ClassCastException.
            UserProfile userProfile = ((ApiResponse) pResponseEvent.getResponse()).getUserProfile();
            if (userProfile != null) {
                Logger.info(logTag, "ProfileG4ResponseEvent -> setCurrentUserProfileG4");
                AppPreferences.setCurrentUserProfileG4(userProfile);
            } else {
                Logger.info(logTag, "ProfileG4ResponseEvent -> null profile");
            }
        } else {
            Logger.info(logTag, "ProfileG4ResponseEvent -> ignored. UserProvider.getEncryptedUserId() = " + CurrentUser.getUserId());
        }
    }

    /**
     * Each request handler below only hands its event unchanged to ApiRequests and stores nothing
     * itself.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(ProfileRequestEvent pRequestEvent) {
        ApiRequests.getProfile(pRequestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(ProfileG4RequestEvent pRequestEvent) {
        ApiRequests.getProfileG4(pRequestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(ProfileVisibilityRequestEvent pRequestEvent) {
        ApiRequests.updateProfileVisibility(pRequestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(ProfileVisibilityResponseEvent pResponseEvent) {
        // The visibility is stored with no current-user check, unlike the profile responses above.
        AppPreferences.setCurrentUserVisibility(pResponseEvent.getVisibility());
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(UserSettingsRequestEvent pRequestEvent) {
        ApiRequests.getUserSettings(pRequestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(UserSettingsResponseEvent pResponseEvent) {
        UserSettings userSettings = pResponseEvent.getUserSettings();
        // A null settings object leaves the stored settings unchanged. Only the inner settings
        // value is persisted.
        if (userSettings != null) {
            AppPreferences.setUserSettings(userSettings.getSettings());
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(ProfileProPurchasesStatusRequestEvent pRequestEvent) {
        ApiRequests.getProPurchasesStatus(pRequestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(ProfileProPurchasesStatusResponseEvent pResponseEvent) {
        AppPreferences.setProPurchasesStatus(pResponseEvent.getPurchasesStatus());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(ProfileSaveRequestEvent pRequestEvent) {
        ApiRequests.saveProfile(pRequestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(EditSelfEssaysRequestEvent pRequestEvent) {
        ApiRequests.editSelfEssays(pRequestEvent);
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(PostSelfAttributesRequestEvent pRequestEvent) {
        ApiRequests.postSelfAttributes(pRequestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(PostSeekAttributesRequestEvent pRequestEvent) {
        ApiRequests.postSeekAttributes(pRequestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(SelfAttributesRequestEvent pRequestEvent) {
        ApiRequests.getSelfAttributes(pRequestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(BlockFromContactRequestEvent pRequestEvent) {
        ApiRequests.blockContact(pRequestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(UnblockFromContactRequestEvent pRequestEvent) {
        ApiRequests.unblockContact(pRequestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(ProfileSubmittedRequestEvent pRequestEvent) {
        ApiRequests.postProfileSubmitted(pRequestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(ProfileSubmittedResponseEvent pResponseEvent) {
        // A successful submission triggers a settings refresh by posting a new request to the
        // default bus. If this instance is registered on that bus, the request reaches the
        // UserSettingsRequestEvent handler above, and the UserSettingsResponseEvent handler then
        // stores the result.
        if (pResponseEvent.isSuccessful()) {
            EventBus.getDefault().post(new UserSettingsRequestEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(OnboardingProfileRequestEvent event) {
        // The about-me text is read from CurrentUser when this background handler runs, not taken
        // from the event.
        ApiRequests.updateOnboardingProfile(CurrentUser.getCurrentUser().getAboutMe(), event);
    }
}
