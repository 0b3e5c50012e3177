/*
 * One Realm-stored group of the edit-profile survey. Gson or Realm fills its name and its list of
 * sections, and callers read both through the getters.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A group of sections of the edit-profile survey.
 */
public class Group extends RealmObject {

    @SerializedName("name")
    private String name;
    @SerializedName("sections")
    private RealmList<Section> sectionList;

    public String getName() {
        return name;
    }

    public RealmList<Section> getSectionList() {
        return sectionList;
    }
}
