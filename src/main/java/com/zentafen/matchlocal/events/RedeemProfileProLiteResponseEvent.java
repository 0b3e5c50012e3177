package com.zentafen.matchlocal.events;

/**
 * Answer to a RedeemProfileProLiteRequestEvent; getRequest() gives the redemption asked for.
 */
public class RedeemProfileProLiteResponseEvent extends BaseResponseEvent<Object> {
}
