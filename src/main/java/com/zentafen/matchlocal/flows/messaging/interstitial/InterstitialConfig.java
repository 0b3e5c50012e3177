package com.zentafen.matchlocal.flows.messaging.interstitial;

/**
 * What the app tells the interstitial service about itself: the version of the interstitial
 * layouts this client can show, so the server only sends interstitials it can render.
 */
public final class InterstitialConfig {

    /** The single interstitial layout version this client renders. */
    private static final String VERSION = "1";

    private InterstitialConfig() {
    }

    public static String getVersion() {
        return VERSION;
    }
}
