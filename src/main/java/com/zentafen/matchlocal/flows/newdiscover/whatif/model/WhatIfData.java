/*
 * Serializable holder for one what-if result as built by WhatIfRepository.toData: the idea's id,
 * title and subtitle, a match count, thumbnail URLs and the parsed singles. Both lists are copied
 * into ArrayList fields at construction, so every field type is serializable. The nested Single
 * holds one found member's id, handle, age, location and photo URL.
 */
package com.zentafen.matchlocal.flows.newdiscover.whatif.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One "what if" idea with the singles it finds: the idea's id, title and subtitle, how many
 * singles match, the first photos, and the singles of the first page.
 */
public class WhatIfData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int id;
    private final String title;
    private final String subtitle;
    /**
     * Can be larger than results.size(). toData keeps the larger of the server's total and the
     * parsed count, so a total of 40 with 20 parsed singles gives 40.
     */
    private final int count;
    /**
     * ArrayList is Serializable, which the List interface does not promise.
     */
    private final ArrayList<String> thumbnails;
    private final ArrayList<Single> results;

    public WhatIfData(int id, String title, String subtitle, int count, List<String> thumbnails, List<Single> results) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.count = count;
        // Copying means later changes to the caller's lists do not reach this object. A null list
        // argument throws NullPointerException here.
        this.thumbnails = new ArrayList<>(thumbnails);
        this.results = new ArrayList<>(results);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the internal list itself, so a caller that modifies it changes this object.
     */
    public List<String> getThumbnails() {
        return thumbnails;
    }

    public List<Single> getResults() {
        return results;
    }

    /** A single found by the idea. */
    public static class Single implements Serializable {
        private static final long serialVersionUID = 1L;

        private final String userId;
        private final String handle;
        /**
         * 0 when the server gave no age, because toData substitutes 0.
         */
        private final int age;
        private final String location;
        private final String photoUrl;

        public Single(String userId, String handle, int age, String location, String photoUrl) {
            this.userId = userId;
            this.handle = handle;
            this.age = age;
            this.location = location;
            this.photoUrl = photoUrl;
        }

        public String getUserId() {
            return userId;
        }

        public String getHandle() {
            return handle;
        }

        public int getAge() {
            return age;
        }

        public String getLocation() {
            return location;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }
    }
}
