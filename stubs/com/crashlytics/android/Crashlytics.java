// Stand-in for Crashlytics (not served): the kit given to Fabric.with; log/logException/setString
// write to android.util.Log through the core kit, nothing is sent.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";
    private final CrashlyticsCore core;

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public CrashlyticsCore getCore() {
        return core;
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android.crashlytics";
    }

    /**
     * With no Crashlytics kit registered in Fabric, these static calls fall back to logcat here,
     * whereas the real Crashlytics throws IllegalStateException until Fabric.with has run.
     */
    private static CrashlyticsCore activeCore() {
        Crashlytics kit = Fabric.getKit(Crashlytics.class);
        return kit == null ? null : kit.core;
    }

    public static void log(String message) {
        CrashlyticsCore core = activeCore();
        if (core != null) {
            core.log(message);
        } else {
            Log.i(TAG, message);
        }
    }

    public static void logException(Throwable throwable) {
        CrashlyticsCore core = activeCore();
        if (core != null) {
            core.logException(throwable);
        } else if (throwable != null) {
            Log.w(TAG, "non-fatal exception", throwable);
        }
    }

    public static void setString(String key, String value) {
        CrashlyticsCore core = activeCore();
        if (core != null) {
            core.setString(key, value);
        } else {
            Log.d(TAG, key + " = " + value);
        }
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core != null ? core : new CrashlyticsCore.Builder().build());
        }
    }
}
