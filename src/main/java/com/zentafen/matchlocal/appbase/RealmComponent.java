package com.zentafen.matchlocal.appbase;

import android.content.Context;

import io.realm.Realm;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Sets up the local Realm database once per process and hands out Realm instances. Each caller of
 * provideRealm owns the instance it gets and must close it (BaseActivity does in onDestroy).
 */
@Singleton
public class RealmComponent {

    @Inject
    public RealmComponent() {
    }

    /**
     * Initialises Realm with its default configuration, which every Realm.getDefaultInstance() in
     * the caches uses. Must run before any of them.
     */
    public void init(Context context) {
        Realm.init(context);
    }

    /** A new reference to the default Realm, to be closed by the caller. */
    public Realm provideRealm() {
        return Realm.getDefaultInstance();
    }
}
