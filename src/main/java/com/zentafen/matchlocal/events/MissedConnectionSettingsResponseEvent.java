package com.zentafen.matchlocal.events;

/**
 * The member's missed-connection settings.
 */
public class MissedConnectionSettingsResponseEvent extends BaseResponseEvent<Object> {

    /**
     * The settings, null when the call failed.
     */
    public Settings getSettings() {
        return getBodyAs(Settings.class);
    }

    /**
     * The settings the server sends.
     */
    public static class Settings {
        private boolean optInForFlyBy;

        public boolean getOptInForFlyBy() {
            return optInForFlyBy;
        }
    }
}
