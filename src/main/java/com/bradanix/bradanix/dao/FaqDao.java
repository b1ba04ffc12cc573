/*
 * Keeps the FAQ list in the default Realm. saveFaqs replaces every stored Faq with the given list
 * in a background transaction. getFaqs returns detached copies of what is stored, or an empty list
 * if opening or reading the Realm throws.
 */
package com.bradanix.bradanix.dao;

import com.bradanix.bradanix.model.faq.Faq;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class FaqDao {

    public static FaqDao instance = new FaqDao();

    private FaqDao() {
    }

    public void saveFaqs(final List<Faq> faqs) {
        try {
            // This instance is opened on the calling thread and closed in the success or error
            // callback, once the asynchronous transaction has ended, not when this method returns.
            final Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Deleting everything first drops FAQs that are absent from the new list;
                    // copyToRealmOrUpdate then inserts each given object, or overwrites it by
                    // primary key.
                    realm.where(Faq.class).findAll().deleteAllFromRealm();
                    RealmList<Faq> realmList = new RealmList<>();
                    realmList.addAll(faqs);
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

    public List<Faq> getFaqs() {
        try (Realm realm = Realm.getDefaultInstance()) {
            // copyFromRealm returns unmanaged objects, so the list stays usable after
            // try-with-resources closes the Realm.
            return realm.copyFromRealm(realm.where(Faq.class).findAll());
        } catch (Exception ignored) {
            return new ArrayList<>();
        }
    }
}
