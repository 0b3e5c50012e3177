package com.zentafen.matchlocal.events;

import java.util.List;

/**
 * Marks the interactions of the given types as viewed.
 */
public class InteractionsMarkAsViewedRequestEvent extends BaseRequestEvent<Object> {

    private final List<Integer> types;

    public InteractionsMarkAsViewedRequestEvent(List<Integer> types) {
        this.types = types;
    }

    public List<Integer> getTypes() {
        return types;
    }
}
