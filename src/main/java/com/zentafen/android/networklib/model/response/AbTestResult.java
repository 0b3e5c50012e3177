package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.AbTest;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The A/B tests the user is in (cached in Realm).
 */
public class AbTestResult extends RealmObject {

    @SerializedName("abTests")
    private RealmList<AbTest> mABTestList;

    public RealmList<AbTest> getmABTestList() {
        return mABTestList;
    }
}
