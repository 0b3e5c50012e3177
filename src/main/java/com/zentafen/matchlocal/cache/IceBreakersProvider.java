package com.zentafen.matchlocal.cache;

import com.zentafen.android.networklib.model.IceBreaker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.realm.Realm;

/**
 * The ice breakers (conversation starters) last received from the server, kept in memory for the
 * message dialogs. IceBreaker is not a Realm model, so the Realm the callers pass is not read.
 */
public final class IceBreakersProvider {

    private static volatile List<IceBreaker> iceBreakers = Collections.emptyList();

    private IceBreakersProvider() {
    }

    /** Replaces the kept ice breakers; null keeps none. */
    public static void setIceBreakers(List<IceBreaker> received) {
        iceBreakers = received != null ? new ArrayList<>(received) : Collections.<IceBreaker>emptyList();
    }

    /** The ice breakers in the server's order (a copy). */
    public static List<IceBreaker> getIceBreakers(Realm realm) {
        return new ArrayList<>(iceBreakers);
    }

    /** The ice breakers by id, in the server's order. */
    public static Map<String, IceBreaker> getIceBreakersMap(Realm realm) {
        Map<String, IceBreaker> map = new LinkedHashMap<>();
        for (IceBreaker iceBreaker : iceBreakers) {
            map.put(iceBreaker.getId(), iceBreaker);
        }
        return map;
    }

    /** Same as getIceBreakersMap (name used by MessageDialog2). */
    public static Map<String, IceBreaker> getAllIceBreakers(Realm realm) {
        return getIceBreakersMap(realm);
    }

    /** Same as getIceBreakers (name used by MessageDialog2). */
    public static List<IceBreaker> getAllIcBreakerQuestions(Realm realm) {
        return getIceBreakers(realm);
    }
}
