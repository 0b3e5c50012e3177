/*
 * Maps a few integer keys to subscription page URL templates and fills the mobile token into the
 * chosen template.
 */
package com.zentafen.matchlocal.flows.subscription;

import android.content.Context;
import android.util.SparseArray;

final class SubscriptionUrls {

    private static final SparseArray<String> URLS;

    static {
        URLS = new SparseArray<>();
        URLS.put(2,"https://intl2.site.example/subscribe/subscribe.aspx?lid=2&wt.ac=header&MobileToken=%s");
        URLS.put(3,"https://jp.site.example/subscribe/subscribe.aspx?lid=2&wt.ac=header&MobileToken=%s");
        URLS.put(5,"https://intl5.site.example/subscribe/subscribe.aspx?lid=2&wt.ac=header&MobileToken=%s");
        URLS.put(6,"https://intl6.site.example/subscribe/subscribe.aspx?lid=2&wt.ac=header&MobileToken=%s");
    }

    public static String getSubscriptionUrl(int eSubLevel, String mobileToken, Context context) {
        // A key missing from the map gives null from SparseArray.get, and String.format then
        // throws NullPointerException; for a known key the token replaces the single %s at the
        // end.
        return String.format(URLS.get(eSubLevel),mobileToken);
    }
}
