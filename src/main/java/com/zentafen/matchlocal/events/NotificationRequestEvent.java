/*
 * Holds the four values of a notification status change, all fixed at construction, for a call
 * that expects no typed answer.
 */
package com.zentafen.matchlocal.events;

/**
 * Changes the status of a notification; action 2 applies it to all notifications.
 */
public class NotificationRequestEvent extends BaseRequestEvent<Object> {

    private final String notificationId;
    private final int type;
    private final int status;
    /**
     * Per the class comment, 2 applies the change to all notifications rather than only
     * notificationId.
     */
    private final int action;

    /**
     * No value is checked here, and the id is kept even when action targets all notifications.
     */
    public NotificationRequestEvent(String notificationId, int type, int status, int action) {
        this.notificationId = notificationId;
        this.type = type;
        this.status = status;
        this.action = action;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getAction() {
        return action;
    }
}
