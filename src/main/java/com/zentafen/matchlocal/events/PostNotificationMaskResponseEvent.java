/*
 * Response event whose body is read as a NotificationMaskResponse.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.NotificationMaskResponse;

public class PostNotificationMaskResponseEvent extends BaseResponseEvent {

    public NotificationMaskResponse getMaskResponse() {
        // Casts without a null check, so a response must be set before this is called.
        return (NotificationMaskResponse) getResponse().body();
    }
}
