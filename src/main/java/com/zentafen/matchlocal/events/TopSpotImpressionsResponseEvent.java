/*
 * Response event exposing its body as an ItemsPage.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.ItemsPage;

public class TopSpotImpressionsResponseEvent extends BaseResponseEvent {

    public ItemsPage getImpressionsResponse() {
        return (ItemsPage) getResponseBody();
    }
}
