/*
 * Maps the nested school search answer: "schoolHits" holds "results", and each result wraps one
 * school under "data". A caller reaches a name through getSchoolSearchHits().getSchools(), then
 * each hit's getData().getName(), checking for null along the way, since getSchoolSearchHits and
 * getData return null when their keys are missing.
 */
package com.zentafen.android.networklib.model.schools;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.response.BaseResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * School search answer.
 */
public class SchoolSearchResult extends BaseResponse {

    @SerializedName("schoolHits")
    private SchoolSearchHits schoolSearchHits;

    public SchoolSearchHits getSchoolSearchHits() {
        return schoolSearchHits;
    }

    /** The hits of a school search. */
    public static class SchoolSearchHits {
        /**
         * SchoolSearchHits has an implicit no-argument constructor, so Gson runs this initializer
         * and a missing "results" key leaves an empty list.
         */
        @SerializedName("results")
        private List<SchoolHit> schools = new ArrayList<>();

        public List<SchoolHit> getSchools() {
            return schools;
        }
    }

    /** One hit. */
    public static class SchoolHit {
        @SerializedName("data")
        private School data;

        public School getData() {
            return data;
        }
    }

    /** A school. */
    public static class School {
        /**
         * Reads as 0 when "id" is missing.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("city")
        private String city;
        @SerializedName("state")
        private String state;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }
    }
}
