/*
 * Models an invoicing record: company, registration and VAT numbers, street address, postal code,
 * city, country, phone, email, comments and a flag for using the unit address, stored as a Realm
 * record keyed by id. Jackson maps the snake_case JSON names through the annotated fields and
 * accessors, and Parceler copies values through the public getters and setters. Each property
 * getter and setter forwards to a realmGet$ or realmSet$ method, so a Realm proxy subclass
 * overriding those can back values with the database while a plain object keeps them in its
 * fields. JSON keys with no matching property are gathered in an in-memory map that Realm does not
 * store.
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
import io.realm.com_bradanix_bradanix_model_unit_InvoicingRealmProxy;
import io.realm.com_bradanix_bradanix_model_unit_InvoicingRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

/**
 * NON_NULL omits null properties when writing JSON; the ten listed names come first in this order
 * and properties not listed, such as id, phone and email, follow them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "use_unit_address",
    "registration_number",
    "vat_number",
    "company",
    "street",
    "street_additional",
    "postal_code",
    "city",
    "comments",
    "country"
})

@Parcel(analyze=Invoicing.class, value=Parcel.Serialization.BEAN,
        implementations = { com_bradanix_bradanix_model_unit_InvoicingRealmProxy.class })
public class Invoicing extends RealmObject implements Serializable,
        com_bradanix_bradanix_model_unit_InvoicingRealmProxyInterface {

    @JsonProperty("city")
    private String city;
    @JsonProperty("comments")
    private String comments;
    @JsonProperty("company")
    private String company;
    @JsonProperty("country")
    private String country;
    @JsonProperty("email")
    private String email;
    // Realm primary key; as an Integer it may be null, which the parcel form encodes with a -1
    // marker.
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
    // A boxed Boolean has three states, true, false and null; NON_NULL leaves the key out of JSON
    // when it is null.
    @JsonProperty("use_unit_address")
    private Boolean useUnitAddress;
    @JsonProperty("vat_number")
    private String vatNumber;
    // Skipped by Realm and by Jackson's named-property handling; it holds only keys received
    // through the any-setter, and the parcel form does not carry it.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    public Invoicing() {
        // Only a Realm proxy instance needs its object context injected before use; a plain new
        // Invoicing skips this.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Created after the proxy step so any instance, proxy or not, has a map ready before
        // Jackson calls setAdditionalProperty; without it the first unknown key would throw
        // NullPointerException.
        this.additionalProperties = new HashMap<String, Object>();
    }

    @JsonProperty("id")
    public Integer getId() {
        // Reads through the accessor rather than the field, so a proxy override supplies the
        // stored value; the other property getters and setters follow the same pattern.
        return realmGet$id();
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        realmSet$id(id);
    }

    @JsonProperty("use_unit_address")
    public Boolean getUseUnitAddress() {
        // May return null when the flag was never set or arrived as JSON null.
        return realmGet$useUnitAddress();
    }

    @JsonProperty("use_unit_address")
    public void setUseUnitAddress(Boolean useUnitAddress) {
        realmSet$useUnitAddress(useUnitAddress);
    }

    @JsonProperty("registration_number")
    public String getRegistrationNumber() {
        return realmGet$registrationNumber();
    }

    @JsonProperty("registration_number")
    public void setRegistrationNumber(String registrationNumber) {
        realmSet$registrationNumber(registrationNumber);
    }

    @JsonProperty("vat_number")
    public String getVatNumber() {
        return realmGet$vatNumber();
    }

    @JsonProperty("vat_number")
    public void setVatNumber(String vatNumber) {
        realmSet$vatNumber(vatNumber);
    }

    @JsonProperty("company")
    public String getCompany() {
        return realmGet$company();
    }

    @JsonProperty("company")
    public void setCompany(String company) {
        realmSet$company(company);
    }

    @JsonProperty("street")
    public String getStreet() {
        return realmGet$street();
    }

    @JsonProperty("street")
    public void setStreet(String street) {
        realmSet$street(street);
    }

    @JsonProperty("street_additional")
    public String getStreetAdditional() {
        return realmGet$streetAdditional();
    }

    @JsonProperty("street_additional")
    public void setStreetAdditional(String streetAdditional) {
        realmSet$streetAdditional(streetAdditional);
    }

    @JsonProperty("postal_code")
    public String getPostalCode() {
        return realmGet$postalCode();
    }

    @JsonProperty("postal_code")
    public void setPostalCode(String postalCode) {
        realmSet$postalCode(postalCode);
    }

    @JsonProperty("city")
    public String getCity() {
        return realmGet$city();
    }

    @JsonProperty("city")
    public void setCity(String city) {
        realmSet$city(city);
    }

    @JsonProperty("phone")
    public String getPhone() {
        return realmGet$phone();
    }

    @JsonProperty("phone")
    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    @JsonProperty("email")
    public String getEmail() {
        return realmGet$email();
    }

    @JsonProperty("email")
    public void setEmail(String email) {
        realmSet$email(email);
    }

    @JsonProperty("comments")
    public String getComments() {
        return realmGet$comments();
    }

    @JsonProperty("comments")
    public void setComments(String comments) {
        realmSet$comments(comments);
    }

    @JsonProperty("country")
    public String getCountry() {
        return realmGet$country();
    }

    @JsonProperty("country")
    public void setCountry(String country) {
        realmSet$country(country);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map rather than a copy, so a caller's changes alter this object;
        // Jackson writes each entry as its own top-level JSON field.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Called by Jackson for each JSON key with no matching property; a repeated key keeps the
        // last value because HashMap.put replaces it.
        this.additionalProperties.put(name, value);
    }

    // These realmGet$ and realmSet$ methods implement the Realm proxy interface; on a plain
    // Invoicing they read and write the fields directly, while a proxy overriding them goes to the
    // database.
    @Override
    public String realmGet$city() { return city; }

    @Override
    public String realmGet$comments() {
        return comments;
    }

    @Override
    public String realmGet$company() {
        return company;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public String realmGet$postalCode() {
        return postalCode;
    }

    @Override
    public String realmGet$registrationNumber() {
        return registrationNumber;
    }

    @Override
    public String realmGet$street() {
        return street;
    }

    @Override
    public String realmGet$streetAdditional() {
        return streetAdditional;
    }

    @Override
    public Boolean realmGet$useUnitAddress() {
        return useUnitAddress;
    }

    @Override
    public String realmGet$vatNumber() {
        return vatNumber;
    }

    @Override
    public void realmSet$city(String value) { city = value;    }

    @Override
    public void realmSet$comments(String value) {
        this.comments = value;
    }

    @Override
    public void realmSet$company(String value) {
        this.company = value;
    }

    @Override
    public void realmSet$country(String value) {
        this.country = value;
    }

    @Override
    public void realmSet$email(String value) {
        this.email = value;
    }

    // Stores null as given, which the parcel form then writes as the -1 marker.
    @Override
    public void realmSet$id(Integer value) {
        this.id = value;
    }

    @Override
    public void realmSet$phone(String value) {
        this.phone = value;
    }

    @Override
    public void realmSet$postalCode(String value) {
        this.postalCode = value;
    }

    @Override
    public void realmSet$registrationNumber(String value) {
        this.registrationNumber = value;
    }

    @Override
    public void realmSet$street(String value) {
        this.street = value;
    }

    @Override
    public void realmSet$streetAdditional(String value) {
        this.streetAdditional = value;
    }

    @Override
    public void realmSet$useUnitAddress(Boolean value) {
        // Accepts null as well as true and false, keeping the three-state flag intact for JSON and
        // parcel encoding.
        this.useUnitAddress = value;
    }

    @Override
    public void realmSet$vatNumber(String value) {
        this.vatNumber = value;
    }

}
