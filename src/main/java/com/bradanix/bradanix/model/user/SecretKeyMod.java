/*
 * Wraps a single secret_key string that is read from JSON and stored by Realm. The any-setter
 * collects unknown JSON keys into a map that Realm does not store. With no any-getter, those keys
 * are not written back when the object is serialized to JSON and show up only in toString.
 */
package com.bradanix.bradanix.model.user;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "secret_key"
})
public class SecretKeyMod extends RealmObject implements Serializable {

    @JsonProperty("secret_key")
    private String secretKey;
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    /**
     * No args constructor for use in serialization
     *
     */
    public SecretKeyMod() {
        additionalProperties = new HashMap<String, Object>();
    }

    /**
     * 
     * @return
     *     The secretKey
     */
    @JsonProperty("secret_key")
    public String getSecretKey() {
        return secretKey;
    }

    /**
     * 
     * @param secretKey
     *     The secret_key
     */
    @JsonProperty("secret_key")
    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // Prints the additional map in HashMap's own format, so the order of its entries is not fixed.
    @Override
    public String toString() {
        return "SecretKeyMod{" +
                ", secretKey='" + secretKey + '\'' +
                ", additionalProperties=" + additionalProperties +
                '}';
    }
}
