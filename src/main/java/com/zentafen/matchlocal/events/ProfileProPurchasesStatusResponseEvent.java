/*
 * Response event exposing its body cast to ProfileProPurchasesStatus.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.ProfileProPurchasesStatus;

public class ProfileProPurchasesStatusResponseEvent extends BaseResponseEvent {

    public ProfileProPurchasesStatus getPurchasesStatus() {
        return (ProfileProPurchasesStatus) getResponseBody();
    }
}
