/*
 * Stand-in for the interface Realm's annotation processor writes for a model, which the model implements
 * with its realmGet$/realmSet$ accessors (README: Realm stand-in).
 */
package io.realm;

public interface com_bradanix_bradanix_model_settings_SiteRealmProxyInterface {

    String realmGet$headline();
    String realmGet$identifier();
    String realmGet$legalName();
    String realmGet$name();
    String realmGet$status();
    String realmGet$tagline();
    String realmGet$termsLink();
    void realmSet$headline(String headline);
    void realmSet$identifier(String identifier);
    void realmSet$legalName(String legalName);
    void realmSet$name(String name);
    void realmSet$status(String status);
    void realmSet$tagline(String tagline);
    void realmSet$termsLink(String termsLink);
}
