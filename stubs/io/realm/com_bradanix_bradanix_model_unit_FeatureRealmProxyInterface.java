/*
 * Stand-in for the interface Realm's annotation processor writes for a model, which the model implements
 * with its realmGet$/realmSet$ accessors (README: Realm stand-in).
 */
package io.realm;

public interface com_bradanix_bradanix_model_unit_FeatureRealmProxyInterface {

    Integer realmGet$id();
    String realmGet$name();
    String realmGet$url();
    void realmSet$id(Integer value);
    void realmSet$name(String value);
    void realmSet$url(String value);
}
