package com.zentafen.matchlocal.flows.landing;

/**
 * Posted by the landing screen after it switched to a tab.
 */
public class TabNavigatedEvent {

    private final int tab;

    public TabNavigatedEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}
