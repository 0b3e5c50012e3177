/*
 * Holds a member id and an attribute name in final fields. The answer type is Object, so no typed
 * response event is bound to this request.
 */
package com.zentafen.matchlocal.events;

/**
 * Asks for one of a member's own attributes.
 */
public class SelfAttributesRequestEvent extends BaseRequestEvent<Object> {

    private final String userId;
    private final String attributeName;

    public SelfAttributesRequestEvent(String userId, String attributeName) {
        this.userId = userId;
        this.attributeName = attributeName;
    }

    public String getUserId() {
        return userId;
    }

    public String getAttributeName() {
        return attributeName;
    }
}
