// Stand-in for Realm's OrderedRealmCollection (Realm's native library cannot run on the JVM): an
// ordered list of stored objects (RealmResults, RealmList).
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
    E first();

    E last();

    /** Whether the collection can still be read (its objects have not gone with a closed store). */
    boolean isValid();

    /** Whether the collection is backed by the store. */
    boolean isManaged();

    /** Removes every object of the collection from the store; needs a write transaction. */
    boolean deleteAllFromRealm();
}
