/*
 * Holds a company's address, phone, email, registration and VAT details as one record that is
 * stored in Realm, mapped to and from snake_case JSON by Jackson, and parcelled by Parceler in
 * bean mode through getters and setters. Realm uses id as the primary key. JSON keys with no
 * matching field are collected by the any-setter and written back out at the top level by the
 * any-getter, while Realm skips that map. Null fields are left out of JSON output.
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
import io.realm.com_bradanix_bradanix_model_unit_CompanyRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

/**
 * NON_NULL drops null fields when writing JSON, and the empty property order leaves key order to
 * Jackson's defaults. The implementations entry lets the Realm proxy class be parcelled the same
 * way as a plain Company.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({})
@Parcel(analyze = Company.class, implementations = com_bradanix_bradanix_model_unit_CompanyRealmProxy.class, value = Parcel.Serialization.BEAN)
public class Company extends RealmObject implements Serializable
{

    @JsonProperty("city")
    private String city;
    @JsonProperty("country")
    private String country;
    @JsonProperty("email")
    private String email;
    // Boxed so a record can exist without an id. As the Realm primary key, two objects saved with
    // the same id map to one stored row.
    @JsonProperty("id")
    @PrimaryKey
    private Integer id;
    @JsonProperty("phone")
    private String phone;
    @JsonProperty("postal_code")
    private String postalCode;
    @JsonProperty("registration_number")
    private String registrationNumber;
    @JsonProperty("street")
    private String street;
    @JsonProperty("street_additional")
    private String streetAdditional;
    @JsonProperty("vat_number")
    private String vatNumber;
    // Catch-all for unknown JSON keys. @Ignore keeps it out of the Realm schema, and @JsonIgnore
    // stops Jackson from treating it as an ordinary property named additionalProperties.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    /**
     * No args constructor for use in serialization
     *
     */
    public Company() {
        // The map is created here so that setAdditionalProperty can put into it without a null
        // check on objects built with this constructor.
        additionalProperties = new HashMap<String, Object>();
    }

    @JsonProperty("vat_number")
    public String getVatNumber() {
        return vatNumber;
    }

    @JsonProperty("vat_number")
    public void setVatNumber(String vatNumber) {
        this.vatNumber = vatNumber;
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

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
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

    @JsonProperty("registration_number")
    public String getRegistrationNumber() {
        return registrationNumber;
    }

    @JsonProperty("registration_number")
    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    // Returns the live map, not a copy. Jackson writes each entry as a top-level JSON key, so
    // changes made by callers appear in later serialization.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for every JSON key that has no mapped property. A repeated name
    // overwrites the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
