/*
 * Stand-in for the interface Realm's annotation processor writes for a model, which the model implements
 * with its realmGet$/realmSet$ accessors (README: Realm stand-in).
 */
package io.realm;

public interface com_bradanix_bradanix_model_user_TwoFactorRealmProxyInterface {

    String realmGet$method();
    String realmGet$phone();
    String realmGet$phonePrefix();
    String realmGet$secretKey();
    Boolean realmGet$verified();
    void realmSet$method(String method);
    void realmSet$phone(String phone);
    void realmSet$phonePrefix(String phonePrefix);
    void realmSet$secretKey(String secretKey);
    void realmSet$verified(Boolean verified);
}
