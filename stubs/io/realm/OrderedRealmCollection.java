/*
 * Stand-in for Realm's native storage (io.realm): Realm's native runtime can't load on a desktop JVM,
 * so the app's Realm calls go to a small in-memory store that lives as long as the process (README).
 */
package io.realm;

import java.util.List;

/** A list of stored objects in a fixed order: query results or a list field. */
public interface OrderedRealmCollection<E> extends List<E> {

    /** Removes every object of the collection from the store. */
    boolean deleteAllFromRealm();
}
