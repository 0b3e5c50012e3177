// Stand-in for Realm's RealmAsyncTask (Realm's native library cannot run on the JVM): handle of
// a transaction running in the background.
package io.realm;

public interface RealmAsyncTask {
    /** Stops the transaction if it has not started; its callbacks are then not called. */
    void cancel();

    boolean isCancelled();
}
