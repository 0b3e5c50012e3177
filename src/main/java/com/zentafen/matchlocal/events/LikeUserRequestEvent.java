package com.zentafen.matchlocal.events;

import com.zentafen.matchlocal.analytics.LikeOptions;
import com.zentafen.matchlocal.utils.LikeConstants;

/**
 * Likes (or answers no to) a member. The answer and the place the like came from are kept as
 * their constant names; the place is what the like call reports as its engine.
 */
public class LikeUserRequestEvent extends BaseRequestEvent<LikeUserResponseEvent> {

    private final String userId;
    private final String answer;
    private final String source;

    public LikeUserRequestEvent(String userId, LikeOptions.LikeSource answer, LikeOptions.LikeScreen screen) {
        this.userId = userId;
        this.answer = String.valueOf(answer);
        this.source = String.valueOf(screen);
    }

    public LikeUserRequestEvent(String userId, LikeConstants.LikeAnswer answer, LikeConstants.LikeSource source) {
        this.userId = userId;
        this.answer = String.valueOf(answer);
        this.source = String.valueOf(source);
    }

    public String getUserId() {
        return userId;
    }

    public String getAnswer() {
        return answer;
    }

    public String getEngineName() {
        return source;
    }

    /**
     * The answer as the like call's rank value (LikeConstants.LikeAnswer: NO = 0, YES = 1). Both
     * answer enums use the names YES and NO; anything else counts as NO.
     */
    public LikeConstants.LikeAnswer getMatchRank() {
        for (LikeConstants.LikeAnswer value : LikeConstants.LikeAnswer.values()) {
            if (value.name().equals(answer)) {
                return value;
            }
        }
        return LikeConstants.LikeAnswer.NO;
    }
}
