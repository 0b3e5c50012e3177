/*
 * Callback a pager page implements to learn that it became the selected page.
 */
package com.zentafen.matchlocal.flows.editprofile;

public interface EditProfileTab {
    void onPageSelected();
}
