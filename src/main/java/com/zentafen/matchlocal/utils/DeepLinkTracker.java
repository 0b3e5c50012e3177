package com.zentafen.matchlocal.utils;

import android.net.Uri;

/**
 * Records each opened deep link once as an analytics event.
 */
public final class DeepLinkTracker {
    private static Uri lastTracked;

    private DeepLinkTracker() {
    }

    /** Records uri unless it is null or the same link was the last one recorded. */
    public static synchronized void track(Uri uri) {
        if (uri == null || uri.equals(lastTracked)) {
            return;
        }
        lastTracked = uri;
        String path = uri.getPath() != null ? uri.getPath() : "";
        com.zentafen.matchlocal.util.Analytics.trackEvent("_DeepLink_Opened", uri.getHost() + path);
    }
}
