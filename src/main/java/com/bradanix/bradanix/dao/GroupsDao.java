/*
 * Caches Group rows in the default Realm per tab. A save stamps each group with the tab, then in
 * one async transaction deletes that tab's outdated groups and upserts the new ones, closing the
 * Realm in either callback. getGroups returns detached copies, and an empty list on failure.
 */
package com.bradanix.bradanix.dao;

import com.bradanix.bradanix.model.groups.Group;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class GroupsDao {
    public static GroupsDao instance = new GroupsDao();

    private GroupsDao() {
    }


    public void saveGroups(final List<Group> groupList, final String tab) {

        // Stamping happens before the transaction so that the upsert stores each group under this
        // tab.
        for (Group group : groupList) {
            group.setTab(tab);
        }

        try {
            // The Realm stays open until a callback closes it. If anything throws before that, the
            // save is silently skipped.
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    deleteGroupsIfNeeded(realm, groupList, tab);
                    realm.copyToRealmOrUpdate(new RealmList<Group>(groupList.toArray(new Group[groupList.size()])));
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    realm.close();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    realm.close();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Returns detached copies of one tab's groups, unsorted, usable after the Realm closes.
     */
    public List<Group> getGroups(String tab) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.copyFromRealm(realm
                    .where(Group.class)
                    .equalTo("tab", tab)
                    .findAll());
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Removes Group rows from every tab.
     */
    public void deleteFromDB() {
        Realm realm = Realm.getDefaultInstance();
        realm.where(Group.class).findAll().deleteAllFromRealm();
    }

    /*********** HELPERS *******************/

    private void deleteGroupsIfNeeded(Realm realm, List<Group> groupList, String tab) {

        // Only this tab is scanned. Each group's userStats and stats are deleted because the
        // upsert supplies new ones. Groups that match none in groupList are then deleted, so an
        // empty list clears the whole tab.
        RealmResults<Group> group = realm.where(Group.class).equalTo("tab", tab).findAll();

        for (Group g : group) {
            if (g.getUserStats() != null) {
                g.getUserStats().deleteFromRealm();
            }
            if (g.getStats() != null) {
                g.getStats().deleteFromRealm();
            }
            if (!groupList.contains(g)) {
                g.deleteFromRealm();
            }
        }
    }


}
