/*
 * Stand-in for the interface Realm's annotation processor writes for a model, which the model implements
 * with its realmGet$/realmSet$ accessors (README: Realm stand-in).
 */
package io.realm;

public interface com_bradanix_bradanix_model_supplier_PaymentRealmProxyInterface {

    String realmGet$accountNumber();
    String realmGet$bank();
    String realmGet$bic();
    String realmGet$branch();
    String realmGet$delivery();
    String realmGet$eban();
    String realmGet$payment();
    void realmSet$accountNumber(String accountNumber);
    void realmSet$bank(String bank);
    void realmSet$bic(String bic);
    void realmSet$branch(String branch);
    void realmSet$delivery(String delivery);
    void realmSet$eban(String eban);
    void realmSet$payment(String payment);
}
