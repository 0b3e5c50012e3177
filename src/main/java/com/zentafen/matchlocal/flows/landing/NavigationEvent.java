package com.zentafen.matchlocal.flows.landing;

/**
 * Asks the landing screen to switch tabs. The name is a routing destination ("MATCHES",
 * "DISCOVER_SEARCH", "LIKES_YOU", "MESSAGES", "ME", ...); getDestination maps it to the tab index
 * (0 daily matches, 1 discover, 2 likes, 3 messages, 4 me), or -1 when the name names no tab.
 */
public class NavigationEvent {

    private final String name;

    public NavigationEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getDestination() {
        if (name == null) {
            return -1;
        }
        if (name.equals("MATCHES")) {
            return 0;
        }
        if (name.startsWith("DISCOVER")) {
            return 1;
        }
        if (name.startsWith("LIKES")) {
            return 2;
        }
        if (name.equals("MESSAGES")) {
            return 3;
        }
        if (name.equals("ME")) {
            return 4;
        }
        return -1;
    }
}
