// Stand-in for AppDynamics' Instrumentation (not served): keeps the configuration it is started
// with; nothing is collected or sent.
package com.appdynamics.eumagent.runtime;

import android.util.Log;

public final class Instrumentation {
    private static final String TAG = "Instrumentation";
    private static volatile AgentConfiguration configuration;

    private Instrumentation() {
    }

    public static void start(AgentConfiguration agentConfiguration) {
        if (agentConfiguration == null) {
            throw new IllegalArgumentException("configuration must not be null");
        }
        configuration = agentConfiguration;
        Log.i(TAG, "started (local only) for app key " + agentConfiguration.getAppKey());
    }

    public static boolean isStarted() {
        return configuration != null;
    }

    public static AgentConfiguration getConfiguration() {
        return configuration;
    }
}
