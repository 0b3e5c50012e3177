/*
 * Assigns a ProfilePhoto straight into a DiscoverView's profilePhoto field, overwriting any
 * earlier value without a null check.
 */
package com.zentafen.matchlocal.flows.newdiscover;

import com.zentafen.matchlocal.common.ProfilePhoto;

/**
 * Injects dependencies into {@link DiscoverView}.
 */
public final class NewDiscoverFieldSetter {

  public static void injectProfilePhoto(DiscoverView to, ProfilePhoto profilePhoto) {
    to.profilePhoto = profilePhoto;
  }
}
