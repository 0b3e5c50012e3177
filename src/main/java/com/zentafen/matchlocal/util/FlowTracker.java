package com.zentafen.matchlocal.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Times multi-screen flows: a flow is started by name and, when it ends, its duration is
 * recorded as an analytics event.
 */
public final class FlowTracker {
    private static final Map<String, Long> startedAt = new HashMap<>();

    private FlowTracker() {
    }

    public static synchronized void startFlow(String flow) {
        startedAt.put(flow, SystemClock.elapsedRealtime());
        Analytics.record("flow_start", flow, null);
    }

    /** Ends a started flow and records how long it took. A flow never started is ignored. */
    public static synchronized void endFlow(String flow) {
        Long start = startedAt.remove(flow);
        if (start != null) {
            Analytics.record("flow_end", flow, (SystemClock.elapsedRealtime() - start) + "ms");
        }
    }
}
