// Stand-in for Crashlytics' CrashlyticsCore (not served): the core kit; reports go to
// android.util.Log only, and only while not disabled.
package com.crashlytics.android.core;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit {
    private static final String TAG = "CrashlyticsCore";
    private final boolean disabled;

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android.crashlytics-core";
    }

    public void log(String message) {
        if (!disabled) {
            // Real Crashlytics.log(String) only adds the line to the log sent with a crash report,
            // not to logcat; this stub writes it to logcat.
            Log.i(TAG, message);
        }
    }

    public void logException(Throwable throwable) {
        if (!disabled && throwable != null) {
            Log.w(TAG, "non-fatal exception", throwable);
        }
    }

    public void setString(String key, String value) {
        if (!disabled) {
            Log.d(TAG, key + " = " + value);
        }
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
