package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A country, state or city of the registration/search location lists.
 */
public class LocationItem {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("hasSubItems")
    private boolean subItems;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean hasSubItems() {
        return subItems;
    }

    /** Same as hasSubItems(): the item has states/cities below it. */
    public boolean hasSubregions() {
        return subItems;
    }
}
