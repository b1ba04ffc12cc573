/*
 * Stand-in for the interface Realm's annotation processor writes for a model, which the model implements
 * with its realmGet$/realmSet$ accessors (README: Realm stand-in).
 */
package io.realm;

public interface com_bradanix_bradanix_model_unit_OpeningHoursRealmProxyInterface {

    RealmList realmGet$closed();
    RealmList realmGet$officeHours();
    void realmSet$closed(RealmList closed);
    void realmSet$officeHours(RealmList officeHours);
}
