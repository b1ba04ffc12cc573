/*
 * Stores handbook manuals and chapters in the default Realm and reads them back as detached
 * copies. Writes go through executeTransactionAsync: the Realm opened on the calling thread is
 * held only for the async task and is closed from the success or error callback, while the
 * transaction body works on the Realm it is handed. Reads open a Realm in try-with-resources and
 * return copyFromRealm results, which stay usable after that Realm closes. Callers use the shared
 * instance field, and read failures fall back to null or an empty list.
 */
package com.bradanix.bradanix.dao;

import com.bradanix.bradanix.model.handbooks.Chapter;
import com.bradanix.bradanix.model.handbooks.Manual;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class ManualsDao {

    /**
     * Single shared instance; the private constructor keeps other code from creating more.
     */
    public static ManualsDao instance = new ManualsDao();

    private ManualsDao() {
    }

    /**
     * Replaces the whole stored set in one transaction: every Manual row is deleted, then the
     * given list is inserted or updated, so a manual missing from the list disappears and an empty
     * list clears the table.
     */
    public void saveManuals(final List<Manual> manuals) {
        try {
            final Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    deleteAllManuals(realm);
                    RealmList<Manual> realmList = new RealmList<>();
                    realmList.addAll(manuals);
                    realm.copyToRealmOrUpdate(realmList);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    // The outer Realm is closed here and in onError, so it is released whichever
                    // way the background transaction ends.
                    realm.close();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    realm.close();
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Inserts or overwrites one manual and leaves the other stored manuals in place, unlike
     * saveManuals.
     */
    public void saveManual(final Manual manual) {
        try {
            final Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(manual);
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
        } catch (Exception ignored) {
        }
    }

    public void saveChapter(final Chapter chapter) {
        // Here the Realm is opened outside the try, so an exception from getDefaultInstance
        // reaches the caller instead of being swallowed.
        final Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(chapter);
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
        } catch (Exception ignored) {}
    }

    /**
     * Looks up a chapter by id and returns a detached copy; any exception thrown while querying or
     * copying is swallowed and null is returned.
     */
    public Chapter getChapter(Integer chapterId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            final RealmQuery<Chapter> query = realm.where(Chapter.class);
            query.equalTo("id", chapterId);
            return realm.copyFromRealm(query.findFirst());
        } catch (Exception ignored) {
            return null;
        }
    }

    public List<Manual> getManuals() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.copyFromRealm(realm.where(Manual.class).findAll());
        } catch (Exception ignored) {
            return new ArrayList<>();
        }
    }

    public Manual getManual(Integer manualId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            final RealmQuery<Manual> query = realm.where(Manual.class);
            query.equalTo("id", manualId);
            return realm.copyFromRealm(query.findFirst());
        } catch (Exception ignored) {
            return null;
        }
    }

    private void deleteAllManuals(Realm realm) {
        RealmResults<Manual> manuals = realm.where(Manual.class).findAll();
        manuals.deleteAllFromRealm();
    }

    public void deleteFromDB() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(Manual.class).findAll().deleteAllFromRealm();
                }
            });
        }
    }
}
