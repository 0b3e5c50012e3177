package com.zentafen.matchlocal.events;

/**
 * Whether the member may reply for free.
 */
public class GetReplyForFreeResponseEvent extends BaseResponseEvent<Object> {

    /**
     * The reply-for-free status; null without an answer. The server may send a bare boolean or an
     * object with a status field.
     */
    public Boolean getStatus() {
        Object body = getResponseBody();
        if (body == null) {
            return null;
        }
        if (body instanceof Boolean) {
            return (Boolean) body;
        }
        ReplyForFree replyForFree = getBodyAs(ReplyForFree.class);
        return replyForFree.status;
    }

    /**
     * The status object the server sends.
     */
    public static class ReplyForFree {
        private Boolean status;
    }
}
