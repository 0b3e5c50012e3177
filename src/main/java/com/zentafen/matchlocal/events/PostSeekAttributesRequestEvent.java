/*
 * Request to post the attributes a member seeks. It carries one attribute id and the list of
 * chosen ids, both fixed at construction, plus a selected id that can change.
 */
package com.zentafen.matchlocal.events;

import java.util.List;

public class PostSeekAttributesRequestEvent extends BaseRequestEvent<Object> {
    private final int attributeId;
    /**
     * Stays 0 until setSelectedId is called, since no constructor sets it.
     */
    private int selectedId;
    private final List<Integer> attributeIds;


    public PostSeekAttributesRequestEvent(int attributeId, List<Integer> attributeIds) {
        this.attributeId = attributeId;
        this.attributeIds = attributeIds;
    }

    public int getAttributeId() {
        return attributeId;
    }

    public List<Integer> getAttributeIds() {
        return attributeIds;
    }

    public int getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }
}
