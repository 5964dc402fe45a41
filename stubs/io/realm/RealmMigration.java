// Stand-in for Realm Java 0.84 (io.realm.RealmMigration).
package io.realm;

/**
 * Brings a Realm's stored schema from an older version to the configured one.
 */
public interface RealmMigration {

    /**
     * Migrates from the given version and returns the version reached.
     */
    long execute(Realm realm, long version);
}
