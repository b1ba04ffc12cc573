/*
 * Stand-in for Realm's native storage (io.realm): Realm's native runtime can't load on a desktop JVM,
 * so the app's Realm calls go to a small in-memory store that lives as long as the process (README).
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

/** The objects a query found, in the query's order. */
public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private final Realm realm;
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    @Override
    public boolean deleteAllFromRealm() {
        for (E row : rows) {
            if (row instanceof RealmObject && ((RealmObject) row).realmStore != null) {
                ((RealmObject) row).deleteFromRealm();
            }
        }
        return !rows.isEmpty();
    }

    public Realm getRealm() {
        return realm;
    }
}
