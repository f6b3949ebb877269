/*
 * Stand-in for Realm (its served AAR needs native code that cannot load here): one in-memory
 * store for the process, records keyed by the model's @PrimaryKey field.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Realm DEFAULT = new Realm();
    private final Map<Class<?>, Map<Object, RealmObject>> tables = new LinkedHashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static Realm getDefaultInstance() {
        return DEFAULT;
    }

    public synchronized void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    /** Stores the record under its primary key, replacing the one stored before. */
    public synchronized <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        tables.computeIfAbsent(object.getClass(), c -> new LinkedHashMap<>()).put(value(object, primaryKey(object.getClass())), object);
        return object;
    }

    public synchronized <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        List<E> all = new ArrayList<>();
        for (RealmObject object : tables.getOrDefault(clazz, new LinkedHashMap<>()).values()) {
            all.add(clazz.cast(object));
        }
        return new RealmQuery<>(all);
    }

    /** Deletes every record (inside a transaction), as on a fresh install. */
    public synchronized void deleteAll() {
        tables.clear();
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no @PrimaryKey");
    }

    static Object value(Object object, Field field) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
