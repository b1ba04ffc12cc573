/*
 * Stand-in for Realm's native storage (io.realm): Realm's native runtime can't load on a desktop JVM,
 * so the app's Realm calls go to a small in-memory store that lives as long as the process (README).
 */
package io.realm;

/** Moves a store's data from an older schema version; the stand-in's stores start empty and never need it. */
public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
