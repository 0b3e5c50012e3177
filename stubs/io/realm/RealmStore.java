// Part of the Realm stand-in (Realm's native library cannot run on the JVM): the process-wide
// in-memory store behind every Realm instance. It keeps one table per model class, a write lock
// for transactions, a version that moves on every change, and the live results to notify after
// each committed write.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    private static final RealmStore INSTANCE = new RealmStore();

    private final Map<Class<?>, List<Object>> tables = new HashMap<>();
    private final Set<Object> managed = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<Object> deleted = Collections.newSetFromMap(new IdentityHashMap<>());
    private final ReentrantLock writeLock = new ReentrantLock();
    private final List<RealmResults<?>> watched = new ArrayList<>();
    private volatile long version;

    // State at beginTransaction, restored by cancelTransaction.
    private Map<Class<?>, List<Object>> tablesAtBegin;
    private Set<Object> managedAtBegin;
    private boolean changedInTransaction;

    static RealmStore get() {
        return INSTANCE;
    }

    long version() {
        return version;
    }

    // ---- transactions ----

    void begin() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        synchronized (this) {
            tablesAtBegin = new HashMap<>();
            for (Map.Entry<Class<?>, List<Object>> entry : tables.entrySet()) {
                tablesAtBegin.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
            managedAtBegin = Collections.newSetFromMap(new IdentityHashMap<>());
            managedAtBegin.addAll(managed);
            changedInTransaction = false;
        }
    }

    void commit() {
        checkInTransaction();
        synchronized (this) {
            tablesAtBegin = null;
            managedAtBegin = null;
            // Field changes made through setters are not seen by the store, so every commit
            // counts as a change.
            version++;
        }
        writeLock.unlock();
        notifyWatchers();
    }

    /** Undoes the objects added and removed since begin; field values set meanwhile stay. */
    void cancel() {
        checkInTransaction();
        synchronized (this) {
            if (changedInTransaction) {
                for (Object object : managed) {
                    if (!managedAtBegin.contains(object)) {
                        deleted.remove(object);
                    }
                }
                for (Object object : managedAtBegin) {
                    deleted.remove(object);
                }
                tables.clear();
                tables.putAll(tablesAtBegin);
                managed.clear();
                managed.addAll(managedAtBegin);
                version++;
            }
            tablesAtBegin = null;
            managedAtBegin = null;
        }
        writeLock.unlock();
    }

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException(
                    "Cannot modify managed objects outside of a write transaction.");
        }
    }

    // ---- objects ----

    synchronized boolean isManaged(Object object) {
        return object != null && (managed.contains(object) || deleted.contains(object));
    }

    synchronized boolean isValid(Object object) {
        return !deleted.contains(object);
    }

    /**
     * Stores a copy of object, with copies of the model objects it links to, and returns the copy;
     * the caller's object stays unmanaged. An object already stored is returned as it is.
     */
    synchronized <E> E add(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (managed.contains(object)) {
            return object;
        }
        if (deleted.contains(object)) {
            throw new IllegalStateException("Deleted objects cannot be copied into Realm.");
        }
        Field key = RealmFields.primaryKey(object.getClass());
        if (key != null && findByKey(object.getClass(), RealmFields.read(key, object)) != null) {
            throw new IllegalArgumentException("Primary key value already exists: "
                    + RealmFields.read(key, object) + " in " + object.getClass().getSimpleName());
        }
        @SuppressWarnings("unchecked")
        E copy = (E) RealmFields.instantiate(object.getClass());
        copyFields(object, copy);
        table(object.getClass()).add(copy);
        managed.add(copy);
        changedInTransaction = true;
        addLinks(copy);
        return copy;
    }

    /**
     * Stores object, or when an object with the same primary key is stored, copies object's
     * fields into that one and returns it.
     */
    synchronized <E> E addOrUpdate(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        Field key = RealmFields.primaryKey(object.getClass());
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: "
                    + object.getClass().getSimpleName());
        }
        if (managed.contains(object)) {
            addLinks(object);
            return object;
        }
        @SuppressWarnings("unchecked")
        E existing = (E) findByKey(object.getClass(), RealmFields.read(key, object));
        if (existing == null) {
            return add(object);
        }
        copyFields(object, existing);
        changedInTransaction = true;
        addLinks(existing);
        return existing;
    }

    /** Copies object's persisted fields into target; a list is copied into a new list. */
    private static void copyFields(Object object, Object target) {
        for (Field field : RealmFields.persisted(object.getClass())) {
            Object value = RealmFields.read(field, object);
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                list.addAll((RealmList<?>) value);
                value = list;
            }
            RealmFields.write(field, target, value);
        }
    }

    /** Points the stored object's links at stored objects, storing the linked ones not stored yet. */
    @SuppressWarnings("unchecked")
    private void addLinks(Object object) {
        for (Field field : RealmFields.persisted(object.getClass())) {
            Object value = RealmFields.read(field, object);
            if (value instanceof RealmModel) {
                RealmFields.write(field, object, addLinked(value));
            } else if (value instanceof RealmList) {
                RealmList<Object> list = (RealmList<Object>) value;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) instanceof RealmModel) {
                        list.set(i, addLinked(list.get(i)));
                    }
                }
            }
        }
    }

    private Object addLinked(Object linked) {
        if (managed.contains(linked)) {
            return linked;
        }
        if (RealmFields.primaryKey(linked.getClass()) != null) {
            return addOrUpdate(linked);
        }
        return add(linked);
    }

    private Object findByKey(Class<?> type, Object keyValue) {
        Field key = RealmFields.primaryKey(type);
        for (Object stored : table(type)) {
            if (Objects.equals(RealmFields.read(key, stored), keyValue)) {
                return stored;
            }
        }
        return null;
    }

    synchronized void remove(Object object) {
        List<Object> table = tables.get(object.getClass());
        if (table != null) {
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == object) {
                    table.remove(i);
                    break;
                }
            }
        }
        if (managed.remove(object)) {
            deleted.add(object);
            changedInTransaction = true;
        }
    }

    synchronized void removeAll(Class<?> type) {
        List<Object> table = tables.remove(type);
        if (table != null) {
            for (Object object : table) {
                managed.remove(object);
                deleted.add(object);
            }
            changedInTransaction = true;
        }
    }

    synchronized void removeEverything() {
        for (Class<?> type : new ArrayList<>(tables.keySet())) {
            removeAll(type);
        }
    }

    /** A copy of the stored objects of type, in the order they were stored. */
    @SuppressWarnings("unchecked")
    synchronized <E> List<E> all(Class<E> type) {
        List<Object> table = tables.get(type);
        return table == null ? new ArrayList<>() : new ArrayList<>((Collection<E>) (Collection<?>) table);
    }

    private List<Object> table(Class<?> type) {
        List<Object> table = tables.get(type);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(type, table);
        }
        return table;
    }

    // ---- change notification ----

    void watch(RealmResults<?> results) {
        synchronized (watched) {
            for (RealmResults<?> w : watched) {
                if (w == results) {
                    return;
                }
            }
            watched.add(results);
        }
    }

    void unwatch(RealmResults<?> results) {
        synchronized (watched) {
            // By identity: results holding the same objects are equal as lists.
            for (int i = watched.size() - 1; i >= 0; i--) {
                if (watched.get(i) == results) {
                    watched.remove(i);
                }
            }
        }
    }

    void unwatchAll(Realm realm) {
        synchronized (watched) {
            for (int i = watched.size() - 1; i >= 0; i--) {
                if (watched.get(i).getRealm() == realm) {
                    watched.remove(i);
                }
            }
        }
    }

    private void notifyWatchers() {
        List<RealmResults<?>> snapshot;
        synchronized (watched) {
            snapshot = new ArrayList<>(watched);
        }
        for (RealmResults<?> results : snapshot) {
            results.dispatchChange();
        }
    }
}
