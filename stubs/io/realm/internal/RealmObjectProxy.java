// Stand-in for Realm Java 0.84 (io.realm.internal.RealmObjectProxy).
package io.realm.internal;

/**
 * Marks the generated subclasses of model classes whose getters and setters work on a row.
 */
public interface RealmObjectProxy {
}
