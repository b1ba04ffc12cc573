/*
 * Stand-in for the interface Realm's annotation processor writes for a model, which the model implements
 * with its realmGet$/realmSet$ accessors (README: Realm stand-in).
 */
package io.realm;

public interface com_bradanix_bradanix_service_LoginDataRealmProxyInterface {

    Integer realmGet$id();
    String realmGet$name();
    String realmGet$prefix();
    String realmGet$type();
    void realmSet$id(Integer id);
    void realmSet$name(String name);
    void realmSet$prefix(String prefix);
    void realmSet$type(String type);
}
