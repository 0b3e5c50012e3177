package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.NotificationType;
import java.util.ArrayList;
import java.util.List;

/**
 * The push notification types the member can switch on or off. The server answers with the list
 * itself (NotificationApi.getNotificationTypes); getResponse() hands it out wrapped.
 */
public class NotificationTypesResponseEvent extends ResponseEvent<List<NotificationType>> {

    /**
     * The types the server sent; an empty list when the call failed.
     */
    public NotificationTypes getResponse() {
        return new NotificationTypes(getResponseBody());
    }

    /**
     * The list the server sends.
     */
    public static class NotificationTypes {
        private final List<NotificationType> notificationTypes;

        NotificationTypes(List<NotificationType> notificationTypes) {
            this.notificationTypes = notificationTypes;
        }

        public List<NotificationType> getNotificationTypes() {
            return notificationTypes == null ? new ArrayList<NotificationType>() : notificationTypes;
        }
    }
}
