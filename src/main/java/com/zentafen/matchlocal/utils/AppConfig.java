package com.zentafen.matchlocal.utils;

/**
 * The app's configuration as one shared instance.
 */
public enum AppConfig {
    INSTANCE
}
