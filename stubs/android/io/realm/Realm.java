// Stand-in for Realm (io.realm): a working in-memory object database. Every instance opened on the
// same configuration path in this process shares one static store; rows are the model objects
// themselves (copied in by copyToRealmOrUpdate), read and written by reflection over their fields.
package io.realm;

import android.content.Context;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<String, Store> STORES = new HashMap<>();
    private static File filesDir;
    private static RealmConfiguration defaultConfiguration;

    final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    // Real Realm initialises once per process; here a new files dir (a new app, e.g. the next
    // Robolectric test) starts over with its own default configuration and so its own store.
    public static synchronized void init(Context context) {
        File dir = context.getFilesDir();
        if (!dir.equals(filesDir)) {
            filesDir = dir;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    static synchronized File filesDir() {
        if (filesDir == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return filesDir;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /**
     * Realm hands back a reference-counted instance cached per thread, but each call here builds a
     * new Realm over the shared store, and a store is never dropped from STORES once made.
     */
    public static Realm getDefaultInstance() {
        RealmConfiguration config;
        synchronized (Realm.class) {
            config = defaultConfiguration;
        }
        if (config == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Store store;
        synchronized (STORES) {
            store = STORES.computeIfAbsent(config.path, p -> new Store());
        }
        store.lock.lock();
        try {
            // Only the version numbers are compared here, while Realm also checks the model
            // classes against the stored schema.
            if (store.version < 0) {
                store.version = config.schemaVersion;
            } else if (store.version > config.schemaVersion) {
                throw new IllegalArgumentException("Provided schema version " + config.schemaVersion
                        + " is less than last set version " + store.version + ".");
            } else if (store.version < config.schemaVersion) {
                if (config.migration == null) {
                    throw new IllegalStateException("Migration is required due to a schema version change.");
                }
                // The migration gets a fresh DynamicRealm whose schema starts empty and whose
                // changes never reach the stored rows, while Realm hands it the stored schema and
                // data.
                config.migration.migrate(new DynamicRealm(), store.version, config.schemaVersion);
                store.version = config.schemaVersion;
            }
        } finally {
            store.lock.unlock();
        }
        return new Realm(store);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    // Runs the block in a write transaction; if it throws, every change is rolled back.
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        if (store.lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.lock.lock();
        try {
            store.backup();
            transaction.execute(this);
        } catch (Throwable e) {
            store.rollback();
            throw e;
        } finally {
            store.backupTables = null;
            store.backupValues = null;
            store.lock.unlock();
        }
    }

    // Inserts a copy, or updates the stored row with the same primary key in place.
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkOpen();
        store.checkWrite();
        if (object.store == store && !object.removed) {
            return object;
        }
        Class<?> clazz = object.getClass();
        Field pk = primaryKey(clazz);
        if (pk == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        List<Field> fields = fields(clazz);
        for (Field f : fields) {
            if (f.isAnnotationPresent(Required.class) && get(f, object) == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field '" + f.getName() + "' to null.");
            }
        }
        synchronized (store) {
            Map<Object, RealmObject> table = store.table(clazz);
            E row = (E) table.get(get(pk, object));
            if (row == null) {
                row = (E) newInstance(clazz);
                row.store = store;
                table.put(get(pk, object), row);
            }
            // Fields are copied by reference, so a linked RealmObject or RealmList is stored as
            // the very same instance; Realm copies linked objects into the Realm as well.
            for (Field f : fields) {
                set(f, row, get(f, object));
            }
            // The stored instance itself is returned, so later field writes on it change the row
            // without a write transaction, where Realm throws if a managed object is written
            // outside one.
            return row;
        }
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> rows = new ArrayList<>();
        for (E object : objects) {
            rows.add(copyToRealmOrUpdate(object));
        }
        return rows;
    }

    @Override
    public void close() {
        // Only this instance is flagged; objects already read from it stay usable, while in Realm,
        // closing the last instance on a thread makes its objects invalid.
        closed = true;
    }

    /**
     * Realm also throws when an instance is used from a thread other than the one that opened it;
     * no thread is checked here.
     */
    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    // ---- reflection over the model classes' own fields (not RealmObject's) ----

    static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName() + ".");
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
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

    private static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz + " needs a no-argument constructor", e);
        }
    }

    // ---- the shared store: one table per model class, rows keyed by primary key ----

    static final class Store {
        final ReentrantLock lock = new ReentrantLock();
        long version = -1;
        private Map<Class<?>, Map<Object, RealmObject>> tables = new HashMap<>();
        Map<Class<?>, Map<Object, RealmObject>> backupTables;
        Map<RealmObject, Object[]> backupValues;

        Map<Object, RealmObject> table(Class<?> clazz) {
            return tables.computeIfAbsent(clazz, c -> new LinkedHashMap<>());
        }

        // A snapshot of the rows in insertion order.
        @SuppressWarnings("unchecked")
        synchronized <E> List<E> rows(Class<E> clazz) {
            // Realm itself promises no order for unsorted results.
            return new ArrayList<>((Collection<E>) table(clazz).values());
        }

        void checkWrite() {
            if (!lock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            }
        }

        void delete(RealmObject object) {
            checkWrite();
            synchronized (this) {
                table(object.getClass()).values().removeIf(row -> row == object);
            }
            object.removed = true;
        }

        synchronized void backup() {
            backupTables = new HashMap<>();
            backupValues = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, Map<Object, RealmObject>> t : tables.entrySet()) {
                backupTables.put(t.getKey(), new LinkedHashMap<>(t.getValue()));
                List<Field> fields = fields(t.getKey());
                for (RealmObject row : t.getValue().values()) {
                    Object[] values = new Object[fields.size()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = get(fields.get(i), row);
                    }
                    backupValues.put(row, values);
                }
            }
        }

        synchronized void rollback() {
            for (Map<Object, RealmObject> t : tables.values()) {
                for (RealmObject row : t.values()) {
                    if (!backupValues.containsKey(row)) {
                        row.removed = true;
                    }
                }
            }
            tables = backupTables;
            for (Map.Entry<RealmObject, Object[]> e : backupValues.entrySet()) {
                List<Field> fields = fields(e.getKey().getClass());
                for (int i = 0; i < fields.size(); i++) {
                    set(fields.get(i), e.getKey(), e.getValue()[i]);
                }
                e.getKey().removed = false;
            }
        }
    }
}
