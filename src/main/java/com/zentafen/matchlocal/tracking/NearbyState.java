package com.zentafen.matchlocal.tracking;

import com.zentafen.matchlocal.util.Analytics;

import javax.inject.Inject;

/**
 * Screen tracking of the Nearby screen: trackScreen when it is created, stop when it is destroyed.
 * A second trackScreen before stop ends the first screen first.
 */
public class NearbyState {

    private String currentScreen;

    @Inject
    public NearbyState() {
    }

    public void trackScreen(String screen) {
        if (currentScreen != null) {
            stop();
        }
        currentScreen = screen;
        Analytics.trackScreen(screen);
    }

    public void stop() {
        if (currentScreen != null) {
            Analytics.endScreen();
            currentScreen = null;
        }
    }
}
