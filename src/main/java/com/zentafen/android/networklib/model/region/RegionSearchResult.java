/*
 * Gson model of a three-level JSON answer: hits holds a results array whose entries wrap a data
 * object with the region fields. A city is reached as
 * getRegionSearchHits().getRegionResults().get(i).getData().getCity(); the nested classes are
 * static, which lets Gson construct them without an outer instance.
 */
package com.zentafen.android.networklib.model.region;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.response.BaseResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * Region (city/state/country) search answer.
 */
public class RegionSearchResult extends BaseResponse {

    /**
     * Null when the JSON has no hits key, so check it before walking down.
     */
    @SerializedName("hits")
    private RegionSearchHits regionSearchHits;

    public RegionSearchHits getRegionSearchHits() {
        return regionSearchHits;
    }

    /** The hits of a region search. */
    public static class RegionSearchHits {
        /**
         * Starts empty, so a hits object without results yields an empty list.
         */
        @SerializedName("results")
        private List<RegionHit> regionResults = new ArrayList<>();

        public List<RegionHit> getRegionResults() {
            return regionResults;
        }
    }

    /** One hit. */
    public static class RegionHit {
        @SerializedName("data")
        private Region data;

        public Region getData() {
            return data;
        }
    }

    /** A region. */
    public static class Region {
        @SerializedName("code")
        private int code;
        @SerializedName("city")
        private String city;
        @SerializedName("state")
        private String state;
        @SerializedName("country")
        private String country;

        public int getCode() {
            return code;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getCountry() {
            return country;
        }
    }
}
