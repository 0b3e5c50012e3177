package com.zentafen.android.networklib.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Which environment the app runs in, as the id ApiClient passes to NetworkConfig.
 */
public final class EnvironmentHelper {

    public static final int RELEASE = 0;
    public static final int DEBUG = 1;

    private EnvironmentHelper() {
    }

    /** {@link #DEBUG} for a debuggable build, else {@link #RELEASE}. */
    public static int getEnvironment(Context context) {
        if (context == null) {
            return RELEASE;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? DEBUG : RELEASE;
    }
}
