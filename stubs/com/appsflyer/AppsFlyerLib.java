// Stand-in for AppsFlyer's AppsFlyerLib (not served): keeps the dev key, listener and debug-log
// flag, and records that tracking started; nothing is sent.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private Context context;
    private boolean debugLog;
    private boolean tracking;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public synchronized AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        this.devKey = key;
        this.conversionListener = listener;
        this.context = context != null ? context.getApplicationContext() : null;
        return this;
    }

    /** Turns the SDK's verbose logging on or off. */
    public synchronized void setDebugLog(boolean enabled) {
        this.debugLog = enabled;
    }

    public synchronized void startTracking(Application application) {
        if (devKey == null) {
            Log.w(TAG, "startTracking called before init; ignored");
            return;
        }
        if (context == null && application != null) {
            context = application.getApplicationContext();
        }
        tracking = true;
        if (debugLog) {
            Log.d(TAG, "tracking started (local only)");
        }
    }

    public synchronized boolean isTracking() {
        return tracking;
    }
}
