/*
 * Assigns a ProfilePhoto straight into a DiscoverTutorialDialog's profilePhoto field, overwriting
 * any earlier value without a null check.
 */
package com.zentafen.matchlocal.flows.newdiscover.tutorial;

import com.zentafen.matchlocal.common.ProfilePhoto;

/**
 * Injects dependencies into {@link DiscoverTutorialDialog}.
 */
public final class TutorialFieldSetter {

  public static void injectProfilePhoto(DiscoverTutorialDialog to, ProfilePhoto profilePhoto) {
    to.profilePhoto = profilePhoto;
  }
}
