/*
 * Request to redeem a ProfileProLite redemption by its id, optionally with a code.
 */
package com.zentafen.matchlocal.events;

public class RedeemProfileProLiteRequestEvent extends BaseRequestEvent<RedeemProfileProLiteResponseEvent> {
    int redemptionId = 0;
    /**
     * Null when the one-argument constructor is used.
     */
    String code;

    public RedeemProfileProLiteRequestEvent(int redemptionId) {
        this.redemptionId = redemptionId;
    }

    public RedeemProfileProLiteRequestEvent(int redemptionId, String code) {
        this.redemptionId = redemptionId;
        this.code = code;
    }

    public int getRedemptionId() {
        return redemptionId;
    }

    public String getCode() {
        return code;
    }
}
