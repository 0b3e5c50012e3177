package com.zentafen.matchlocal.flows.matchtalk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zentafen.matchlocal.events.matchtalk.AcceptMatchTalkInviteRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.RequestMatchTalkInviteRequestEvent;
import com.zentafen.matchlocal.flows.profile.addon.matchphone.MatchPhoneStatus;
import com.zentafen.matchlocal.flows.subscription.MatchTalkPurchaseActivity;
import com.zentafen.matchlocal.prefs.AppPreferences;

import org.greenrobot.eventbus.EventBus;

/**
 * Match Phone (Match Talk) steps: buying the feature, verifying the member's number, inviting a
 * match to connect or accepting their invite, and calling a connected contact.
 */
public final class MatchTalkFlow {

    private MatchTalkFlow() {
    }

    /**
     * Runs the next step for a match's phone card. myStatus is the member's own Match Phone
     * status, matchStatus the connection with the other member (userId).
     */
    public static void start(Context context, MatchPhoneStatus myStatus, MatchPhoneStatus matchStatus,
                             String userId, boolean fromProfile, boolean prompted) {
        if (!isMatchPhonePurchased(myStatus)) {
            MatchTalkPurchaseActivity.start(context);
            return;
        }
        if (!AppPreferences.hasVerifiedMatchPhoneNumber()) {
            context.startActivity(new Intent(context, PhoneVerificationActivity.class));
            return;
        }
        switch (matchStatus) {
            case CONNECTED:
                MatchTalkActivity.start(context, fromProfile ? "profile" : "search");
                break;
            case RECEIVEDPENDING:
            case RESPONSEPENDING:
                // The match's name is not known on this path.
                EventBus.getDefault().post(new AcceptMatchTalkInviteRequestEvent(userId, null, true));
                break;
            case SENTPENDING:
            case REQUESTSENT:
                // The invite is out already; nothing to do until the match answers.
                break;
            default:
                EventBus.getDefault().post(new RequestMatchTalkInviteRequestEvent(userId));
                break;
        }
    }

    /** A member who has Match Phone has any status other than "doesn't have the feature". */
    public static boolean isMatchPhonePurchased(MatchPhoneStatus status) {
        return status != null && status != MatchPhoneStatus.DOESNOTHAVEFEATURE;
    }

    public static boolean hasPurchasedMatchPhone(String status) {
        return isMatchPhonePurchased(MatchPhoneStatus.fromValue(status));
    }

    /** The status as stored in preferences: its wire value. */
    public static String toPreferenceValue(MatchPhoneStatus status) {
        return status == null ? MatchPhoneStatus.DOESNOTHAVEFEATURE.getValue() : status.getValue();
    }

    /** Opens the dialer on a connected contact's (Match Phone) number. */
    public static void contactPhoneNumber(Context context, String phoneNumber) {
        if (context == null || TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
