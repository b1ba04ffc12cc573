/*
 * Keeps a single set of site settings in the default Realm. saveSettings replaces whatever is
 * stored in a background transaction, and getSettings returns a detached copy of the first row, or
 * null when reading fails.
 */
package com.bradanix.bradanix.dao;

import com.bradanix.bradanix.model.settings.SiteSettings;

import io.realm.Realm;
import io.realm.RealmResults;

public class SettingsDao {

    public static SettingsDao instance = new SettingsDao();

    private SettingsDao() {
    }

    public void saveSettings(final SiteSettings settings) {
        try {
            final Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Realm does not cascade deletes, so the colors, images, site and modules
                    // objects are reached through each old row and deleted before the rows
                    // themselves are removed, since removing the rows would cut the links to them.
                    RealmResults<SiteSettings> oldSettings = realm.where(SiteSettings.class).findAll();
                    for (SiteSettings siteSettings: oldSettings) {
                        if (siteSettings.getColors() != null) siteSettings.getColors().deleteFromRealm();
                        if (siteSettings.getImages() != null) siteSettings.getImages().deleteFromRealm();
                        if (siteSettings.getSite() != null) siteSettings.getSite().deleteFromRealm();
                        if (siteSettings.getModules() != null) siteSettings.getModules().deleteFromRealm();
                    }
                    oldSettings.deleteAllFromRealm();
                    // copyToRealm inserts rather than updates; with the old rows already gone, the
                    // new settings are the only row that findFirst in getSettings can return.
                    realm.copyToRealm(settings);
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

    public SiteSettings getSettings() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.copyFromRealm(realm.where(SiteSettings.class).findFirst());
        } catch (Exception ignored) {
            return null;
        }
    }

    public void deleteFromDB() {
        // Runs synchronously on the calling thread and removes only the SiteSettings rows.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(SiteSettings.class).findAll().deleteAllFromRealm();
                }
            });
        }
    }
}
