// Stand-in for Realm's RealmResults (Realm's native library cannot run on the JVM): the live
// result of a query. Reads re-run the query when the store changed, and change listeners are
// called after every committed write, on the thread (looper) that added them.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final RealmQuery<E> query;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private Handler listenerHandler;
    private List<E> current;
    private long currentVersion = -1;
    private boolean loaded;

    RealmResults(Realm realm, Class<E> clazz, RealmQuery<E> query, boolean async) {
        this.realm = realm;
        this.clazz = clazz;
        this.query = query;
        this.loaded = !async;
        // Realm throws IllegalStateException for an async query on a thread without a Looper; here
        // such results just count as loaded. Either way items() runs the query synchronously, so
        // size() and get() return matches even before isLoaded() is true. Realm's async results
        // stay empty until loaded.
        if (async) {
            Looper looper = Looper.myLooper();
            Runnable finishLoad = () -> {
                loaded = true;
                notifyListeners();
            };
            if (looper != null) {
                new Handler(looper).post(finishLoad);
            } else {
                loaded = true;
            }
        }
    }

    Realm getRealm() {
        return realm;
    }

    private List<E> items() {
        long version = RealmStore.get().version();
        if (current == null || version != currentVersion) {
            current = query.evaluate();
            currentVersion = version;
        }
        return current;
    }

    @Override
    public E get(int location) {
        return items().get(location);
    }

    @Override
    public int size() {
        return isValid() ? items().size() : 0;
    }

    @Override
    public E first() {
        List<E> items = items();
        if (items.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return items.get(0);
    }

    public E first(E defaultValue) {
        List<E> items = items();
        return items.isEmpty() ? defaultValue : items.get(0);
    }

    @Override
    public E last() {
        List<E> items = items();
        if (items.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return items.get(items.size() - 1);
    }

    public E last(E defaultValue) {
        List<E> items = items();
        return items.isEmpty() ? defaultValue : items.get(items.size() - 1);
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    /** New live results with the same objects in the given order. */
    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        Comparator<Object> order = RealmQuery.comparator(clazz, fieldNames, sortOrders);
        return new RealmResults<>(realm, clazz, query.copy(order), false);
    }

    /** A query over these results. */
    public RealmQuery<E> where() {
        return new RealmQuery<>(realm, clazz, () -> new ArrayList<>(items()));
    }

    @Override
    public boolean deleteAllFromRealm() {
        RealmStore store = RealmStore.get();
        store.checkInTransaction();
        List<E> items = new ArrayList<>(items());
        for (E item : items) {
            store.remove(item);
        }
        return !items.isEmpty();
    }

    public boolean deleteFirstFromRealm() {
        List<E> items = items();
        if (items.isEmpty()) {
            return false;
        }
        RealmStore.get().checkInTransaction();
        RealmStore.get().remove(items.get(0));
        return true;
    }

    public boolean deleteLastFromRealm() {
        List<E> items = items();
        if (items.isEmpty()) {
            return false;
        }
        RealmStore.get().checkInTransaction();
        RealmStore.get().remove(items.get(items.size() - 1));
        return true;
    }

    public void deleteFromRealm(int location) {
        RealmStore.get().checkInTransaction();
        RealmStore.get().remove(items().get(location));
    }

    @Override
    public boolean isValid() {
        return realm == null || !realm.isClosed();
    }

    @Override
    public boolean isManaged() {
        return true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Waits for an asynchronous query; it is already evaluated here. */
    public boolean load() {
        loaded = true;
        return true;
    }

    // ---- change listeners ----

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (realm != null) {
            realm.checkIfValid();
        }
        synchronized (listeners) {
            // Without a Looper no handler is created, and listeners later run synchronously on the
            // writing thread. Realm instead refuses to register a listener on such a thread.
            if (listenerHandler == null && Looper.myLooper() != null) {
                listenerHandler = new Handler(Looper.myLooper());
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        RealmStore.get().watch(this);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        boolean none;
        synchronized (listeners) {
            // A null listener is silently ignored here, whereas Realm throws
            // IllegalArgumentException.
            listeners.remove(listener);
            none = listeners.isEmpty();
        }
        if (none) {
            RealmStore.get().unwatch(this);
        }
    }

    public void removeAllChangeListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
        RealmStore.get().unwatch(this);
    }

    /** Called by the store after a committed write. */
    void dispatchChange() {
        Handler handler;
        synchronized (listeners) {
            handler = listenerHandler;
        }
        // Listeners run after every committed write even when these results did not change. Realm
        // calls them only when the results changed.
        if (handler != null) {
            // Delivered on the listeners' thread once the writing code has returned.
            handler.post(this::notifyListeners);
        } else {
            notifyListeners();
        }
    }

    private void notifyListeners() {
        if (!isValid()) {
            return;
        }
        List<RealmChangeListener<RealmResults<E>>> snapshot;
        synchronized (listeners) {
            snapshot = new ArrayList<>(listeners);
        }
        for (RealmChangeListener<RealmResults<E>> listener : snapshot) {
            listener.onChange(this);
        }
    }
}
