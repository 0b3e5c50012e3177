package com.zentafen.android.networklib.common;

/**
 * Places an attribute (by attribute id) into a profile row type.
 */
public class FieldSlot {

    private final int attributeId;
    private final int rowType;

    public FieldSlot(int attributeId, int rowType) {
        this.attributeId = attributeId;
        this.rowType = rowType;
    }

    public int getAttributeId() {
        return attributeId;
    }

    public int getRowType() {
        return rowType;
    }
}
