/*
 * Stand-in for Realm's native storage (io.realm): Realm's native runtime can't load on a desktop JVM,
 * so the app's Realm calls go to a small in-memory store that lives as long as the process (README).
 */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

/** A list field of a model. A list the store holds deletes its objects from the store on deleteAllFromRealm. */
public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {

    transient RealmStore realmStore;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) {
            throw new IllegalArgumentException("The objects argument cannot be null");
        }
        addAll(Arrays.asList(objects));
    }

    @Override
    public boolean deleteAllFromRealm() {
        if (realmStore == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        for (Object element : new ArrayList<>(this)) {
            if (element instanceof RealmObject) {
                realmStore.delete((RealmObject) element);
            }
        }
        clear();
        return true;
    }
}
