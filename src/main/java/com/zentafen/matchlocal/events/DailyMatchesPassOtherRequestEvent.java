package com.zentafen.matchlocal.events;

/**
 * Passes on a daily match through the general pass call. A match rank of 0 means the rank is not known.
 */
public class DailyMatchesPassOtherRequestEvent extends BaseRequestEvent<Object> {

    private final String matchUserId;
    private final int matchRank;

    public DailyMatchesPassOtherRequestEvent(String matchUserId, int matchRank) {
        this.matchUserId = matchUserId;
        this.matchRank = matchRank;
    }

    public DailyMatchesPassOtherRequestEvent(String matchUserId) {
        this(matchUserId, 0);
    }

    public String getMatchUserId() {
        return matchUserId;
    }

    public int getMatchRank() {
        return matchRank;
    }
}
