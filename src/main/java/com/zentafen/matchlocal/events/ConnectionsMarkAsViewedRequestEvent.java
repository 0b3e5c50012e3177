package com.zentafen.matchlocal.events;

import java.util.List;

/**
 * Marks the connections of the given types as viewed.
 */
public class ConnectionsMarkAsViewedRequestEvent extends BaseRequestEvent<Object> {

    private final List<Integer> types;

    public ConnectionsMarkAsViewedRequestEvent(List<Integer> types) {
        this.types = types;
    }

    public List<Integer> getTypes() {
        return types;
    }
}
