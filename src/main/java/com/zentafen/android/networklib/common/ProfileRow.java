package com.zentafen.android.networklib.common;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a profile section: the row type (its key, which also picks the icon), the text,
 * whether the row is highlighted, and any extra tags shown with it.
 */
public class ProfileRow {

    private final int key;
    private final CharSequence value;
    private final boolean highlighted;
    private final List<String> tags;

    public ProfileRow(int key, CharSequence value, boolean highlighted) {
        this(key, value, highlighted, new ArrayList<String>());
    }

    public ProfileRow(int key, CharSequence value, boolean highlighted, List<String> tags) {
        this.key = key;
        this.value = value;
        this.highlighted = highlighted;
        this.tags = tags != null ? tags : new ArrayList<String>();
    }

    public int getKey() {
        return key;
    }

    public CharSequence getValue() {
        return value;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public List<String> getTags() {
        return tags;
    }
}
