/*
 * Stand-in for the interface Realm's annotation processor writes for a model, which the model implements
 * with its realmGet$/realmSet$ accessors (README: Realm stand-in).
 */
package io.realm;

public interface com_bradanix_bradanix_model_feed_AlertsRealmProxyInterface {

    Integer realmGet$end();
    Integer realmGet$id();
    String realmGet$message();
    Integer realmGet$start();
    String realmGet$type();
    void realmSet$end(Integer value);
    void realmSet$id(Integer value);
    void realmSet$message(String value);
    void realmSet$start(Integer value);
    void realmSet$type(String value);
}
