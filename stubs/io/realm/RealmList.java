// Stand-in for Realm's RealmList (Realm's native library cannot run on the JVM): the list type of
// model fields. It is an ordinary list; its model elements are stored along with the object that
// holds it.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }

    @Override
    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return get(0);
    }

    public E first(E defaultValue) {
        return isEmpty() ? defaultValue : get(0);
    }

    @Override
    public E last() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return get(size() - 1);
    }

    public E last(E defaultValue) {
        return isEmpty() ? defaultValue : get(size() - 1);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    /** Whether any element is stored, i.e. the list belongs to a stored object. */
    @Override
    public boolean isManaged() {
        for (E element : this) {
            if (RealmStore.get().isManaged(element)) {
                return true;
            }
        }
        return false;
    }

    /** Deletes the stored elements from the store and empties the list. */
    @Override
    public boolean deleteAllFromRealm() {
        if (isEmpty()) {
            return false;
        }
        RealmStore store = RealmStore.get();
        store.checkInTransaction();
        for (E element : this) {
            if (store.isManaged(element)) {
                store.remove(element);
            }
        }
        clear();
        return true;
    }
}
