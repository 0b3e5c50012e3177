package com.zentafen.android.networklib.model;

/**
 * A stored user's settings view: whether it is a usable (logged-in) user.
 */
public interface Settings {

    boolean isValid();
}
