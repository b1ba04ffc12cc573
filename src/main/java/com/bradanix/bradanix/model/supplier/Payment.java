/*
 * Holds one payment record of seven optional strings. Jackson binds it from and to JSON, Realm
 * stores it, and Parceler copies it through Payment$$Parcelable using the public getters and
 * setters. Each public accessor forwards to a matching realmGet$ or realmSet$ method, which in
 * this class only reads or writes the private field. A Realm proxy subclass can therefore redirect
 * all storage by overriding that one layer. JSON keys with no declared property land in a separate
 * map that neither Realm nor the parcel code carries.
 */
package com.bradanix.bradanix.model.supplier;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_bradanix_bradanix_model_supplier_PaymentRealmProxy;
import io.realm.com_bradanix_bradanix_model_supplier_PaymentRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

/**
 * NON_NULL leaves null properties out of written JSON. The order list fixes key order in the
 * output, so account_number is written before bank and payment comes last.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "account_number",
    "bank",
    "bic",
    "branch",
    "eban",
    "delivery",
    "payment"
})
@Parcel(analyze = Payment.class, implementations = com_bradanix_bradanix_model_supplier_PaymentRealmProxy.class, value = Parcel.Serialization.BEAN)
public class Payment extends RealmObject implements Serializable,
        com_bradanix_bradanix_model_supplier_PaymentRealmProxyInterface {

    // The snake_case key account_number maps to this camelCase field. The other fields use their
    // own names as keys.
    @JsonProperty("account_number")
    private String accountNumber;
    @JsonProperty("bank")
    private String bank;
    @JsonProperty("bic")
    private String bic;
    @JsonProperty("branch")
    private String branch;
    @JsonProperty("eban")
    private String eban;
    @JsonProperty("delivery")
    private String delivery;
    @JsonProperty("payment")
    private String payment;
    // Catch-all for unknown JSON keys. @JsonIgnore stops it from being written as a property named
    // additionalProperties. Realm's @Ignore keeps it out of the stored schema.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    public Payment() {
        // Realm proxies need their object context before any field access
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Created eagerly so the JSON any-setter can put into it as soon as parsing meets an
        // unknown key.
        additionalProperties = new HashMap<String, Object>();
    }

    /**
     *
     * @return
     *     The accountNumber
     */
    @JsonProperty("account_number")
    public String getAccountNumber() {
        // Reads through realmGet$ rather than the field, so an overriding proxy supplies the
        // stored value. Every getter and setter below follows the same pattern.
        return realmGet$accountNumber();
    }

    /**
     *
     * @param accountNumber
     *     The account_number
     */
    @JsonProperty("account_number")
    public void setAccountNumber(String accountNumber) {
        // Writes through realmSet$ so an overriding proxy receives the value. On a plain instance
        // this just assigns the field.
        realmSet$accountNumber(accountNumber);
    }

    /**
     *
     * @return
     *     The bank
     */
    @JsonProperty("bank")
    public String getBank() {
        return realmGet$bank();
    }

    /**
     *
     * @param bank
     *     The bank
     */
    @JsonProperty("bank")
    public void setBank(String bank) {
        realmSet$bank(bank);
    }

    /**
     *
     * @return
     *     The bic
     */
    @JsonProperty("bic")
    public String getBic() {
        return realmGet$bic();
    }

    /**
     *
     * @param bic
     *     The bic
     */
    @JsonProperty("bic")
    public void setBic(String bic) {
        realmSet$bic(bic);
    }

    /**
     *
     * @return
     *     The branch
     */
    @JsonProperty("branch")
    public String getBranch() {
        return realmGet$branch();
    }

    /**
     *
     * @param branch
     *     The branch
     */
    @JsonProperty("branch")
    public void setBranch(String branch) {
        realmSet$branch(branch);
    }

    /**
     *
     * @return
     *     The eban
     */
    @JsonProperty("eban")
    public String getEban() {
        return realmGet$eban();
    }

    /**
     *
     * @param eban
     *     The eban
     */
    @JsonProperty("eban")
    public void setEban(String eban) {
        realmSet$eban(eban);
    }

    /**
     *
     * @return
     *     The delivery
     */
    @JsonProperty("delivery")
    public String getDelivery() {
        return realmGet$delivery();
    }

    /**
     *
     * @param delivery
     *     The delivery
     */
    @JsonProperty("delivery")
    public void setDelivery(String delivery) {
        realmSet$delivery(delivery);
    }

    /**
     *
     * @return
     *     The payment
     */
    @JsonProperty("payment")
    public String getPayment() {
        return realmGet$payment();
    }

    /**
     *
     * @param payment
     *     The payment
     */
    @JsonProperty("payment")
    public void setPayment(String payment) {
        realmSet$payment(payment);
    }

    // Returns the map itself, not a copy, so a caller's changes appear in the next JSON write.
    // Jackson spreads its entries as top-level keys.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key replaces the earlier value, as HashMap.put does. Values of any type,
        // including null, are kept.
        this.additionalProperties.put(name, value);
    }

    // The realmGet$ and realmSet$ methods implement the proxy interface and here only read or
    // assign the backing field. The public accessors above depend on this.
    @Override
    public String realmGet$accountNumber() {
        return accountNumber;
    }

    @Override
    public String realmGet$bank() {
        return bank;
    }

    @Override
    public String realmGet$bic() {
        return bic;
    }

    @Override
    public String realmGet$branch() {
        return branch;
    }

    @Override
    public String realmGet$delivery() {
        return delivery;
    }

    @Override
    public String realmGet$eban() {
        return eban;
    }

    @Override
    public String realmGet$payment() {
        return payment;
    }

    @Override
    public void realmSet$accountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    @Override
    public void realmSet$bank(String bank) {
        this.bank = bank;
    }

    @Override
    public void realmSet$bic(String bic) {
        this.bic = bic;
    }

    @Override
    public void realmSet$branch(String branch) {
        this.branch = branch;
    }

    @Override
    public void realmSet$delivery(String delivery) {
        this.delivery = delivery;
    }

    @Override
    public void realmSet$eban(String eban) {
        this.eban = eban;
    }

    @Override
    public void realmSet$payment(String payment) {
        this.payment = payment;
    }

}
