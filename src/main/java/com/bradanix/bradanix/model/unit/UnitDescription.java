/*
 * Holds the address and contact details of a unit, read from JSON by Jackson, stored in Realm
 * keyed by id, and carried through Android parcels. Parceler's BEAN mode makes
 * UnitDescription$$Parcelable use these getters and setters, and the Realm proxy listed as an
 * implementation lets managed instances be parcelled too. JSON keys beyond the declared ones
 * collect in additionalProperties, which neither Realm nor the parcel keeps.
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
import io.realm.annotations.PrimaryKey;
import io.realm.com_bradanix_bradanix_model_unit_UnitDescriptionRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

/**
 * Address and contact details of a unit itself (UnitVM.unit).
 */
@Parcel(value = Parcel.Serialization.BEAN,
        implementations = { com_bradanix_bradanix_model_unit_UnitDescriptionRealmProxy.class },
        analyze = { UnitDescription.class })
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "street",
        "street_additional",
        "postal_code",
        "city",
        "country",
        "phone",
        "email"
})
public class UnitDescription extends RealmObject implements Serializable {

    // Primary key: storing a UnitDescription whose id already exists targets the same Realm row,
    // so equal ids share one record.
    @PrimaryKey
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("street")
    private String street;
    @JsonProperty("street_additional")
    private String streetAdditional;
    @JsonProperty("postal_code")
    private String postalCode;
    @JsonProperty("city")
    private String city;
    @JsonProperty("country")
    private String country;
    @JsonProperty("phone")
    private String phone;
    @JsonProperty("email")
    private String email;
    // Filled by setAdditionalProperty with JSON keys not declared above; @Ignore keeps it out of
    // Realm and the parcel code never writes it, so it is empty after loading from either.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    /**
     * No args constructor for use in serialization
     */
    public UnitDescription() {
        // Created here so the any-setter has a map, including for instances built while reading a
        // parcel.
        additionalProperties = new HashMap<String, Object>();
    }

    // Boxed so an absent id stays null; the parcel writes that null as the marker -1.
    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("street")
    public String getStreet() {
        return street;
    }

    @JsonProperty("street")
    public void setStreet(String street) {
        this.street = street;
    }

    @JsonProperty("street_additional")
    public String getStreetAdditional() {
        return streetAdditional;
    }

    @JsonProperty("street_additional")
    public void setStreetAdditional(String streetAdditional) {
        this.streetAdditional = streetAdditional;
    }

    @JsonProperty("postal_code")
    public String getPostalCode() {
        return postalCode;
    }

    @JsonProperty("postal_code")
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    @JsonProperty("city")
    public String getCity() {
        return city;
    }

    @JsonProperty("city")
    public void setCity(String city) {
        this.city = city;
    }

    @JsonProperty("country")
    public String getCountry() {
        return country;
    }

    @JsonProperty("country")
    public void setCountry(String country) {
        this.country = country;
    }

    @JsonProperty("phone")
    public String getPhone() {
        return phone;
    }

    @JsonProperty("phone")
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @JsonProperty("email")
    public String getEmail() {
        return email;
    }

    @JsonProperty("email")
    public void setEmail(String email) {
        this.email = email;
    }

    // Returns the live map rather than a copy; Jackson writes its entries as extra top-level keys
    // when serializing.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
