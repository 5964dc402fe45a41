// Stand-in for Realm Java 0.84 (io.realm.RealmObject), written from the app's callers and the
// checked-in *RealmProxy classes.
package io.realm;

import io.realm.internal.Row;

/**
 * Base class of the stored model classes. A managed object (a generated proxy) reads and writes
 * its row in a Realm; an unmanaged one is a plain object.
 */
public abstract class RealmObject {

    protected Row row;
    protected Realm realm;

    /**
     * True while the object is managed and its row still exists.
     */
    public boolean isValid() {
        return row != null && row.isAttached();
    }
}
