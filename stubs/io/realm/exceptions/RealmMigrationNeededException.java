// Stand-in for Realm Java 0.84 (io.realm.exceptions.RealmMigrationNeededException).
package io.realm.exceptions;

/**
 * The stored schema does not match the model classes, and no migration brought it there.
 */
public class RealmMigrationNeededException extends RuntimeException {

    private final String canonicalRealmPath;

    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        super(detailMessage);
        this.canonicalRealmPath = canonicalRealmPath;
    }

    public String getPath() {
        return canonicalRealmPath;
    }
}
