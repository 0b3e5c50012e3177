package com.zentafen.android.networklib.common;

import android.content.Context;

/**
 * The site (regional brand) this app is built for. Site codes as used in the code: 1 the main
 * site, 2, 5 and 6 the international sites, 3 Japan (age and ID verification).
 */
public final class SiteCodeHelper {

    /** This build serves the main site. */
    public static final int SITE_CODE = 1;

    private SiteCodeHelper() {
    }

    public static int getSiteCode(Context context) {
        return SITE_CODE;
    }
}
