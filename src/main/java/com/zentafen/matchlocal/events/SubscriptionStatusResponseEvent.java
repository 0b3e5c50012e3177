/*
 * Subscription status response. getResponseBody casts the body and, as a side effect, copies its
 * subscribed and trial flags into this event.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.BaseResponse;
import com.zentafen.android.networklib.model.response.SubscriptionStatusResponse;

public class SubscriptionStatusResponseEvent extends BaseResponseEvent {

    /**
     * Both stay false until getResponseBody is called with a body present, and they are refreshed
     * on each such call.
     */
    private boolean subscribed = false;
    private boolean trial = false;

    @Override
    public BaseResponse getResponseBody() {
        if (getResponse() != null && getResponse().body() != null) {
            SubscriptionStatusResponse statusResponse = (SubscriptionStatusResponse) getResponse().body();
            this.subscribed = statusResponse.isSubscribed();
            this.trial = statusResponse.isTrial();
            return statusResponse;
        }

        // With no response or body, null is returned and the flags keep their earlier values.
        return null;
    }
}
