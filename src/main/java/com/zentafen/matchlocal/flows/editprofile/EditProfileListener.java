/*
 * Callback contract for being told that edit-profile data has changed.
 */
package com.zentafen.matchlocal.flows.editprofile;

public interface EditProfileListener {
    void onEditProfileChanged();
}
