/*
 * Caches the supplier list in the default Realm. saveSuppliers replaces the whole stored set in a
 * background transaction, first removing every supplier together with the objects it links to, and
 * getSuppliers returns detached copies or an empty list when reading fails.
 */
package com.bradanix.bradanix.dao;

import com.bradanix.bradanix.model.supplier.Address;
import com.bradanix.bradanix.model.supplier.Contact;
import com.bradanix.bradanix.model.supplier.Payment;
import com.bradanix.bradanix.model.supplier.Supplier;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class SuppliersDao {

    public static SuppliersDao instance = new SuppliersDao();

    private SuppliersDao() {
    }

    public void saveSuppliers(final List<Supplier> suppliers) {
        try {
            final Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Deleting before writing means a supplier absent from the new list is gone
                    // afterwards, and an empty list leaves the table empty.
                    deleteAllSuppliers(realm);
                    RealmList<Supplier> realmList = new RealmList<>();
                    realmList.addAll(suppliers);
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

    public List<Supplier> getSuppliers() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.copyFromRealm(realm.where(Supplier.class).findAll());
        } catch (Exception ignored) {
            return new ArrayList<>();
        }
    }

    /**
     * Realm does not cascade deletes, so each supplier's linked rows are removed by hand: webpage
     * and webshop are reached through the address before the address is deleted, then the payment
     * and every contact in the list are removed.
     */
    private void deleteAllSuppliers(Realm realm) {
        RealmResults<Supplier> suppliers = realm.where(Supplier.class).findAll();
        for (Supplier supplier: suppliers) {
            Address address = supplier.getAddress();
            if (address != null) {
                if (address.getWebpage() != null) address.getWebpage().deleteFromRealm();
                if (address.getWebshop() != null) address.getWebshop().deleteFromRealm();
                address.deleteFromRealm();
            }
            Payment payment = supplier.getPayment();
            if (payment != null) payment.deleteFromRealm();
            RealmList<Contact> contacts = supplier.getContacts();
            if (contacts != null) contacts.deleteAllFromRealm();
        }
        // Supplier rows go last, after the loop has used them to reach their children.
        suppliers.deleteAllFromRealm();
    }

    public void deleteFromDB() {
        Realm realm = Realm.getDefaultInstance();
        realm.where(Supplier.class).findAll().deleteAllFromRealm();
    }
}
