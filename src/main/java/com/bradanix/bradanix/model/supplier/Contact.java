/*
 * Holds a contact person's name, title and reachable numbers, read from JSON by Jackson, stored in
 * Realm and carried through Android parcels by Contact$$Parcelable via its getters and setters.
 * Realm proxies are listed as implementations so managed instances can be parcelled. Keys beyond
 * the declared ones collect in additionalProperties, which is not persisted or parcelled.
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
import io.realm.com_bradanix_bradanix_model_supplier_ContactRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

/**
 * A contact person: of a supplier (Supplier.contacts) or the delivery contact of a unit.
 */
@Parcel(value = Parcel.Serialization.BEAN,
        implementations = { com_bradanix_bradanix_model_supplier_ContactRealmProxy.class },
        analyze = { Contact.class })
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "name",
        "title",
        "email",
        "mobile",
        "phone",
        "skype"
})
public class Contact extends RealmObject implements Serializable {

    // Unlike Address and UnitDescription, this id carries no @PrimaryKey, so Realm does not key
    // stored contacts on it; it may also be null.
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("title")
    private String title;
    @JsonProperty("email")
    private String email;
    @JsonProperty("mobile")
    private String mobile;
    @JsonProperty("phone")
    private String phone;
    @JsonProperty("skype")
    private String skype;
    // Unknown JSON keys are stored here by setAdditionalProperty; @Ignore keeps the map out of
    // Realm and the parcel code skips it, so it is empty after loading from either.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    /**
     * No args constructor for use in serialization
     */
    public Contact() {
        // Created in the constructor so the any-setter has a map, including for instances built by
        // Contact$$Parcelable.
        additionalProperties = new HashMap<String, Object>();
    }

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("email")
    public String getEmail() {
        return email;
    }

    @JsonProperty("email")
    public void setEmail(String email) {
        this.email = email;
    }

    @JsonProperty("mobile")
    public String getMobile() {
        return mobile;
    }

    @JsonProperty("mobile")
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @JsonProperty("phone")
    public String getPhone() {
        return phone;
    }

    @JsonProperty("phone")
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @JsonProperty("skype")
    public String getSkype() {
        return skype;
    }

    @JsonProperty("skype")
    public void setSkype(String skype) {
        this.skype = skype;
    }

    // Returns the live map; Jackson writes its entries as extra top-level keys when serializing.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
