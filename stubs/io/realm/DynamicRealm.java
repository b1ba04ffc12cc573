/*
 * Stand-in for Realm's native storage (io.realm): Realm's native runtime can't load on a desktop JVM,
 * so the app's Realm calls go to a small in-memory store that lives as long as the process (README).
 */
package io.realm;

/** The schema-level view of a store that a migration works on. */
public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
