/*
 * Stand-in for the interface Realm's annotation processor writes for a model, which the model implements
 * with its realmGet$/realmSet$ accessors (README: Realm stand-in).
 */
package io.realm;

public interface com_bradanix_bradanix_model_settings_ColorsRealmProxyInterface {

    String realmGet$active();
    String realmGet$icon();
    String realmGet$lightness();
    String realmGet$top();
    void realmSet$active(String active);
    void realmSet$icon(String icon);
    void realmSet$lightness(String lightness);
    void realmSet$top(String top);
}
