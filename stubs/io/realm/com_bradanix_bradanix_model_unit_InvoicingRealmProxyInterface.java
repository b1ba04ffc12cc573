/*
 * Stand-in for the interface Realm's annotation processor writes for a model, which the model implements
 * with its realmGet$/realmSet$ accessors (README: Realm stand-in).
 */
package io.realm;

public interface com_bradanix_bradanix_model_unit_InvoicingRealmProxyInterface {

    String realmGet$city();
    String realmGet$comments();
    String realmGet$company();
    String realmGet$country();
    String realmGet$email();
    Integer realmGet$id();
    String realmGet$phone();
    String realmGet$postalCode();
    String realmGet$registrationNumber();
    String realmGet$street();
    String realmGet$streetAdditional();
    Boolean realmGet$useUnitAddress();
    String realmGet$vatNumber();
    void realmSet$city(String value);
    void realmSet$comments(String value);
    void realmSet$company(String value);
    void realmSet$country(String value);
    void realmSet$email(String value);
    void realmSet$id(Integer value);
    void realmSet$phone(String value);
    void realmSet$postalCode(String value);
    void realmSet$registrationNumber(String value);
    void realmSet$street(String value);
    void realmSet$streetAdditional(String value);
    void realmSet$useUnitAddress(Boolean value);
    void realmSet$vatNumber(String value);
}
