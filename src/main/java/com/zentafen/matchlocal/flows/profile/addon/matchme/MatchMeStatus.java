package com.zentafen.matchlocal.flows.profile.addon.matchme;

import com.zentafen.android.networklib.model.matchme.MatchEligibility;

/**
 * Match me status
 */
public enum MatchMeStatus {
    ELIGIBLE("Eligible"),
    NOTELIGIBLE("NotEligible"),
    MATCHED("Matched"),
    RATEDYES("RatedYes"),
    RATEDNO("RatedNo");
    private final String value;

    private MatchMeStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matches the wire string ignoring case, e.g. "ratedyes" gives RATEDYES. Null or unknown input
     * throws IllegalArgumentException.
     */
    public static MatchMeStatus fromValue(String v) {
        for (MatchMeStatus c : MatchMeStatus.values()) {
            if (c.getValue().equalsIgnoreCase(v)) { // don't  use equals function as it is case-sensitive
                return c;
            }
        }
        throw new IllegalArgumentException(String.format("There is no value with name '%s' in Enum %s", v, MatchMeStatus.class.getName()));
    }

    /**
     * Order matters: a rating status of 2 or 3 wins over isMatched(), and matched wins over
     * eligibility. A null eligibility reads as NOTELIGIBLE.
     */
    public static MatchMeStatus fromEligibility(MatchEligibility matchEligibility) {
        if (matchEligibility == null) {
            return MatchMeStatus.NOTELIGIBLE;
        } else if (matchEligibility.getRatingStatus() == 2) {
            return MatchMeStatus.RATEDYES;
        } else if (matchEligibility.getRatingStatus() == 3) {
            return MatchMeStatus.RATEDNO;
        } else if (matchEligibility.isMatched()) {
            return MatchMeStatus.MATCHED;
        } else if (matchEligibility.isEligible() && !matchEligibility.isInProgress()
                && !matchEligibility.isExpired()) {
            // Eligible only while the eligibility is neither in progress nor expired.
            return MatchMeStatus.ELIGIBLE;
        } else {
            return MatchMeStatus.NOTELIGIBLE;
        }
    }
}
