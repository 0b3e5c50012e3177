package com.zentafen.android.networklib.model;

/**
 * The approval state of a member's profile ("Approved", "ModifiedPending", ...).
 */
public interface UserInfo {

    String getApprovalStatus();
}
