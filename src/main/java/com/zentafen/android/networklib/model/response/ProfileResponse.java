package com.zentafen.android.networklib.model.response;

/**
 * Profiles answer (the first is the one asked for), as ProfileResponseEvent reads it; the fields
 * are those of {@link ProfileResult}, so it can be read under either name.
 */
public class ProfileResponse extends ProfileResult {
}
