package com.zentafen.matchlocal.network;

/**
 * Callback for calls whose outcome nobody waits for (marking viewed, saving settings, likes sent
 * from a list): every outcome is ignored.
 */
public class NoOpCallback<T> extends ApiCallback<T> {
}
