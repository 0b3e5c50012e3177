/*
 * Lists the Match Phone connection states, each with a string value, and converts a string or a
 * numeric code into a constant. Neither converter throws: unmatched input gives
 * DOESNOTHAVEFEATURE, so callers always get a non-null status. The cards use fromCode to turn the
 * current user's stored match talk status into a constant.
 */
package com.zentafen.matchlocal.flows.profile.addon.matchphone;

import com.zentafen.matchlocal.logging.Logger;

/**
 * Match phone - Match Talk
 */
public enum MatchPhoneStatus {
    CONNECTED("Connected"),
    DOESNOTHAVEFEATURE("DoesntHaveFeature"),
    NOTCONNECTED("NotConnected"),
    REQUESTSENT("RequestSent"),
    RESPONSEPENDING("ResponsePending"),
    SENTPENDING("SentPending"),
    NOCONNECTION("NoConnection"),
    RECEIVEDPENDING("ReceivedPending");

    private final String value;

    private MatchPhoneStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Compares each constant's value ignoring case, so "connected" gives CONNECTED. A null or
     * unmatched string quietly gives DOESNOTHAVEFEATURE instead of throwing.
     */
    public static MatchPhoneStatus fromValue(String v) {
        for (MatchPhoneStatus c : MatchPhoneStatus.values()) {
            if (c.getValue().equalsIgnoreCase(v)) { // don't  use equals function as it is case-sensitive
                return c;
            }
        }
        return MatchPhoneStatus.DOESNOTHAVEFEATURE;
    }

    // maps a numeric match talk status code; unknown codes fall back to DOESNOTHAVEFEATURE
    public static MatchPhoneStatus fromCode(int matchTalkStatus) {
        // Only five constants can come from a code; REQUESTSENT, RESPONSEPENDING and NOCONNECTION
        // are never produced here. For example, code 3 gives RECEIVEDPENDING, and code 9 writes a
        // warning to the log before falling back.
        switch (matchTalkStatus) {
            case 0:
                return MatchPhoneStatus.DOESNOTHAVEFEATURE;
            case 1:
                return MatchPhoneStatus.NOTCONNECTED;
            case 2:
                return MatchPhoneStatus.SENTPENDING;
            case 3:
                return MatchPhoneStatus.RECEIVEDPENDING;
            case 4:
                return MatchPhoneStatus.CONNECTED;
            default:
                Logger.warn(MatchPhoneStatus.class.getSimpleName(), "fromMatchPhone: unknown matchTalkStatus: " + matchTalkStatus);
                return MatchPhoneStatus.DOESNOTHAVEFEATURE;
        }
    }
}
