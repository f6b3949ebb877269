/*
 * Stand-in for Realm (its served AAR needs native code that cannot load here): one in-memory
 * store for the process, records keyed by the model's @PrimaryKey field. getDefaultInstance hands
 * out one counted instance; close() counts down, and at zero that instance is closed and the next
 * getDefaultInstance opens a new one on the same store.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Map<Class<?>, Map<Object, RealmObject>> tables = new LinkedHashMap<>();
    private static Realm open;
    private int references;

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized Realm getDefaultInstance() {
        if (open == null) {
            open = new Realm();
        }
        open.references++;
        return open;
    }

    public void close() {
        synchronized (Realm.class) {
            if (references > 0 && --references == 0 && open == this) {
                open = null;
            }
        }
    }

    public boolean isClosed() {
        synchronized (Realm.class) {
            return references == 0;
        }
    }

    private void checkOpen() {
        if (isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    public synchronized void executeTransaction(Transaction transaction) {
        checkOpen();
        transaction.execute(this);
    }

    /** Stores the record under its primary key, replacing the one stored before. */
    public synchronized <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkOpen();
        tables.computeIfAbsent(object.getClass(), c -> new LinkedHashMap<>()).put(value(object, primaryKey(object.getClass())), object);
        return object;
    }

    public synchronized <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        List<E> all = new ArrayList<>();
        for (RealmObject object : tables.getOrDefault(clazz, new LinkedHashMap<>()).values()) {
            all.add(clazz.cast(object));
        }
        return new RealmQuery<>(all);
    }

    /** Deletes every record (inside a transaction), as on a fresh install. */
    public synchronized void deleteAll() {
        checkOpen();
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
