package com.zentafen.matchlocal.flows.profile;

/**
 * Told when one of a profile's photos is tapped, by its url.
 */
public interface ProfilePhotoListener {
    void onPhotoClicked(String url);
}
