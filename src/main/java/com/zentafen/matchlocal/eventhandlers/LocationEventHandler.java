package com.zentafen.matchlocal.eventhandlers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.zentafen.android.networklib.common.LocalPreferences;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.LocationRefreshEvent;
import com.zentafen.matchlocal.events.LocationRequestEvent;
import com.zentafen.matchlocal.events.LocationResponseEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Looks up a location. A location refresh (asked by the screens when the last one is stale) sends
 * the device's last known location to the server, which keeps it as the member's place; the time
 * of a successful lookup is kept under LAST_LOCATION_TIME, which the screens read.
 */
public final class LocationEventHandler extends BaseEventHandler {
    private static LocationEventHandler instance;

    private LocationEventHandler(Context context) {
        super(context);
    }

    /**
     * Creates the single instance and registers it with the event bus. Later calls change nothing.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new LocationEventHandler(context);
            instance.getEventBus().register(instance);
        }
    }

    /**
     * The device's last known location (GPS, else network), or null without the location
     * permission or a fix.
     */
    public static Location lastKnownLocation(Context context) {
        if (context == null || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location location = null;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (location == null && manager.isProviderEnabled(provider)) {
                    location = manager.getLastKnownLocation(provider);
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // provider not usable; try the next
            }
        }
        return location;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(LocationRefreshEvent refreshEvent) {
        Location location = lastKnownLocation(context);
        if (location != null) {
            getEventBus().post(new LocationRequestEvent(location));
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(LocationResponseEvent responseEvent) {
        if (responseEvent.isSuccess()) {
            LocalPreferences.getInstance(context).putLong("LAST_LOCATION_TIME", System.currentTimeMillis());
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(LocationRequestEvent requestEvent) {
        try {
            ApiRequests.requestLocation(requestEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
