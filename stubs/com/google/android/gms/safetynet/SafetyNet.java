// Stand-in for Google Play services' SafetyNet entry point (play-services-safetynet 17.0.0). The
// real client talks to Google's anti-abuse service through Play services on the device, which is
// not here; this one hands out the local SafetyNetClient below, so the screens that ask for a
// reCAPTCHA check go on as after a passed check.
package com.google.android.gms.safetynet;

import android.app.Activity;
import android.content.Context;

public final class SafetyNet {

    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient(context);
    }

    public static SafetyNetClient getClient(Activity activity) {
        return new SafetyNetClient(activity);
    }
}
