/*
 * Turns the crop screen's rotate-left and rotate-right broadcasts into a debug log line plus one
 * analytics event per direction, each direction with its own event name.
 */
package com.zentafen.matchlocal.appbase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.util.Analytics;

public class CropEventReceiver extends BroadcastReceiver {
    private static final String logTag = CropEventReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions are compared as exact strings. Any other action matches neither branch, so the
        // broadcast is ignored and nothing is logged or tracked.
        if(intent.getAction().equals("com.soundcloud.android.crop.ROTATE_LEFT_EVENT")){
            Logger.d(logTag, "received broadcast event: com.soundcloud.android.crop.ROTATE_LEFT_EVENT");
            Analytics.trackEvent("_Cropper_Rotate_Left");
        }
        else if(intent.getAction().equals("com.soundcloud.android.crop.ROTATE_RIGHT_EVENT")){
            Logger.d(logTag, "received broadcast event: com.soundcloud.android.crop.ROTATE_RIGHT_EVENT");
            Analytics.trackEvent("_Cropper_Rotate_Right");
        }
    }
}
