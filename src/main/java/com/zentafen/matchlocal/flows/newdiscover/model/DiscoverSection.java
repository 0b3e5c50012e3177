package com.zentafen.matchlocal.flows.newdiscover.model;

/**
 * One section of the discover tab; the first section decides the tab badge.
 */
public class DiscoverSection {
    private final int sectionType;
    private final String title;

    public DiscoverSection(int sectionType, String title) {
        this.sectionType = sectionType;
        this.title = title;
    }

    /** One of {@link DiscoverSectionType#getValue()}. */
    public int getSectionType() {
        return sectionType;
    }

    public String getTitle() {
        return title;
    }
}
