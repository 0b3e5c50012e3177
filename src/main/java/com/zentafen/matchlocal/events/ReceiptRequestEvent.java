package com.zentafen.matchlocal.events;

/**
 * Sends the stored purchase receipt to the server, which answers with the subscription receipt.
 */
public class ReceiptRequestEvent extends BaseRequestEvent<ReceiptResponseEvent> {
}
