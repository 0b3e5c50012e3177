package com.zentafen.matchlocal.flows.photoupload;

/**
 * Told after a chosen photo was taken out of the upload batch.
 */
public interface PhotoRemovalCallback {
    void onRemoved();
}
