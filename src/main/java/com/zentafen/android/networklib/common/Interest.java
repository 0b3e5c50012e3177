package com.zentafen.android.networklib.common;

/**
 * An interest tag: its display label, whether it is highlighted (shared), and the answer id it
 * came from. Two interests are the same when their ids are (their labels when an id is missing).
 */
public class Interest {

    private final String label;
    private final boolean highlighted;
    private final String valueId;

    public Interest(String label, boolean highlighted, String valueId) {
        this.label = label;
        this.highlighted = highlighted;
        this.valueId = valueId;
    }

    public String getLabel() {
        return label;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public String getValueId() {
        return valueId;
    }

    private String identity() {
        return valueId != null ? valueId : label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Interest)) {
            return false;
        }
        String mine = identity();
        String theirs = ((Interest) o).identity();
        return mine == null ? theirs == null : mine.equals(theirs);
    }

    @Override
    public int hashCode() {
        String id = identity();
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return label;
    }
}
