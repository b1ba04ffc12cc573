/*
 * Stand-in for the interface Realm's annotation processor writes for a model, which the model implements
 * with its realmGet$/realmSet$ accessors (README: Realm stand-in).
 */
package io.realm;

public interface com_bradanix_bradanix_model_settings_BroadcastRealmProxyInterface {

    String realmGet$cluster();
    String realmGet$key();
    String realmGet$provider();
    void realmSet$cluster(String cluster);
    void realmSet$key(String key);
    void realmSet$provider(String provider);
}
