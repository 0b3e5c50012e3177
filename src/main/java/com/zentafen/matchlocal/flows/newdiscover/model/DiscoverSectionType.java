package com.zentafen.matchlocal.flows.newdiscover.model;

/**
 * Kinds of sections shown on the discover tab. The int value is what {@link DiscoverSection}
 * stores.
 */
public enum DiscoverSectionType {
    JustForYou(0),
    WhatIf(1),
    Search(2);

    private final int value;

    DiscoverSectionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static DiscoverSectionType fromValue(int value) {
        for (DiscoverSectionType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return Search;
    }
}
