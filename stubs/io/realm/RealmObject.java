// Stand-in for Realm's RealmObject (Realm's native library cannot run on the JVM): base class of
// the stored models. An object is managed once copied into the in-memory store and stops being
// valid when deleted from it.
package io.realm;

public abstract class RealmObject implements RealmModel {

    /** Whether the object is stored (it is unmanaged when only created with new). */
    public boolean isManaged() {
        return isManaged(this);
    }

    /** False once the stored object was deleted; an unmanaged object is always valid. */
    public boolean isValid() {
        return isValid(this);
    }

    /** Whether the object's data is available; always so in the in-memory store. */
    public boolean isLoaded() {
        return true;
    }

    /** Deletes the stored object; needs a write transaction. */
    public void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return RealmStore.get().isManaged(object);
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        return object != null && RealmStore.get().isValid(object);
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        RealmStore store = RealmStore.get();
        if (!store.isManaged(object)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.checkInTransaction();
        store.remove(object);
    }
}
