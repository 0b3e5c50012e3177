// Stand-in for Realm's RealmQuery (Realm's native library cannot run on the JVM): conditions on
// field values (by exact field name, "a.b" following links) evaluated over the in-memory store,
// a list or earlier results. Conditions are ANDed; or() starts an alternative group.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class RealmQuery<E> {

    /** Where the candidate objects come from, read afresh on each evaluation. */
    interface Source<E> {
        List<E> items();
    }

    interface Condition {
        boolean matches(Object object);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final Source<E> source;
    /** Alternatives; each is a list of conditions that must all hold. */
    private final List<List<Condition>> groups = new ArrayList<>();
    private boolean negateNext;
    private Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> clazz, Source<E> source) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
        groups.add(new ArrayList<>());
    }

    static <E> RealmQuery<E> ofTable(final Realm realm, final Class<E> clazz) {
        return new RealmQuery<>(realm, clazz, () -> RealmStore.get().all(clazz));
    }

    private RealmQuery<E> add(final Condition condition) {
        final boolean negate = negateNext;
        negateNext = false;
        groups.get(groups.size() - 1).add(negate ? object -> !condition.matches(object) : condition);
        return this;
    }

    /** A condition holding when any value at the field path passes test. */
    private RealmQuery<E> field(final String fieldName, final ValueTest test) {
        // Fails early, as Realm does, for a field the class does not have.
        RealmFields.find(clazz, fieldName.split("\\.")[0]);
        // Only the first segment of the path is checked up front, and the field's type is never
        // checked against the condition. Realm rejects an unknown field anywhere in a link path
        // and a type mismatch as soon as the condition is added. Here a bad later segment fails
        // only when the query is evaluated. A mismatched type just gives no match, or a
        // ClassCastException for a case-insensitive string test on a non-string field.
        return add(object -> {
            for (Object value : RealmFields.values(object, fieldName)) {
                if (test.test(value)) {
                    return true;
                }
            }
            return false;
        });
    }

    interface ValueTest {
        boolean test(Object value);
    }

    // ---- value comparison ----

    static boolean sameValue(Object stored, Object wanted) {
        if (stored instanceof Number && wanted instanceof Number) {
            return compareNumbers((Number) stored, (Number) wanted) == 0;
        }
        return Objects.equals(stored, wanted);
    }

    private static boolean isFloating(Number n) {
        return n instanceof Double || n instanceof Float;
    }

    static int compareNumbers(Number a, Number b) {
        if (isFloating(a) || isFloating(b)) {
            return Double.compare(a.doubleValue(), b.doubleValue());
        }
        return Long.compare(a.longValue(), b.longValue());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compareValues(Object a, Object b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return compareNumbers((Number) a, (Number) b);
        }
        if (a instanceof Comparable) {
            return ((Comparable) a).compareTo(b);
        }
        throw new IllegalArgumentException("Values of " + a.getClass().getSimpleName() + " cannot be ordered");
    }

    private static boolean sameString(Object stored, String wanted, Case casing) {
        if (stored == null || wanted == null) {
            return stored == wanted;
        }
        return casing == Case.INSENSITIVE ? ((String) stored).equalsIgnoreCase(wanted) : stored.equals(wanted);
    }

    /**
     * Case.INSENSITIVE here folds any Unicode letters, through toLowerCase and equalsIgnoreCase in
     * sameString. Realm documents case-insensitive matching as working only for Latin-1
     * characters, so non-Latin strings that match here may not match in Realm.
     */
    private static String fold(String s, Case casing) {
        return casing == Case.INSENSITIVE ? s.toLowerCase(Locale.ROOT) : s;
    }

    // ---- conditions ----

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return field(fieldName, v -> sameString(v, value, casing));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return field(fieldName, v -> sameValue(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return field(fieldName, v -> sameValue(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Short value) {
        return field(fieldName, v -> sameValue(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Byte value) {
        return field(fieldName, v -> sameValue(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return field(fieldName, v -> sameValue(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return field(fieldName, v -> sameValue(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return field(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return field(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return notEqualTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value, Case casing) {
        return field(fieldName, v -> !sameString(v, value, casing));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return field(fieldName, v -> !sameValue(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return field(fieldName, v -> !sameValue(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return field(fieldName, v -> !Objects.equals(v, value));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return in(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, String[] values, Case casing) {
        checkIn(values);
        return field(fieldName, v -> {
            for (String wanted : values) {
                if (sameString(v, wanted, casing)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return inValues(fieldName, values);
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        return inValues(fieldName, values);
    }

    public RealmQuery<E> in(String fieldName, Boolean[] values) {
        return inValues(fieldName, values);
    }

    private void checkIn(Object[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
    }

    private RealmQuery<E> inValues(String fieldName, final Object[] values) {
        checkIn(values);
        final List<Object> wanted = Arrays.asList(values);
        return field(fieldName, v -> {
            for (Object w : wanted) {
                if (sameValue(v, w)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> isNull(String fieldName) {
        return field(fieldName, v -> v == null);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return field(fieldName, v -> v != null);
    }

    /** Holds when the string or list field has no characters or elements. */
    public RealmQuery<E> isEmpty(String fieldName) {
        return field(fieldName, v -> v != null && (v instanceof String ? ((String) v).isEmpty()
                : v instanceof Collection && ((Collection<?>) v).isEmpty()));
    }

    public RealmQuery<E> isNotEmpty(String fieldName) {
        return field(fieldName, v -> v != null && (v instanceof String ? !((String) v).isEmpty()
                : !(v instanceof Collection) || !((Collection<?>) v).isEmpty()));
    }

    private RealmQuery<E> compare(String fieldName, Object bound, ComparisonTest test) {
        return field(fieldName, v -> v != null && test.holds(compareValues(v, bound)));
    }

    interface ComparisonTest {
        boolean holds(int comparison);
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) { return compare(fieldName, value, c -> c > 0); }
    public RealmQuery<E> greaterThan(String fieldName, long value) { return compare(fieldName, value, c -> c > 0); }
    public RealmQuery<E> greaterThan(String fieldName, double value) { return compare(fieldName, value, c -> c > 0); }
    public RealmQuery<E> greaterThan(String fieldName, float value) { return compare(fieldName, value, c -> c > 0); }
    public RealmQuery<E> greaterThan(String fieldName, Date value) { return compare(fieldName, value, c -> c > 0); }
    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, int value) { return compare(fieldName, value, c -> c >= 0); }
    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) { return compare(fieldName, value, c -> c >= 0); }
    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, double value) { return compare(fieldName, value, c -> c >= 0); }
    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) { return compare(fieldName, value, c -> c >= 0); }
    public RealmQuery<E> lessThan(String fieldName, int value) { return compare(fieldName, value, c -> c < 0); }
    public RealmQuery<E> lessThan(String fieldName, long value) { return compare(fieldName, value, c -> c < 0); }
    public RealmQuery<E> lessThan(String fieldName, double value) { return compare(fieldName, value, c -> c < 0); }
    public RealmQuery<E> lessThan(String fieldName, float value) { return compare(fieldName, value, c -> c < 0); }
    public RealmQuery<E> lessThan(String fieldName, Date value) { return compare(fieldName, value, c -> c < 0); }
    public RealmQuery<E> lessThanOrEqualTo(String fieldName, int value) { return compare(fieldName, value, c -> c <= 0); }
    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) { return compare(fieldName, value, c -> c <= 0); }
    public RealmQuery<E> lessThanOrEqualTo(String fieldName, double value) { return compare(fieldName, value, c -> c <= 0); }
    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) { return compare(fieldName, value, c -> c <= 0); }

    public RealmQuery<E> between(String fieldName, int from, int to) {
        return field(fieldName, v -> v != null && compareValues(v, from) >= 0 && compareValues(v, to) <= 0);
    }

    public RealmQuery<E> between(String fieldName, long from, long to) {
        return field(fieldName, v -> v != null && compareValues(v, from) >= 0 && compareValues(v, to) <= 0);
    }

    public RealmQuery<E> between(String fieldName, double from, double to) {
        return field(fieldName, v -> v != null && compareValues(v, from) >= 0 && compareValues(v, to) <= 0);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return field(fieldName, v -> v instanceof String && fold((String) v, casing).contains(fold(value, casing)));
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return beginsWith(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value, Case casing) {
        return field(fieldName, v -> v instanceof String && fold((String) v, casing).startsWith(fold(value, casing)));
    }

    public RealmQuery<E> endsWith(String fieldName, String value) {
        return endsWith(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> endsWith(String fieldName, String value, Case casing) {
        return field(fieldName, v -> v instanceof String && fold((String) v, casing).endsWith(fold(value, casing)));
    }

    /** Conditions after this one form an alternative to those before it. */
    public RealmQuery<E> or() {
        if (groups.get(groups.size() - 1).isEmpty()) {
            throw new IllegalStateException("Missing left-hand side of OR");
        }
        groups.add(new ArrayList<>());
        return this;
    }

    /** Conditions are ANDed anyway; present for readability as in Realm. */
    public RealmQuery<E> and() {
        return this;
    }

    /** Negates the next condition. */
    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    // ---- sorting ----

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        order = comparator(clazz, fieldNames, sortOrders);
        return this;
    }

    static Comparator<Object> comparator(Class<?> clazz, final String[] fieldNames, final Sort[] sortOrders) {
        if (fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        for (String name : fieldNames) {
            RealmFields.find(clazz, name.split("\\.")[0]);
        }
        return (a, b) -> {
            for (int i = 0; i < fieldNames.length; i++) {
                List<Object> va = RealmFields.values(a, fieldNames[i]);
                List<Object> vb = RealmFields.values(b, fieldNames[i]);
                int c = compareValues(va.isEmpty() ? null : va.get(0), vb.isEmpty() ? null : vb.get(0));
                if (c != 0) {
                    return sortOrders[i] == Sort.DESCENDING ? -c : c;
                }
            }
            return 0;
        };
    }

    // ---- evaluation ----

    boolean matches(Object object) {
        for (List<Condition> group : groups) {
            boolean all = true;
            for (Condition condition : group) {
                if (!condition.matches(object)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    List<E> evaluate() {
        List<E> result = new ArrayList<>();
        for (E candidate : source.items()) {
            if (RealmStore.get().isValid(candidate) && matches(candidate)) {
                result.add(candidate);
            }
        }
        if (order != null) {
            result.sort(order);
        }
        return result;
    }

    private void checkRealm() {
        if (realm != null) {
            realm.checkIfValid();
        }
    }

    /** A copy of this query's conditions with the given order. */
    RealmQuery<E> copy(Comparator<Object> newOrder) {
        RealmQuery<E> copy = new RealmQuery<>(realm, clazz, source);
        copy.groups.clear();
        for (List<Condition> group : groups) {
            copy.groups.add(new ArrayList<>(group));
        }
        copy.order = newOrder;
        return copy;
    }

    /** Live results: they follow later writes to the store. */
    public RealmResults<E> findAll() {
        checkRealm();
        return new RealmResults<>(realm, clazz, copy(order), false);
    }

    /** As findAll; the results report being loaded to their listeners right after this call. */
    public RealmResults<E> findAllAsync() {
        checkRealm();
        return new RealmResults<>(realm, clazz, copy(order), true);
    }

    /** The first match, or null. */
    public E findFirst() {
        checkRealm();
        List<E> all = evaluate();
        return all.isEmpty() ? null : all.get(0);
    }

    public long count() {
        checkRealm();
        return evaluate().size();
    }

    public Class<E> getTypeQueried() {
        return clazz;
    }

    public boolean isValid() {
        return realm == null || !realm.isClosed();
    }
}
