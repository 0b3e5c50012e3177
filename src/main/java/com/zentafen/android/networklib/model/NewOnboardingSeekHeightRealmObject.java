/*
 * A Realm-stored pair of height bounds, set through the two-argument constructor and read through
 * getters.
 */
package com.zentafen.android.networklib.model;

import io.realm.RealmObject;

/**
 * The height range (inches) the onboarding offers, kept in Realm.
 */
public class NewOnboardingSeekHeightRealmObject extends RealmObject {

    private int minHeight;
    private int maxHeight;

    /**
     * Realm creates instances through a public no-argument constructor, which declaring the
     * two-argument one would otherwise remove.
     */
    public NewOnboardingSeekHeightRealmObject() {
    }

    public NewOnboardingSeekHeightRealmObject(int minHeight, int maxHeight) {
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public int getMaxHeight() {
        return maxHeight;
    }
}
