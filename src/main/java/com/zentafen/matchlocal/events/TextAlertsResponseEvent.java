/*
 * Response event exposing its body as a TextAlertsResponse.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.TextAlertsResponse;

public class TextAlertsResponseEvent extends BaseResponseEvent {

    public TextAlertsResponse getTextAlertsResponse() {
        return (TextAlertsResponse) getResponseBody();
    }
}
