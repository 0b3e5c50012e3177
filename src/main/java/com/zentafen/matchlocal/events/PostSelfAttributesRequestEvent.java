/*
 * Request carrying an attribute id and the list of value ids for the member's own attributes, both
 * fixed at construction.
 */
package com.zentafen.matchlocal.events;

import java.util.List;

public class PostSelfAttributesRequestEvent extends BaseRequestEvent<Object> {

    private final int attributeId;
    private final List<Integer> attributeIds;


    public PostSelfAttributesRequestEvent(int attributeId, List<Integer> attributeIds) {
        this.attributeId = attributeId;
        // The list is stored as passed, so later changes by the caller show through
        // getAttributeIds.
        this.attributeIds = attributeIds;
    }

    public int getAttributeId() {
        return attributeId;
    }

    public List<Integer> getAttributeIds() {
        return attributeIds;
    }


}
