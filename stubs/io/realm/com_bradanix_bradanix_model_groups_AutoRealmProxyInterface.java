/*
 * Stand-in for the interface Realm's annotation processor writes for a model, which the model implements
 * with its realmGet$/realmSet$ accessors (README: Realm stand-in).
 */
package io.realm;

public interface com_bradanix_bradanix_model_groups_AutoRealmProxyInterface {

    RealmList realmGet$units();
    RealmList realmGet$userTypes();
    void realmSet$units(RealmList value);
    void realmSet$userTypes(RealmList value);
}
