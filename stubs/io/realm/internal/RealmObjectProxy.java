/*
 * Stand-in for Realm's native storage (io.realm): Realm's native runtime can't load on a desktop JVM,
 * so the app's Realm calls go to a small in-memory store that lives as long as the process (README).
 */
package io.realm.internal;

/**
 * Implemented by Realm's generated proxies. The stand-in stores the model objects themselves, so no object
 * implements it and the models' "this instanceof RealmObjectProxy" branches don't run.
 */
public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
