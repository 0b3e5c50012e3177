// Part of the Realm stand-in (Realm's native library cannot run on the JVM): reflective access
// to the persisted fields of model classes, by exact field name as Realm's schema uses them.
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class RealmFields {
    private static final Map<Class<?>, List<Field>> PERSISTED = new HashMap<>();
    private static final Map<Class<?>, Field> PRIMARY_KEYS = new HashMap<>();
    private static final Field NO_KEY;

    static {
        try {
            NO_KEY = RealmFields.class.getDeclaredField("NO_KEY");
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private RealmFields() {
    }

    /** Instance fields of type and its model superclasses that are neither static nor transient. */
    static synchronized List<Field> persisted(Class<?> type) {
        List<Field> fields = PERSISTED.get(type);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Fields marked with Realm's @Ignore are kept here, as only static, transient
                    // and synthetic fields are skipped. Realm leaves @Ignore fields out of its
                    // schema, so a query or sort on such a field works here but fails in Realm.
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            fields = Collections.unmodifiableList(fields);
            PERSISTED.put(type, fields);
        }
        return fields;
    }

    static Field find(Class<?> type, String name) {
        for (Field field : persisted(type)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException(
                "Invalid query: field '" + name + "' not found in class '" + type.getSimpleName() + "'.");
    }

    /** The field marked @PrimaryKey, or null. */
    static synchronized Field primaryKey(Class<?> type) {
        Field key = PRIMARY_KEYS.get(type);
        if (key == null) {
            key = NO_KEY;
            for (Field field : persisted(type)) {
                if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                    key = field;
                    break;
                }
            }
            PRIMARY_KEYS.put(type, key);
        }
        return key == NO_KEY ? null : key;
    }

    static Object read(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void write(Field field, Object target, Object value) {
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Values at a field path such as "profile.userId": a link is followed, a list of links
     * yields the values of each element, a missing link yields null.
     */
    static List<Object> values(Object target, String path) {
        List<Object> current = new ArrayList<>();
        current.add(target);
        for (String name : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object object : current) {
                if (object == null) {
                    next.add(null);
                    continue;
                }
                Object value = read(find(object.getClass(), name), object);
                next.add(value);
            }
            current = flattenLinks(next, path.indexOf('.') >= 0);
        }
        return current;
    }

    private static List<Object> flattenLinks(List<Object> values, boolean followLists) {
        if (!followLists) {
            return values;
        }
        List<Object> flat = new ArrayList<>();
        for (Object value : values) {
            if (value instanceof Collection && !((Collection<?>) value).isEmpty()
                    && ((Collection<?>) value).iterator().next() instanceof RealmModel) {
                flat.addAll((Collection<?>) value);
            } else {
                flat.add(value);
            }
        }
        return flat;
    }

    /** A new object of type built with its no-argument constructor. */
    static <E> E instantiate(Class<E> type) {
        try {
            java.lang.reflect.Constructor<E> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create an object of " + type.getName(), e);
        }
    }
}
