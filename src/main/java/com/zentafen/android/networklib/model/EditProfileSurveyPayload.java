package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The edit-profile survey (cached in Realm): groups of sections of questions.
 */
public class EditProfileSurveyPayload extends RealmObject {

    @SerializedName("groups")
    private RealmList<Group> groupList;
    @SerializedName("error")
    private ApiError error;

    public RealmList<Group> getGroupList() {
        return groupList;
    }

    public ApiError getError() {
        return error;
    }
}
