// Stand-in for Realm (Realm's native library cannot run on the JVM): a handle on the process-wide
// in-memory object store. Writes need a transaction, as in Realm; an object copied in is stored
// as a copy (the returned object is the stored one), together with copies of the models it links to.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class Realm implements Closeable {

    private static volatile Context applicationContext;

    private boolean closed;

    private Realm() {
    }

    /** Remembers the application context; the in-memory store needs no other setup. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    /** A new handle on the store; close it when done. */
    public static Realm getDefaultInstance() {
        // Each call makes a fresh handle and nothing checks that init ran; Realm instead hands out
        // a reference-counted instance cached per thread and throws IllegalStateException when
        // Realm.init has not been called.
        return new Realm();
    }

    void checkIfValid() {
        // Only closing is checked; Realm also throws IllegalStateException when a handle is used
        // from a thread other than the one that opened it.
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private RealmStore writableStore() {
        checkIfValid();
        RealmStore store = RealmStore.get();
        store.checkInTransaction();
        return store;
    }

    // ---- queries ----

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return RealmQuery.ofTable(this, clazz);
    }

    // ---- writes ----

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        RealmStore store = writableStore();
        if (RealmFields.primaryKey(clazz) != null) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName()
                    + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        return store.add(RealmFields.instantiate(clazz));
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        RealmStore store = writableStore();
        Field key = RealmFields.primaryKey(clazz);
        if (key == null) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' has no primary key.");
        }
        E object = RealmFields.instantiate(clazz);
        RealmFields.write(key, object, primaryKeyValue);
        return store.add(object);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return writableStore().add(object);
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        RealmStore store = writableStore();
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(store.add(object));
        }
        return stored;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return writableStore().addOrUpdate(object);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        RealmStore store = writableStore();
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(store.addOrUpdate(object));
        }
        return stored;
    }

    public void insert(RealmModel object) {
        copyToRealm(object);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        RealmStore store = writableStore();
        for (RealmModel object : objects) {
            store.add(object);
        }
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        RealmStore store = writableStore();
        for (RealmModel object : objects) {
            store.addOrUpdate(object);
        }
    }

    /** Deletes every stored object of clazz. */
    public void delete(Class<? extends RealmModel> clazz) {
        writableStore().removeAll(clazz);
    }

    /** Deletes every stored object. */
    public void deleteAll() {
        writableStore().removeEverything();
    }

    /** An unmanaged copy of object: its fields copied, linked lists copied into new lists. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E object) {
        checkIfValid();
        if (!RealmObject.isValid(object)) {
            throw new IllegalArgumentException("Only valid objects can be copied from Realm.");
        }
        E copy = (E) RealmFields.instantiate(object.getClass());
        for (Field field : RealmFields.persisted(object.getClass())) {
            Object value = RealmFields.read(field, object);
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.add(element instanceof RealmModel ? copyFromRealm((RealmModel) element) : element);
                }
                value = list;
            } else if (value instanceof RealmModel) {
                value = copyFromRealm((RealmModel) value);
            }
            RealmFields.write(field, copy, value);
        }
        return copy;
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    // ---- transactions ----

    public void beginTransaction() {
        checkIfValid();
        RealmStore.get().begin();
    }

    /** Ends the transaction; live results are then told about the change. */
    public void commitTransaction() {
        checkIfValid();
        RealmStore.get().commit();
    }

    /** Undoes the objects added and deleted in the transaction (field values set stay). */
    public void cancelTransaction() {
        checkIfValid();
        RealmStore.get().cancel();
    }

    public boolean isInTransaction() {
        return !closed && RealmStore.get().isInTransaction();
    }

    /** Runs transaction in a write transaction, cancelled if it throws. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction) {
        return executeTransactionAsync(transaction, null, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        return executeTransactionAsync(transaction, onSuccess, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnError onError) {
        return executeTransactionAsync(transaction, null, onError);
    }

    /**
     * Runs transaction on a background thread with its own Realm; the callbacks run on this
     * thread's looper (directly on the background thread when this thread has none).
     */
    public RealmAsyncTask executeTransactionAsync(final Transaction transaction,
                                                  final Transaction.OnSuccess onSuccess,
                                                  final Transaction.OnError onError) {
        checkIfValid();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        final Looper looper = Looper.myLooper();
        // Realm throws IllegalStateException here when callbacks are passed on a thread without a
        // looper, rather than run them on the worker.
        final Handler callbackHandler = looper != null ? new Handler(looper) : null;
        final AtomicBoolean cancelled = new AtomicBoolean();
        Thread worker = new Thread(() -> {
            if (cancelled.get()) {
                return;
            }
            Throwable failure = null;
            try (Realm background = Realm.getDefaultInstance()) {
                background.executeTransaction(transaction);
            } catch (RuntimeException | Error e) {
                failure = e;
            }
            final Throwable error = failure;
            Runnable callback = () -> {
                if (cancelled.get()) {
                    return;
                }
                if (error == null && onSuccess != null) {
                    onSuccess.onSuccess();
                } else if (error != null && onError != null) {
                    onError.onError(error);
                }
            };
            if (callbackHandler != null) {
                callbackHandler.post(callback);
            } else {
                callback.run();
            }
        }, "RealmAsyncTransaction");
        worker.start();
        return new RealmAsyncTask() {
            @Override
            public void cancel() {
                // Only sets the flag read before the work and before the callback, so a
                // transaction already running still goes to its end; Realm's cancel also
                // interrupts the running task.
                cancelled.set(true);
            }

            @Override
            public boolean isCancelled() {
                return cancelled.get();
            }
        };
    }

    // ---- lifecycle ----

    /** Closes this handle; its live results stop notifying. An open transaction is cancelled. */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        if (RealmStore.get().isInTransaction()) {
            RealmStore.get().cancel();
        }
        RealmStore.get().unwatchAll(this);
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    /** Work done inside a write transaction. */
    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
