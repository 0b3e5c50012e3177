package com.zentafen.matchlocal.cache;

import android.text.TextUtils;

import com.zentafen.android.networklib.model.MatchTalkConnection;

import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * The member's Match Phone connections, cached in Realm. The contact screen shows the live
 * results and replaces them with each server answer.
 */
public final class MatchTalkRepository {

    private MatchTalkRepository() {
    }

    /**
     * Called when the contact screen opens: connections cached while nobody was signed in (or
     * left from a signed-out member) are dropped.
     */
    public static void initialize() {
        if (TextUtils.isEmpty(CurrentUser.getAboutMe())) {
            saveConnections(null);
        }
    }

    /** Live results of the cached connections, on the caller's Realm. */
    public static RealmResults<MatchTalkConnection> getConnections(Realm realm) {
        return realm.where(MatchTalkConnection.class).findAll();
    }

    /** Replaces the cached connections with these (none for null). */
    public static void saveConnections(final List<MatchTalkConnection> connections) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                r.delete(MatchTalkConnection.class);
                if (connections != null && !connections.isEmpty()) {
                    r.copyToRealm(connections);
                }
            });
        }
    }
}
