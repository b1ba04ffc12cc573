/*
 * Caches units in the default Realm. saveUnits writes the incoming list in a background
 * transaction after deleteUnitsIfNeeded has prepared the stored data. Units whose id is no longer
 * sent are removed. For units sent again, the linked objects are dropped while their rows stay to
 * be overwritten by copyToRealmOrUpdate. getUnits returns detached copies, or an empty list when
 * reading fails.
 */
package com.bradanix.bradanix.dao;

import com.bradanix.bradanix.model.unit.OpeningHours;
import com.bradanix.bradanix.model.unit.Relationships;
import com.bradanix.bradanix.model.unit.UnitVM;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class UnitsDao {

    public static UnitsDao instance = new UnitsDao();

    private UnitsDao() {
    }

    public void saveUnits(final List<UnitVM> units) {
        try {
            final Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    deleteUnitsIfNeeded(realm, units);
                    RealmList<UnitVM> realmList = new RealmList<>();
                    realmList.addAll(units);
                    realm.copyToRealmOrUpdate(realmList);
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

    public List<UnitVM> getUnits() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.copyFromRealm(realm.where(UnitVM.class).findAll());
        } catch (Exception ignored) {
            return new ArrayList<>();
        }
    }

    private void deleteUnitsIfNeeded(Realm realm, List<UnitVM> units) {
        // The incoming ids are collected into an array so the two queries below can split stored
        // units by id.
        Integer[] intList = new Integer[units.size()];
        for (int i = 0; i < units.size(); i++) {
            intList[i] = units.get(i).getId();
        }
        // Example: stored ids 1, 2 and 3 with incoming ids 2 and 4 give oldUnits 1 and 3 and
        // newUnits 2; unit 4 is not stored yet and is simply inserted later.
        RealmResults<UnitVM> oldUnits = realm.where(UnitVM.class).not().in("id", intList).findAll();
        RealmResults<UnitVM> newUnits = realm.where(UnitVM.class).in("id", intList).findAll();

        // For units about to be deleted, the closed and office hours lists, the opening hours, the
        // cluster, the relationships and the delivery contact are removed first, since Realm does
        // not cascade deletes and the links are lost once the unit row goes.
        for (UnitVM unit : oldUnits) {
            OpeningHours openingHours = unit.getOpeningHours();
            if (openingHours != null) {
                if (openingHours.getClosed() != null) openingHours.getClosed().deleteAllFromRealm();
                if (openingHours.getOfficeHours() != null) openingHours.getOfficeHours().deleteAllFromRealm();
                openingHours.deleteFromRealm();
            }
            Relationships relationships = unit.getRelationships();
            if (relationships != null) {
                if (relationships.getCluster() != null) relationships.getCluster().deleteFromRealm();
                relationships.deleteFromRealm();
            }
            if (unit.getDelivery() != null && unit.getDelivery().getContact() != null)
                unit.getDelivery().getContact().deleteFromRealm();
        }

        // Kept units get the same cleanup of their linked objects, but their rows are not deleted;
        // copyToRealmOrUpdate then rewrites them with the incoming data.
        for (UnitVM unit : newUnits) {
            OpeningHours openingHours = unit.getOpeningHours();
            if (openingHours != null) {
                if (openingHours.getClosed() != null) openingHours.getClosed().deleteAllFromRealm();
                if (openingHours.getOfficeHours() != null) openingHours.getOfficeHours().deleteAllFromRealm();
                openingHours.deleteFromRealm();
            }
            Relationships relationships = unit.getRelationships();
            if (relationships != null) {
                if (relationships.getCluster() != null) relationships.getCluster().deleteFromRealm();
                relationships.deleteFromRealm();
            }
            if (unit.getDelivery() != null && unit.getDelivery().getContact() != null)
                unit.getDelivery().getContact().deleteFromRealm();
        }
        // Only the units that are no longer sent are deleted as rows.
        oldUnits.deleteAllFromRealm();
    }

    public void deleteFromDB() {
        Realm realm = Realm.getDefaultInstance();
        realm.where(UnitVM.class).findAll().deleteAllFromRealm();
    }
}
