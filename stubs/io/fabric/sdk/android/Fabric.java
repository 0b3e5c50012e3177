// Stand-in for Fabric (not served): starts the given kits locally; nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Fabric {
    private static final String TAG = "Fabric";
    private static volatile Fabric singleton;

    private final Context context;
    private final Map<Class<? extends Kit>, Kit> kits = new LinkedHashMap<>();

    private Fabric(Context context) {
        this.context = context;
    }

    public static Fabric with(Context context, Kit... kits) {
        synchronized (Fabric.class) {
            if (singleton == null) {
                singleton = new Fabric(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            }
            // Kits passed on later calls start here too; Fabric ignores every call after the
            // first.
            for (Kit kit : kits) {
                if (!singleton.kits.containsKey(kit.getClass())) {
                    singleton.kits.put(kit.getClass(), kit);
                    kit.onStart(singleton.context);
                    Log.d(TAG, "started kit " + kit.getIdentifier());
                }
            }
            return singleton;
        }
    }

    public static boolean isInitialized() {
        return singleton != null;
    }

    public static <T extends Kit> T getKit(Class<T> type) {
        Fabric fabric = singleton;
        // Null before initialization, where Fabric throws IllegalStateException.
        return fabric == null ? null : type.cast(fabric.kits.get(type));
    }
}
