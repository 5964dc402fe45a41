// Stand-in for Realm Java 0.84 (io.realm.Realm): a database kept in memory for the life of the
// process, with the API the app's data.database package and the checked-in *RealmProxy classes use.
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One thread's handle on the data of a {@link RealmConfiguration}'s path. The data (tables of
 * rows) is shared by all handles of that path and lives as long as the process.
 * <p>
 * A model class is given its table the first time it is used: through its generated proxy
 * (io.realm.&lt;Class&gt;RealmProxy: initTable, validateTable, copyOrUpdate) when there is one,
 * else from its fields (a String/Date/boxed field is nullable unless @Required or @PrimaryKey); the
 * objects of such a class that queries return are copies of the rows, not live objects.
 * <p>
 * Writes need {@link #beginTransaction()} ... {@link #commitTransaction()}; one thread writes at
 * a time. A handle is closed when {@link #close()} was called as often as it was obtained.
 */
public final class Realm {

    private static final String TABLE_PREFIX = "class_";
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final ThreadLocal<Map<String, Realm>> THREAD_REALMS = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<>();
        }
    };

    /**
     * The shared data of one path.
     */
    private static final class Store {
        final ImplicitTransaction group;
        final ReentrantLock writeLock = new ReentrantLock();
        final Map<Class<?>, ColumnInfo> columnInfos = new HashMap<>();
        final Map<Class<?>, Class<?>> proxyClasses = new HashMap<>();
        final Map<Class<?>, List<Field>> plainFields = new HashMap<>();
        long schemaVersion;

        Store(String path, long schemaVersion) {
            this.group = new ImplicitTransaction(path);
            this.schemaVersion = schemaVersion;
        }
    }

    private final RealmConfiguration configuration;
    private final Store store;
    private final Thread thread;
    private int referenceCount;
    private boolean closed;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
        this.thread = Thread.currentThread();
    }

    // ------------------------------------------------------------------ instances

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new NullPointerException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        return getInstance(defaultConfiguration);
    }

    /**
     * This thread's handle on the configuration's path (the same one until it is closed).
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        // Unlike the library, which throws IllegalArgumentException for a null configuration, this
        // stub fails with a NullPointerException at getPath.
        Map<String, Realm> realms = THREAD_REALMS.get();
        Realm realm = realms.get(configuration.getPath());
        if (realm == null) {
            realm = new Realm(configuration, openStore(configuration));
            realms.put(configuration.getPath(), realm);
            realm.migrateIfNeeded();
        }
        realm.referenceCount++;
        return realm;
    }

    private static synchronized Store openStore(RealmConfiguration configuration) {
        Store store = STORES.get(configuration.getPath());
        if (store == null) {
            // A new Store takes the configuration's version as its stored version, so a migration
            // can run only when a later configuration for the same path, in this same process,
            // asks for a higher version; the library keeps the version in the file, so a migration
            // also runs on a later launch.
            store = new Store(configuration.getPath(), configuration.getSchemaVersion());
            STORES.put(configuration.getPath(), store);
        }
        return store;
    }

    /**
     * Runs the configuration's migration when the stored data is of an older schema version.
     */
    private void migrateIfNeeded() {
        long wanted = configuration.getSchemaVersion();
        if (store.schemaVersion == wanted) {
            return;
        }
        if (store.schemaVersion > wanted) {
            throw new IllegalArgumentException("Realm on disk is newer than the one specified: v"
                    + store.schemaVersion + " vs. v" + wanted);
        }
        if (configuration.getMigration() == null) {
            throw new RealmMigrationNeededException(getPath(), "Realm on disk need to migrate from v"
                    + store.schemaVersion + " to v" + wanted);
        }
        beginTransaction();
        try {
            store.schemaVersion = configuration.getMigration().execute(this, store.schemaVersion);
        } finally {
            commitTransaction();
        }
    }

    /**
     * Gives up one use of this handle; after the last one it no longer works.
     */
    public void close() {
        checkThread();
        if (closed) {
            return;
        }
        referenceCount--;
        if (referenceCount <= 0) {
            if (inTransaction) {
                endTransaction();
            }
            closed = true;
            THREAD_REALMS.get().remove(getPath());
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public String getPath() {
        return configuration.getPath();
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Throws when this handle is closed or used from another thread than its own.
     */
    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        checkThread();
    }

    private void checkThread() {
        if (thread != Thread.currentThread()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    // ------------------------------------------------------------------ transactions

    /**
     * Starts writing; waits while another thread writes this path.
     */
    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("Nested transactions are not allowed. Use commitTransaction() after each beginTransaction().");
        }
        store.writeLock.lock();
        store.group.setWriter(thread);
        inTransaction = true;
    }

    public void commitTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        // After a commit the library notifies change listeners and the Realms of other threads;
        // this stub sends no notification of any kind, so other handles see the new rows only when
        // they read them.
        endTransaction();
    }

    private void endTransaction() {
        inTransaction = false;
        store.group.setWriter(null);
        store.writeLock.unlock();
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // ------------------------------------------------------------------ schema

    /**
     * The table of the model class, created on first use.
     */
    public Table getTable(Class<? extends RealmObject> clazz) {
        ensureSchema(clazz);
        return store.group.getTable(tableName(clazz));
    }

    ColumnInfo getColumnInfo(Class<? extends RealmObject> clazz) {
        ensureSchema(clazz);
        return store.columnInfos.get(clazz);
    }

    private static String tableName(Class<?> clazz) {
        return TABLE_PREFIX + clazz.getSimpleName();
    }

    private void ensureSchema(Class<?> clazz) {
        synchronized (store) {
            if (store.columnInfos.containsKey(clazz)) {
                return;
            }
            Class<?> proxyClass = findProxyClass(clazz);
            ColumnInfo columnInfo;
            if (proxyClass != null) {
                ImplicitTransaction transaction = store.group;
                invokeStatic(proxyClass, "initTable", new Class<?>[]{ImplicitTransaction.class}, transaction);
                columnInfo = (ColumnInfo) invokeStatic(proxyClass, "validateTable",
                        new Class<?>[]{ImplicitTransaction.class}, transaction);
            } else {
                // The library has no such path: it loads the generated proxy class and fails when
                // there is none. Here such a class still gets a table, built by reflection from
                // its fields.
                columnInfo = createPlainTable(clazz);
            }
            store.proxyClasses.put(clazz, proxyClass);
            store.columnInfos.put(clazz, columnInfo);
        }
    }

    private static Class<?> findProxyClass(Class<?> clazz) {
        try {
            Class<?> proxy = Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy");
            return clazz.isAssignableFrom(proxy) ? proxy : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * A table made from the class's own fields, for a model class without a generated proxy.
     */
    private ColumnInfo createPlainTable(Class<?> clazz) {
        Table table = store.group.getTable(tableName(clazz));
        List<Field> fields = new ArrayList<>();
        final Map<String, Long> indices = new HashMap<>();
        boolean isNew = table.getColumnCount() == 0;
        for (Class<?> type = clazz; type != null && type != RealmObject.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                    continue;
                }
                ColumnType columnType = columnTypeOf(field.getType());
                if (columnType == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
                boolean primaryKey = field.isAnnotationPresent(PrimaryKey.class);
                boolean nullable = !field.getType().isPrimitive() && !primaryKey
                        && !field.isAnnotationPresent(Required.class);
                long index = table.getColumnIndex(field.getName());
                if (index == -1) {
                    index = table.addColumn(columnType, field.getName(), nullable);
                }
                indices.put(field.getName(), index);
                if (primaryKey && isNew) {
                    table.addSearchIndex(index);
                    table.setPrimaryKey(field.getName());
                }
            }
        }
        store.plainFields.put(clazz, fields);
        ColumnInfo columnInfo = new ColumnInfo() {
            {
                setIndicesMap(indices);
            }
        };
        return columnInfo;
    }

    private static ColumnType columnTypeOf(Class<?> type) {
        if (type == String.class) {
            return ColumnType.STRING;
        } else if (type == int.class || type == long.class || type == short.class || type == byte.class
                || type == Integer.class || type == Long.class || type == Short.class || type == Byte.class) {
            return ColumnType.INTEGER;
        } else if (type == boolean.class || type == Boolean.class) {
            return ColumnType.BOOLEAN;
        } else if (type == float.class || type == Float.class) {
            return ColumnType.FLOAT;
        } else if (type == double.class || type == Double.class) {
            return ColumnType.DOUBLE;
        } else if (type == Date.class) {
            return ColumnType.DATE;
        } else if (type == byte[].class) {
            return ColumnType.BINARY;
        }
        return null;
    }

    private static Object invokeStatic(Class<?> owner, String name, Class<?>[] parameterTypes, Object... args) {
        try {
            Method method = owner.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not call " + owner.getName() + "." + name, e);
        }
    }

    // ------------------------------------------------------------------ objects

    /**
     * A new row of the class with default values, as a managed object.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkIfValid();
        checkInTransaction();
        Table table = getTable(clazz);
        long rowIndex = table.addEmptyRow();
        return getManagedObject(clazz, rowIndex);
    }

    /**
     * A new row of the class with this primary key, as a managed object.
     */
    <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkIfValid();
        checkInTransaction();
        Table table = getTable(clazz);
        long rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue);
        return getManagedObject(clazz, rowIndex);
    }

    /**
     * Stores the object: the row with its primary key is overwritten, else a row is added.
     * Returns the stored object.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        Class<E> clazz = (Class<E>) modelClassOf(object.getClass());
        Table table = getTable(clazz);
        if (!table.hasPrimaryKey()) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        Class<?> proxyClass = store.proxyClasses.get(clazz);
        if (proxyClass != null) {
            Map<RealmObject, RealmObjectProxy> cache = new IdentityHashMap<>();
            return (E) invokeStatic(proxyClass, "copyOrUpdate",
                    new Class<?>[]{Realm.class, clazz, boolean.class, Map.class}, this, object, true, cache);
        }
        return copyPlainObject(clazz, table, object);
    }

    private <E extends RealmObject> E copyPlainObject(Class<E> clazz, Table table, E object) {
        List<Field> fields = store.plainFields.get(clazz);
        Map<String, Long> indices = store.columnInfos.get(clazz).getIndicesMap();
        long primaryKey = table.getPrimaryKey();
        Object keyValue = null;
        for (Field field : fields) {
            if (indices.get(field.getName()) == primaryKey) {
                keyValue = readField(field, object);
            }
        }
        if (keyValue == null) {
            throw new IllegalArgumentException("Primary key value must not be null.");
        }
        long rowIndex = findRow(table, primaryKey, keyValue);
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(keyValue);
        }
        for (Field field : fields) {
            long columnIndex = indices.get(field.getName());
            if (columnIndex != primaryKey) {
                table.setValue(columnIndex, rowIndex, readField(field, object));
            }
        }
        return getManagedObject(clazz, rowIndex);
    }

    private static long findRow(Table table, long columnIndex, Object value) {
        if (value instanceof String) {
            return table.findFirstString(columnIndex, (String) value);
        }
        return table.findFirstLong(columnIndex, ((Number) value).longValue());
    }

    private static Object readField(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The object of this row: a live proxy, or for a class without one a copy of the row.
     */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> E getManagedObject(Class<E> clazz, long rowIndex) {
        Table table = getTable(clazz);
        Class<?> proxyClass = store.proxyClasses.get(clazz);
        try {
            if (proxyClass != null) {
                Constructor<?> constructor = proxyClass.getDeclaredConstructor(ColumnInfo.class);
                constructor.setAccessible(true);
                E object = (E) constructor.newInstance(store.columnInfos.get(clazz));
                object.realm = this;
                object.row = table.getUncheckedRow(rowIndex);
                return object;
            }
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            E object = constructor.newInstance();
            Map<String, Long> indices = store.columnInfos.get(clazz).getIndicesMap();
            for (Field field : store.plainFields.get(clazz)) {
                writeField(field, object, table.getValue(indices.get(field.getName()), rowIndex));
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an object of " + clazz.getName(), e);
        }
    }

    private static void writeField(Field field, Object object, Object value) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (value == null) {
            if (!type.isPrimitive()) {
                field.set(object, null);
            }
            return;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) {
                value = number.intValue();
            } else if (type == long.class || type == Long.class) {
                value = number.longValue();
            } else if (type == short.class || type == Short.class) {
                value = number.shortValue();
            } else if (type == byte.class || type == Byte.class) {
                value = number.byteValue();
            } else if (type == float.class || type == Float.class) {
                value = number.floatValue();
            } else if (type == double.class || type == Double.class) {
                value = number.doubleValue();
            }
        }
        field.set(object, value);
    }

    private static Class<?> modelClassOf(Class<?> type) {
        Class<?> clazz = type;
        if (RealmObjectProxy.class.isAssignableFrom(clazz)) {
            clazz = clazz.getSuperclass();
        }
        return clazz;
    }

    /**
     * A query over the objects of the class.
     */
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }
}
