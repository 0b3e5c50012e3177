/*
 * Decides which screen to show when the app is opened from a push notification, a deep link action
 * or a web link, and whether a free user gets the subscription upsell instead. routeToScreen reads
 * the intent extras first: an external URL wins, then a deep link action, which is mapped to an
 * integer code and then to a screen, then the notification type. Without those extras it falls
 * back to the last path segment of the intent's data URI. Tab changes are posted as
 * NavigationEvent on the default EventBus, while full screens are started directly on the given
 * context; the private helpers hold the premium check and the upsell launch.
 */
package com.zentafen.matchlocal.flows.landing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zentafen.android.networklib.common.LocalPreferences;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.cache.FeatureFlags;
import com.zentafen.matchlocal.flows.matchevents.MatchEventsActivity;
import com.zentafen.matchlocal.flows.messaging.model.Conversation;
import com.zentafen.matchlocal.flows.messaging.notifications.NewMessageNotifier;
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity;
import com.zentafen.matchlocal.flows.missedconnection.NearbyActivity;
import com.zentafen.matchlocal.flows.myprofile.MyProfileActivity;
import com.zentafen.matchlocal.flows.profile.ProfileG4Activity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.flows.subscriptionbenefits.SubscriptionBenefitsActivity;
import com.zentafen.matchlocal.flows.whoviewedme.ViewedMeActivity;
import com.zentafen.matchlocal.logging.Logger;

import org.greenrobot.eventbus.EventBus;

public class RoutingHelper {

    //Consolidating logic of where to route user user will be on which tab/screen as well as which upsells they might see
    public static void routeToScreen(Context context, Intent intent) {
        Logger.debug("RoutingHelper", "routeAppToAppropriateScreen");

        // Premium status is read once here and reused by every branch below; only
        // openMessagesOrSubscription reads it again when it is called.
        boolean isUserPremium = CurrentUser.isPremium();

        Bundle extras = intent.getExtras();
        String notificationType = null;
        String deepLinkAction = null;
        String encryptedSenderId = null;
        String promoId = null;
        // Stays 0 when the sender id extra is missing or not a number.
        int rawSenderId = 0;
        // Starts as empty rather than null so that, without an external_url extra, the browser
        // branch is skipped and routing falls through to the deep link action or the notification
        // type.
        String externalUrl = "";
        boolean isRffSender = false;

        // Only intents carrying a notification type or a deep link action are routed by their
        // extras; anything else, including an intent with no extras at all, goes to the data URI
        // branch at the end.
        if (extras != null && (extras.containsKey("notification_type") || extras.containsKey("deep_link_action"))) {

            Logger.debug("RoutingHelper", "routeAppToAppropriateScreen containsKey NOTIFICATION_TYPE");

            // A missing or empty type becomes "not_used", which matches no case of the
            // notification switch, so the string switch below never receives null and such an
            // intent opens nothing by type.
            notificationType = (extras.getString("notification_type") != null) ? extras.getString("notification_type") : null;
            if (TextUtils.isEmpty(notificationType)) {
                notificationType = "not_used";
            }

            deepLinkAction = extras.getString("deep_link_action");
            promoId = extras.getString("promoid");

            Logger.debug("RoutingHelper", "notificationType=" + notificationType);
            Logger.debug("RoutingHelper", "deepLinkAction=" + deepLinkAction);

            // Banner and tracking ids are stored in LocalPreferences only when both keys are
            // present and both values are non-empty; an exception while storing is printed and
            // routing carries on.
            if (extras.containsKey("banner") && extras.containsKey("tracking")) {

                String bannerId = extras.getString("banner");
                String trackingId = extras.getString("tracking");

                if (!TextUtils.isEmpty(bannerId) && !TextUtils.isEmpty(trackingId)) {

                    try {
                        LocalPreferences.getInstance(context).put("banner_id", bannerId);
                        LocalPreferences.getInstance(context).put("tracking_id", trackingId);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }

            try {
                // Example: "12345" gives 12345; a missing key parses the default "0"; a value like
                // "abc" throws, is caught, and leaves rawSenderId at 0, which case 9 then passes
                // on to ProfileG4Activity.
                rawSenderId = Integer.parseInt(extras.getString("sender_user_id", "0"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (extras.containsKey("external_url")) {
                // getString can still return null if the extra holds null, hence the null check
                // before the URL is used.
                externalUrl = extras.getString("external_url");
            }

            // getBoolean yields false when the key is absent, so free users are then not let
            // through by the RFF checks below.
            isRffSender = extras.getBoolean("isrffsender");
            Logger.debug("RoutingHelper", "isRFFSender = " + isRffSender);

            //Hitting an external URL in browser
            if (externalUrl != null && !TextUtils.isEmpty(externalUrl)) {
                Logger.debug("RoutingHelper", "External URL -> " + externalUrl);

                openExternalUrl(context, externalUrl);
            } else {

                // Map the deep link action to a screen code, then open that screen
                if (deepLinkAction != null && !TextUtils.isEmpty(deepLinkAction)) {

                    // -1 marks an unrecognised action; no case of the second switch matches it, so
                    // nothing is opened and the app stays where it is.
                    int deepLinkCode = -1;

                    // Example: ACTION_LAUNCH_WVM gives code 10, which the next switch turns into
                    // ViewedMeActivity for a premium user or the subscription upsell for a free
                    // one.
                    switch (deepLinkAction) {
                        case "com.zentafen.intent.action.ACTION_LAUNCH_RATE_CARD":
                            deepLinkCode = 0;
                            break;
                        case "com.zentafen.intent.action.ACTION_LAUNCH_MY_PROFILE_DASH":
                            deepLinkCode = 1;
                            break;
                        case "com.zentafen.intent.action.ACTION_LAUNCH_MY_PROFILE":
                            deepLinkCode = 2;
                            break;
                        case "com.zentafen.intent.action.ACTION_LAUNCH_HOME":
                            deepLinkCode = 3;
                            break;
                        case "com.zentafen.intent.action.ACTION_LAUNCH_SEARCH":
                            deepLinkCode = 4;
                            break;
                        case "com.zentafen.intent.action.ACTION_LAUNCH_WHAT_IF":
                            deepLinkCode = 5;
                            break;
                        case "com.zentafen.intent.action.ACTION_LAUNCH_NOTIFICATION_CENTER":
                            deepLinkCode = 6;
                            break;
                        case "com.zentafen.intent.action.ACTION_LAUNCH_EMAIL_DASH":
                            deepLinkCode = 7;
                            break;
                        case "com.zentafen.intent.action.ACTION_LAUNCH_EMAIL":
                            deepLinkCode = 8;
                            break;
                        case "com.zentafen.intent.action.ACTION_LAUNCH_SENDER_PROFILE":
                            deepLinkCode = 9;
                            break;
                        case "com.zentafen.intent.action.ACTION_LAUNCH_WVM":
                            deepLinkCode = 10;
                            break;
                        case "com.zentafen.intent.action.ACTION_LAUNCH_PHOTO_UPLOAD":
                            deepLinkCode = 11;
                            break;
                        case "com.zentafen.intent.action.ACTION_LAUNCH_MISSED_CONNECTIONS":
                            deepLinkCode = 12;
                            break;
                        case "com.zentafen.intent.action.ACTION_LAUNCH_EVENTS":
                            deepLinkCode = 13;
                            break;
                        case "com.zentafen.intent.action.ACTION_LAUNCH_PREMIUM":
                            deepLinkCode = 14;
                            break;
                        default:
                            Logger.debug("RoutingHelper", "Unknown deep link action ignored: " + deepLinkAction);
                            break;
                    }

                    switch (deepLinkCode){
                        case 0: {
                            //Free user rate card
                            Intent subscribeIntent = new Intent(context, SubscriptionActivity.class);
                            // The promo id read from the extras is passed on; it is null when the
                            // promoid extra is absent.
                            subscribeIntent.putExtra("promoid", promoId);
                            context.startActivity(subscribeIntent);

                            break;
                        }
                        case 1: {
                            //My Profile tab
                            EventBus.getDefault().post(new NavigationEvent("ME"));
                            break;
                        }
                        case 2: {
                            //Launch my profile screen within My Profile container screen
                            MyProfileActivity.start(context, CurrentUser.getUserId());
                            break;
                        }
                        case 3: {
                            //Matches tab, unless the feature flag is on
                            if (!FeatureFlags.isNearbyEnabled()) {
                                EventBus.getDefault().post(new NavigationEvent("MATCHES"));
                            }
                            break;
                        }
                        case 4: {
                            //Search
                            EventBus.getDefault().post(new NavigationEvent("DISCOVER_SEARCH"));
                            break;
                        }
                        case 5: {
                            //What If
                            EventBus.getDefault().post(new NavigationEvent("DISCOVER_WHAT_IF"));
                            break;
                        }
                        case 6: {
                            //Likes
                            EventBus.getDefault().post(new NavigationEvent("LIKES_YOU"));
                            break;
                        }
                        case 7: {
                            //Message list
                            EventBus.getDefault().post(new NavigationEvent("MESSAGES"));
                            break;
                        }
                        case 8: {
                            //Message Thread Screen
                            EventBus.getDefault().post(new NavigationEvent("MESSAGES"));
                            // The encrypted sender id is only read in this case and in the email
                            // notification case; it is null if the extra is absent.
                            encryptedSenderId = extras.getString("encrypted_sender_user_id");

                            // The push event is posted before the thread or the upsell is opened,
                            // for free users as well as premium ones.
                            EventBus.getDefault().post(new NewMessageNotifier.PushFromUserEvent(encryptedSenderId));

                            // Free users reach the thread only when the sender is flagged as RFF;
                            // otherwise the upsell opens on top of the Messages tab selected
                            // above.
                            if (isRffSender || isUserPremium) {
                                MessagesActivity.start(context, Conversation.forUser(encryptedSenderId));
                            } else {
                                openSubscriptionUpsell(context);
                            }

                            break;
                        }
                        case 9: {
                            //Sender's profile screen
                            ProfileG4Activity.startWithUserId(context, rawSenderId);
                            break;
                        }
                        case 10: {
                            //Who viewed me (if Premium launch ViewedMeActivity, otherwise show the upsell)
                            if (isUserPremium) {
                                Intent nearbyIntent = new Intent(context, ViewedMeActivity.class);
                                context.startActivity(nearbyIntent);
                            } else {
                                openSubscriptionUpsell(context);
                            }
                            break;
                        }
                        case 11: {
                            //Launch my profile screen within My Profile container screen for photo upload
                            MyProfileActivity.startForPhotoUpload(context, CurrentUser.getUserId(), true);
                            break;
                        }
                        case 12: {
                            //Nearby Screen
                            if (FeatureFlags.isNearbyEnabled()) {
                                EventBus.getDefault().post(new NavigationEvent("ME"));

                                Intent nearbyIntent = new Intent(context, NearbyActivity.class);
                                context.startActivity(nearbyIntent);

                            } else {
                                EventBus.getDefault().post(new NavigationEvent("DISCOVER_MISSED_CONNECTIONS"));
                            }
                            break;
                        }
                        case 13: {
                            //Events screen
                            Intent evensIntent = new Intent(context, MatchEventsActivity.class);
                            context.startActivity(evensIntent);
                            break;
                        }
                        case 14: {
                            //Launch Premium Benefits
                            Intent premiumBenefitsActivity = new Intent(context, SubscriptionBenefitsActivity.class);
                            context.startActivity(premiumBenefitsActivity);
                            break;
                        }
                    }

                } else {

                    // No deep link action: route by the notification type
                    switch (notificationType) {
                        // Both interested and ratedyes notifications open the Likes tab for
                        // premium users; free users get the upsell and no tab change.
                        case "interested":
                        case "ratedyes": {
                            //Likes
                            if (isUserPremium) {
                                EventBus.getDefault().post(new NavigationEvent("LIKES_YOU"));
                            } else {
                                openSubscriptionUpsell(context);
                            }
                            break;
                        }
                        case "missedconnection": {
                            //Missed Connections Screen
                            EventBus.getDefault().post(new NavigationEvent("DISCOVER_MISSED_CONNECTIONS"));
                            break;
                        }
                        // Posts the push event for the sender, selects the Messages tab, then
                        // opens the thread for premium users or RFF senders and the upsell for
                        // everyone else.
                        case "email": {
                            //Message Thread Screen
                            encryptedSenderId = extras.getString("encrypted_sender_user_id");

                            EventBus.getDefault().post(new NewMessageNotifier.PushFromUserEvent(encryptedSenderId));

                            if (deepLinkAction != null && !TextUtils.isEmpty(deepLinkAction)) {
                                if (TextUtils.equals(deepLinkAction, "com.zentafen.intent.action.ACTION_LAUNCH_EMAIL_DASH")) {
                                    //Message Tab
                                    EventBus.getDefault().post(new NavigationEvent("MESSAGES"));

                                } else { //Launch Messages Thread

                                    EventBus.getDefault().post(new NavigationEvent("MESSAGES"));

                                    if (isRffSender || isUserPremium) {
                                        MessagesActivity.start(context, Conversation.forUser(encryptedSenderId));
                                    } else {
                                        openSubscriptionUpsell(context);
                                    }
                                }
                            } else {
                                EventBus.getDefault().post(new NavigationEvent("MESSAGES"));

                                if (isRffSender || isUserPremium) {
                                    MessagesActivity.start(context, Conversation.forUser(encryptedSenderId));
                                } else {
                                    openSubscriptionUpsell(context);
                                }
                            }

                            break;
                        }
                        case "viewedme": {
                            //Who viewed me

                            if (isUserPremium) {

                                Intent wvmSpeedBumpIntent = new Intent(context, ViewedMeActivity.class);
                                context.startActivity(wvmSpeedBumpIntent);

                            } else {
                                openSubscriptionUpsell(context);
                            }

                            break;
                        }
                        case "dailymatches": {
                            //Daily Matches
                            EventBus.getDefault().post(new NavigationEvent("MATCHES"));
                            break;
                        }
                        case "photolike": {
                            //Likes (if Free Launch Premium)
                            if (isUserPremium || isRffSender) {
                                EventBus.getDefault().post(new NavigationEvent("LIKES_YOU"));
                            } else {
                                openSubscriptionUpsell(context);
                            }
                            break;
                        }
                        // Unknown types, including the "not_used" value set above, leave the app
                        // on its current screen.
                        default: {
                            break;
                        }
                    }
                }
            }
        } else {
            // Web links carry their target in the URI path; only the last path segment and the uid
            // or suid query parameters are used.
            Uri data = intent.getData();

            if (data != null) {
                Logger.debug("RoutingHelper", "HANDLE EMAIL DEEPLINK - routeAppToAppropriateScreen: data=" + data);

                String lastPathSegment = data.getLastPathSegment();
                Logger.debug("RoutingHelper", "lastPathSegment=" + lastPathSegment);

                // A missing or empty last segment, as in a link with only a host, routes nowhere.
                if (TextUtils.isEmpty(lastPathSegment)) {
                    return;
                }

                // Each comparison lowercases the segment first, so a path ending in WhoViewedMe
                // and one ending in whoviewedme take the same branch.
                if (lastPathSegment.toLowerCase().equals("premiumbenefits")) {
                    Logger.debug("RoutingHelper", "premiumbenefits");

                    Intent premiumBenefitsActivity = new Intent(context, SubscriptionBenefitsActivity.class);
                    context.startActivity(premiumBenefitsActivity);

                } else if (lastPathSegment.toLowerCase().equals("matches")) {
                    Logger.debug("RoutingHelper", "matches");

                    EventBus.getDefault().post(new NavigationEvent("MATCHES"));

                } else if (lastPathSegment.toLowerCase().equals("whoviewedme")) {
                    Logger.debug("RoutingHelper", "whoviewedme");

                    Intent wvmSpeedBumpIntent = new Intent(context, ViewedMeActivity.class);
                    context.startActivity(wvmSpeedBumpIntent);

                } else if (lastPathSegment.toLowerCase().equals("myprofileview")) {
                    Logger.debug("RoutingHelper", "myprofileview");
                    EventBus.getDefault().post(new NavigationEvent("ME"));

                } else if (lastPathSegment.toLowerCase().equals("likes")) {
                    Logger.debug("RoutingHelper", "likes");
                    EventBus.getDefault().post(new NavigationEvent("LIKES_YOU"));

                } else if (lastPathSegment.toLowerCase().equals("profile")) {
                    Logger.debug("RoutingHelper", "profile");

                    // The profile is opened by the encrypted id from the uid query parameter;
                    // without it nothing is started and the current screen stays.
                    String encryptedUserId = data.getQueryParameter("uid");
                    if (!TextUtils.isEmpty(encryptedUserId)) {
                        ProfileG4Activity.startWithEncryptedUserId(context, encryptedUserId);
                    } else {
                        Logger.debug("RoutingHelper", "profile - no encryptedUserId - stay on search");
                    }

                } else if (lastPathSegment.toLowerCase().equals("messages")) {
                    Logger.debug("RoutingHelper", "messages");

                    // Free users get the upsell; premium users land on the Messages tab without
                    // opening a thread.
                    if (!isUserPremium) {
                        openSubscriptionUpsell(context);
                    } else {
                        //Message Tab
                        EventBus.getDefault().post(new NavigationEvent("MESSAGES"));
                    }
                } else if (lastPathSegment.toLowerCase().equals("message")) {
                    Logger.debug("RoutingHelper", "message");

                    if (!isUserPremium) {
                        openSubscriptionUpsell(context);
                    } else {

                        // With a uid, the push event is posted and openMessagesOrSubscription
                        // opens that thread; without one only the Messages tab is selected.
                        String uId = data.getQueryParameter("uid");
                        if (!TextUtils.isEmpty(uId)) {
                            EventBus.getDefault().post(new NewMessageNotifier.PushFromUserEvent(uId));

                            openMessagesOrSubscription(context, uId);
                        } else {
                            EventBus.getDefault().post(new NavigationEvent("MESSAGES"));
                        }
                    }

                } else {

                    // Any other segment: free users get the upsell, while premium users get a
                    // thread only when the suid query parameter is set; without it nothing
                    // happens.
                    if (!isUserPremium) {
                        Logger.debug("RoutingHelper", "else - showSubscriptionRateCard - lastPathSegment.toLowerCase(): " + lastPathSegment.toLowerCase());

                        openSubscriptionUpsell(context);
                    } else {
                        String suId = data.getQueryParameter("suid");

                        if (!TextUtils.isEmpty(suId)) {
                            Logger.debug("RoutingHelper", "else - launchCommunicationHistoryWithUser - lastPathSegment.toLowerCase(): " + lastPathSegment.toLowerCase());

                            openMessagesOrSubscription(context, suId);
                        }
                    }
                }
            } else {
                Logger.debug("RoutingHelper", "routeAppToAppropriateScreen ignored since data is null");
            }
        }
    }

    /**
     * Opens the conversation for the given encrypted id when CurrentUser reports premium at call
     * time, and the subscription upsell otherwise.
     */
    private static void openMessagesOrSubscription(Context context, String suid) {
        if (CurrentUser.isPremium()) {
            MessagesActivity.start(context, Conversation.forUser(suid));
        } else {
            openSubscriptionUpsell(context);
        }
    }

    /**
     * Only absolute http or https links with a non-empty host are handed to a browser; a value
     * without a scheme, or with another scheme such as mailto, is logged and dropped.
     */
    private static void openExternalUrl(Context context, String externalUrl) {
        Uri externalUri = Uri.parse(externalUrl);
        String scheme = externalUri.getScheme();
        if (scheme == null
                || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                || TextUtils.isEmpty(externalUri.getHost())) {
            Logger.debug("RoutingHelper", "External URL ignored, not a web address: " + externalUrl);
            return;
        }
        Intent externalUrlIntent = new Intent(Intent.ACTION_VIEW, externalUri);
        // CATEGORY_BROWSABLE limits the match to activities that declare they accept browsable
        // intents.
        externalUrlIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        context.startActivity(externalUrlIntent);
    }

    /**
     * Starts SubscriptionActivity with no promo id, unlike deep link code 0, which passes the
     * promoid extra along.
     */
    private static void openSubscriptionUpsell(Context context) {
        //Launch RateCard/Subscription Activity
        Intent upsellIntent = new Intent(context, SubscriptionActivity.class);
        context.startActivity(upsellIntent);
    }

}
