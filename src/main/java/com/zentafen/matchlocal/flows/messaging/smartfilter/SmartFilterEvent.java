package com.zentafen.matchlocal.flows.messaging.smartfilter;

/**
 * Posted when the smart filter settings were changed, so lists filtered by them reload.
 */
public class SmartFilterEvent {

    private final boolean enabled;

    public SmartFilterEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
