/*
 * Realm-stored record of one A/B test assignment, filled by Gson from the JSON keys "name",
 * "variantName" and "isInTest". The name can only be read here, while variant and membership can
 * be changed after parsing.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;

/**
 * One A/B test the server put the user in (stored with AbTestResult).
 */
public class AbTest extends RealmObject {

    @SerializedName("name")
    private String mName;
    @SerializedName("variantName")
    private String mVariantName;
    /**
     * Stays false when the JSON has no "isInTest" key, since Gson leaves missing fields at their
     * defaults.
     */
    @SerializedName("isInTest")
    private boolean mIsInTest;

    public String getmName() {
        return mName;
    }

    public String getmVariantName() {
        return mVariantName;
    }

    public void setmVariantName(String mVariantName) {
        this.mVariantName = mVariantName;
    }

    public boolean getmIsInTest() {
        return mIsInTest;
    }

    public void setmIsInTest(boolean mIsInTest) {
        this.mIsInTest = mIsInTest;
    }
}
