/*
 * Holds a user's two-factor settings (a verified flag, a method, a secret key and a phone number
 * with its prefix) as an object that Realm can persist and Jackson reads from and writes to JSON.
 * Each public getter and setter goes through a realmGet$/realmSet$ accessor, which on a plain
 * instance reads or writes the private field. JSON keys with no matching property are collected in
 * a map that Realm does not store and that only toString reads.
 */
package com.bradanix.bradanix.model.user;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_bradanix_bradanix_model_user_TwoFactorRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Null properties are left out of written JSON, and the listed keys come first in this order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "verified",
    "method",
    "secret_key",
    "phone",
    "phone_prefix"
})
public class TwoFactor extends RealmObject implements Serializable,
        com_bradanix_bradanix_model_user_TwoFactorRealmProxyInterface {

    @JsonProperty("verified")
    private Boolean verified;
    @JsonProperty("method")
    private String method;
    @JsonProperty("secret_key")
    private String secretKey;

    @JsonProperty("phone")
    private String phone;

    @JsonProperty("phone_prefix")
    private String phonePrefix;

    // Jackson does not treat this map as a property, and Realm does not persist it.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    /**
     * No args constructor for use in serialization
     */
    public TwoFactor() {
        // Realm represents managed objects with a proxy subclass, and such an instance gets its
        // object context injected before any accessor runs.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Must be non-null before Jackson calls setAdditionalProperty for an unknown key.
        additionalProperties = new HashMap<>();
    }

    @JsonProperty("verified")
    public Boolean getVerified() {
        // Reads through the accessor rather than the field, so a managed proxy that overrides
        // realmGet$verified returns the stored value.
        return realmGet$verified();
    }

    @JsonProperty("verified")
    public void setVerified(Boolean verified) {
        realmSet$verified(verified);
    }

    @JsonProperty("method")
    public String getMethod() {
        return realmGet$method();
    }

    @JsonProperty("method")
    public void setMethod(String method) {
        realmSet$method(method);
    }

    @JsonProperty("secret_key")
    public String getSecretKey() {
        return realmGet$secretKey();
    }

    @JsonProperty("secret_key")
    public void setSecretKey(String secretKey) {
        realmSet$secretKey(secretKey);
    }

    @JsonProperty("phone")
    public String getPhone() {
        return realmGet$phone();
    }

    @JsonProperty("phone")
    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    @JsonProperty("phone_prefix")
    public String getPhonePrefix() {
        return realmGet$phonePrefix();
    }

    @JsonProperty("phone_prefix")
    public void setPhonePrefix(String phonePrefix) {
        realmSet$phonePrefix(phonePrefix);
    }


    // Jackson calls this for each JSON key that matches no declared property, so unknown keys are
    // kept rather than rejected. A repeated key overwrites the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public String toString() {
        return "Unit{verified=" + this.getVerified() + ", method='" + this.getMethod() + '\'' + ", additionalProperties=" + this.additionalProperties + '}';
    }

    // On a plain instance, these accessors are the only code that touches the fields directly.
    @Override
    public String realmGet$method() {
        return this.method;
    }

    @Override
    public String realmGet$phone() {
        return this.phone;
    }

    @Override
    public String realmGet$phonePrefix() {
        return this.phonePrefix;
    }

    @Override
    public String realmGet$secretKey() {
        return this.secretKey;
    }

    @Override
    public Boolean realmGet$verified() {
        return this.verified;
    }

    @Override
    public void realmSet$method(String method) {
        this.method = method;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$phonePrefix(String phonePrefix) {
        this.phonePrefix = phonePrefix;
    }

    @Override
    public void realmSet$secretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    @Override
    public void realmSet$verified(Boolean verified) {
        this.verified = verified;
    }
}
