/*
 * A Realm-stored record that groups company, delivery and invoicing details. Jackson maps it to
 * and from JSON, and Parceler copies it in bean mode through the getters and setters. JSON keys
 * with no matching field are collected in additionalProperties and written back out when the
 * object is serialized; Realm does not store that map and the parcel wrapper does not carry it.
 */
package com.bradanix.bradanix.model.unit;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_bradanix_bradanix_model_unit_AddressesRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({

})
@Parcel(value = Parcel.Serialization.BEAN,
        analyze = Addresses.class,
        implementations = {com_bradanix_bradanix_model_unit_AddressesRealmProxy.class})
public class Addresses extends RealmObject implements Serializable {

    @JsonProperty("company")
    private Company company;
    @JsonProperty("delivery")
    private Delivery delivery;
    @JsonProperty("invoicing")
    private Invoicing invoicing;
    // Ignored by both Jackson's normal binding and Realm storage; it is filled only through the
    // any-setter below.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    // The map is created here so that setAdditionalProperty never meets a null map.
    public Addresses() {
        additionalProperties = new HashMap<>();
    }

    @JsonProperty("company")
    public Company getCompany() {
        return company;
    }

    @JsonProperty("company")
    public void setCompany(Company company) {
        this.company = company;
    }

    @JsonProperty("delivery")
    public Delivery getDelivery() {
        return delivery;
    }

    @JsonProperty("delivery")
    public void setDelivery(Delivery delivery) {
        this.delivery = delivery;
    }

    @JsonProperty("invoicing")
    public Invoicing getInvoicing() {
        return invoicing;
    }

    @JsonProperty("invoicing")
    public void setInvoicing(Invoicing invoicing) {
        this.invoicing = invoicing;
    }

    // Returns the live map, so a caller that changes it changes this object.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
