package com.zentafen.matchlocal.events;

/**
 * Passes on a daily match. A match rank of 0 means the rank is not known.
 */
public class DailyMatchesPassRequestEvent extends BaseRequestEvent<Object> {

    private final String matchUserId;
    private final int matchRank;

    public DailyMatchesPassRequestEvent(String matchUserId, int matchRank) {
        this.matchUserId = matchUserId;
        this.matchRank = matchRank;
    }

    public DailyMatchesPassRequestEvent(String matchUserId) {
        this(matchUserId, 0);
    }

    public String getMatchUserId() {
        return matchUserId;
    }

    public int getMatchRank() {
        return matchRank;
    }
}
