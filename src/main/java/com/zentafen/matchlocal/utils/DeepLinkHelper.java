package com.zentafen.matchlocal.utils;

import android.content.Intent;
import android.net.Uri;

/**
 * Reads the deep link (data URI) an intent carries.
 */
public final class DeepLinkHelper {
    private DeepLinkHelper() {
    }

    /** Records the deep link of a newly delivered intent, if it carries one. */
    public static void handleIntent(Intent intent) {
        DeepLinkTracker.track(getDeepLinkData(intent));
    }

    /** The deep link URI of intent, or null when it has none. */
    public static Uri getDeepLinkData(Intent intent) {
        return intent != null ? intent.getData() : null;
    }
}
