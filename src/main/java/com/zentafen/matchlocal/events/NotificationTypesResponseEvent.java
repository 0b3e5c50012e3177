package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.NotificationType;
import java.util.ArrayList;
import java.util.List;

/**
 * The push notification types the member can switch on or off.
 */
public class NotificationTypesResponseEvent extends BodyResponseEvent<NotificationTypesResponseEvent.NotificationTypes> {

    /**
     * The list the server sends.
     */
    public static class NotificationTypes {
        private List<NotificationType> notificationTypes;

        public List<NotificationType> getNotificationTypes() {
            return notificationTypes == null ? new ArrayList<NotificationType>() : notificationTypes;
        }
    }
}
