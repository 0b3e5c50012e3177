/*
 * Realm entity of nine int counters, filled by Gson and read through getters, with no setters. It
 * declares no @PrimaryKey, so Realm cannot update an existing row by key and copyToRealmOrUpdate
 * rejects it; keeping only one row is up to the code that stores it.
 */
package com.zentafen.android.networklib.model.counts;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;

/**
 * The user's counts (interests, messages, views, benefits), cached in Realm as one row.
 */
public class CachedMatchPreference extends RealmObject {

    /**
     * Every counter is a primitive int, so a key missing from the JSON or sent as null leaves 0,
     * which reads the same as a real zero.
     */
    @SerializedName("newInterestCount")
    private int newInterestCount;
    @SerializedName("totalInterestsCount")
    private int totalInterestsCount;
    @SerializedName("newMessagesCount")
    private int newMessagesCount;
    @SerializedName("totalMessagesCount")
    private int totalMessagesCount;
    @SerializedName("totalFreeCount")
    private int totalFreeCount;
    @SerializedName("newViewedCount")
    private int newViewedCount;
    @SerializedName("totalViewedCount")
    private int totalViewedCount;
    @SerializedName("newSubscriptionBenefitGrantCount")
    private int newSubscriptionBenefitGrantCount;
    @SerializedName("newSubscriptionBenefitFeatureCount")
    private int newSubscriptionBenefitFeatureCount;

    public int getNewInterestCount() {
        return newInterestCount;
    }

    public int getTotalInterestsCount() {
        return totalInterestsCount;
    }

    public int getNewMessagesCount() {
        return newMessagesCount;
    }

    public int getTotalMessagesCount() {
        return totalMessagesCount;
    }

    public int getTotalFreeCount() {
        return totalFreeCount;
    }

    public int getNewViewedCount() {
        return newViewedCount;
    }

    public int getTotalViewedCount() {
        return totalViewedCount;
    }

    public int getNewSubscriptionBenefitGrantCount() {
        return newSubscriptionBenefitGrantCount;
    }

    public int getNewSubscriptionBenefitFeatureCount() {
        return newSubscriptionBenefitFeatureCount;
    }
}
