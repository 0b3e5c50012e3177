package com.zentafen.matchlocal.events;

/**
 * Asks for the status of the member's Profile Pro purchases.
 */
public class ProfileProPurchasesStatusRequestEvent extends BaseRequestEvent<ProfileProPurchasesStatusResponseEvent> {
}
