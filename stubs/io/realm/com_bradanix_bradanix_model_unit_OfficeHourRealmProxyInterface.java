/*
 * Stand-in for the interface Realm's annotation processor writes for a model, which the model implements
 * with its realmGet$/realmSet$ accessors (README: Realm stand-in).
 */
package io.realm;

public interface com_bradanix_bradanix_model_unit_OfficeHourRealmProxyInterface {

    String realmGet$day();
    String realmGet$endhours();
    String realmGet$starthours();
    void realmSet$day(String day);
    void realmSet$endhours(String endhours);
    void realmSet$starthours(String starthours);
}
