// Stand-in for Realm's RealmChangeListener (Realm's native library cannot run on the JVM): called
// with the watched results after a write changed the store.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
