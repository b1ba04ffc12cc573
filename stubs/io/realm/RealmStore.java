/*
 * Stand-in for Realm's native storage (io.realm): Realm's native runtime can't load on a desktop JVM,
 * so the app's Realm calls go to a small in-memory store that lives as long as the process (README).
 */
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The objects of one configuration, one list per model class, in the order they came in. Like Realm, the
 * store keeps the persisted fields only (not static, transient or @Ignore), holds a linked object in the
 * table of its own class, and replaces an object whose @PrimaryKey it already holds when asked to update.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();

    static synchronized RealmStore named(String name) {
        return STORES.computeIfAbsent(name, n -> new RealmStore());
    }

    /** The model class an object is stored under (a subclass of a model is stored as the model). */
    static Class<?> tableClass(Class<?> type) {
        while (type.getSuperclass() != null && type.getSuperclass() != RealmObject.class) {
            type = type.getSuperclass();
        }
        if (type.getSuperclass() == null) {
            throw new IllegalArgumentException(type.getName() + " is not a RealmObject");
        }
        return type;
    }

    static synchronized List<Field> fields(Class<?> table) {
        return FIELDS.computeIfAbsent(table, t -> {
            List<Field> fields = new ArrayList<>();
            for (Field f : t.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
            return fields;
        });
    }

    static Field field(Class<?> table, String name) {
        for (Field f : fields(table)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + table.getSimpleName() + "'.");
    }

    /** Checks that every step of a dotted field path exists; the steps before the last must be links. */
    static void checkPath(Class<?> table, String path) {
        String[] steps = path.split("\\.");
        for (int i = 0; i < steps.length; i++) {
            Field f = field(table, steps[i]);
            if (i < steps.length - 1) {
                Class<?> next = f.getType();
                if (RealmList.class.isAssignableFrom(next)) {
                    next = (Class<?>) ((java.lang.reflect.ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
                }
                if (!RealmObject.class.isAssignableFrom(next)) {
                    throw new IllegalArgumentException("Invalid query: field '" + steps[i] + "' in class '" + table.getSimpleName() + "' is not a link.");
                }
                table = tableClass(next);
            }
        }
    }

    /** The values a dotted path reaches from an object; a list on the way gives the values of all its elements. */
    static List<Object> values(Object object, String path) {
        List<Object> current = new ArrayList<>();
        current.add(object);
        for (String step : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object o : current) {
                if (o == null) {
                    continue;
                }
                Object v = get(field(tableClass(o.getClass()), step), o);
                if (v instanceof RealmList) {
                    next.addAll((RealmList<?>) v);
                } else {
                    next.add(v);
                }
            }
            current = next;
        }
        return current;
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object o, Object value) {
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> table) {
        for (Field f : fields(table)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    private static RealmObject newInstance(Class<?> table) {
        try {
            java.lang.reflect.Constructor<?> c = table.getDeclaredConstructor();
            c.setAccessible(true);
            return (RealmObject) c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("A RealmObject needs a constructor without arguments: " + table.getName(), e);
        }
    }

    synchronized List<RealmObject> rows(Class<?> table) {
        return new ArrayList<>(tables.getOrDefault(table, new ArrayList<>()));
    }

    /** Stores a copy of the object and of everything it links to; hands back the stored object. */
    synchronized <E> E copyIn(E object, boolean update) {
        return copyIn(object, update, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private <E> E copyIn(E object, boolean update, IdentityHashMap<Object, Object> done) {
        if (!(object instanceof RealmObject)) {
            return object;
        }
        RealmObject source = (RealmObject) object;
        if (source.realmStore == this) {
            return object;
        }
        if (done.containsKey(source)) {
            return (E) done.get(source);
        }
        Class<?> table = tableClass(source.getClass());
        List<RealmObject> rows = tables.computeIfAbsent(table, t -> new ArrayList<>());
        Field key = primaryKey(table);
        RealmObject target = null;
        if (key != null) {
            Object id = get(key, source);
            for (RealmObject row : rows) {
                if (Objects.equals(get(key, row), id)) {
                    if (!update) {
                        throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + id + " in " + table.getSimpleName());
                    }
                    target = row;
                    break;
                }
            }
        }
        if (target == null) {
            target = newInstance(table);
            target.realmStore = this;
            rows.add(target);
        }
        done.put(source, target);
        for (Field f : fields(table)) {
            Object value = get(f, source);
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                list.realmStore = this;
                for (Object element : (RealmList<?>) value) {
                    list.add(copyIn(element, update, done));
                }
                value = list;
            } else {
                value = copyIn(value, update, done);
            }
            set(f, target, value);
        }
        return (E) target;
    }

    /** A copy of a stored object and of everything it links to, that the store doesn't know. */
    synchronized <E> E copyOut(E object) {
        return copyOut(object, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private <E> E copyOut(E object, IdentityHashMap<Object, Object> done) {
        if (!(object instanceof RealmObject)) {
            return object;
        }
        if (done.containsKey(object)) {
            return (E) done.get(object);
        }
        Class<?> table = tableClass(object.getClass());
        RealmObject copy = newInstance(table);
        done.put(object, copy);
        for (Field f : fields(table)) {
            Object value = get(f, object);
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.add(copyOut(element, done));
                }
                value = list;
            } else {
                value = copyOut(value, done);
            }
            set(f, copy, value);
        }
        return (E) copy;
    }

    /** Removes a stored object; the links to it from other stored objects become null or leave their lists. */
    synchronized void delete(RealmObject object) {
        List<RealmObject> rows = tables.get(tableClass(object.getClass()));
        if (rows == null || !rows.removeIf(r -> r == object)) {
            return;
        }
        object.realmStore = null;
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject row : table) {
                for (Field f : fields(row.getClass())) {
                    Object value = get(f, row);
                    if (value == object) {
                        set(f, row, null);
                    } else if (value instanceof RealmList) {
                        ((RealmList<?>) value).removeIf(e -> e == object);
                    }
                }
            }
        }
    }

    synchronized void deleteAll() {
        for (List<RealmObject> rows : tables.values()) {
            for (RealmObject row : rows) {
                row.realmStore = null;
            }
        }
        tables.clear();
    }
}
