package com.zentafen.matchlocal.flows.newdiscover.search.settings.data;

/**
 * Orders the search feed can be sorted by; the value is what is saved and sent as "sortOrder".
 */
public enum SortOrder {
    OriginalOrder(0),
    ActivityDate(1),
    NewestFirst(2),
    Age(3),
    Photos(4),
    Distance(5),
    MutualMatchRank(6),
    ReverseMatchRank(7);

    private final int value;

    SortOrder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
