// Stand-in for Realm Java 0.84 (io.realm.internal.ImplicitTransaction): here the in-memory group of
// tables of one Realm path, shared by all Realm instances of that path.
package io.realm.internal;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The tables of one Realm, by name, and which thread may currently write them.
 */
public class ImplicitTransaction {

    private final String path;
    private final Map<String, Table> tables = new LinkedHashMap<>();
    private volatile Thread writer;

    public ImplicitTransaction(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public synchronized boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    /**
     * The table of this name, created empty when absent.
     */
    public synchronized Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(name, this);
            tables.put(name, table);
        }
        return table;
    }

    /**
     * Lets the given thread write (null: nobody).
     */
    public void setWriter(Thread thread) {
        this.writer = thread;
    }

    void checkWritable() {
        if (writer != Thread.currentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
