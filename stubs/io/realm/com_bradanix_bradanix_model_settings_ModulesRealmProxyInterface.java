/*
 * Stand-in for the interface Realm's annotation processor writes for a model, which the model implements
 * with its realmGet$/realmSet$ accessors (README: Realm stand-in).
 */
package io.realm;

public interface com_bradanix_bradanix_model_settings_ModulesRealmProxyInterface {

    Boolean realmGet$calendar();
    Boolean realmGet$chat();
    Boolean realmGet$documents();
    Boolean realmGet$faq();
    Boolean realmGet$groups();
    Boolean realmGet$manuals();
    Boolean realmGet$news();
    Boolean realmGet$quicklinks();
    Boolean realmGet$shifts();
    void realmSet$calendar(Boolean calendar);
    void realmSet$chat(Boolean chat);
    void realmSet$documents(Boolean documents);
    void realmSet$faq(Boolean faq);
    void realmSet$groups(Boolean groups);
    void realmSet$manuals(Boolean manuals);
    void realmSet$news(Boolean news);
    void realmSet$quicklinks(Boolean quicklinks);
    void realmSet$shifts(Boolean shifts);
}
