package com.zentafen.matchlocal.util;

/**
 * The app's configuration as one shared instance, handed to components that read settings
 * (for example the coaching component).
 */
public enum AppConfig {
    INSTANCE
}
