package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.NotificationMaskResponse;

/**
 * The push notification mask stored for this device.
 */
public class NotificationMaskResponseEvent extends BodyResponseEvent<NotificationMaskResponse> {
}
