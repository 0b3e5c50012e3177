package com.zentafen.matchlocal.events;

/**
 * Likes a daily match. A match rank of 0 means the rank is not known.
 */
public class DailyMatchesLikeRequestEvent extends BaseRequestEvent<Object> {

    private final String matchUserId;
    private final int matchRank;

    public DailyMatchesLikeRequestEvent(String matchUserId, int matchRank) {
        this.matchUserId = matchUserId;
        this.matchRank = matchRank;
    }

    public DailyMatchesLikeRequestEvent(String matchUserId) {
        this(matchUserId, 0);
    }

    public String getMatchUserId() {
        return matchUserId;
    }

    public int getMatchRank() {
        return matchRank;
    }
}
