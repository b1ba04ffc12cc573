/*
 * Stand-in for Realm's native storage (io.realm): Realm's native runtime can't load on a desktop JVM,
 * so the app's Realm calls go to a small in-memory store that lives as long as the process (README).
 */
package io.realm;

/** Base class of the stored models. An object the store holds is "managed": it knows its store. */
public abstract class RealmObject implements RealmModel {

    transient RealmStore realmStore;

    /** Removes this managed object from its store; links to it from other stored objects become null. */
    public final void deleteFromRealm() {
        // Unmanaged objects get IllegalStateException here; Realm throws IllegalArgumentException.
        if (realmStore == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realmStore.delete(this);
    }
}
