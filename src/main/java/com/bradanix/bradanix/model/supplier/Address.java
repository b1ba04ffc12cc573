/*
 * Holds a supplier's postal address and company details, read from JSON by Jackson, stored in
 * Realm keyed by id, and passed between Android components by Parceler. BEAN serialization makes
 * Address$$Parcelable go through the getters and setters, so a Realm-managed proxy, which the
 * implementations list names, is read through its accessors. Keys outside the declared ones
 * collect in additionalProperties, which neither Realm nor the parcel keeps.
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
import io.realm.annotations.PrimaryKey;
import io.realm.com_bradanix_bradanix_model_supplier_AddressRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

/**
 * Address and company details of a supplier (Supplier.address).
 */
@Parcel(value = Parcel.Serialization.BEAN,
        implementations = { com_bradanix_bradanix_model_supplier_AddressRealmProxy.class },
        analyze = { Address.class })
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "street",
        "postal_code",
        "city",
        "country",
        "email",
        "phone",
        "registration_number",
        "vat_number",
        "webpage",
        "webshop"
})
public class Address extends RealmObject implements Serializable {

    // Primary key: saving an Address whose id is already stored targets that same Realm row, so
    // two addresses sharing an id become one record.
    @PrimaryKey
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("street")
    private String street;
    @JsonProperty("postal_code")
    private String postalCode;
    @JsonProperty("city")
    private String city;
    @JsonProperty("country")
    private String country;
    @JsonProperty("email")
    private String email;
    @JsonProperty("phone")
    private String phone;
    @JsonProperty("registration_number")
    private String registrationNumber;
    @JsonProperty("vat_number")
    private String vatNumber;
    // Nested objects are written inline after the strings, sharing one identity table, so a
    // Webpage reused elsewhere in the same parcel is written once.
    @JsonProperty("webpage")
    private Webpage webpage;
    @JsonProperty("webshop")
    private Webshop webshop;
    // Filled by setAdditionalProperty with unknown JSON keys. @Ignore keeps it out of Realm and
    // Address$$Parcelable never writes it, so it is empty after loading from either.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    /**
     * No args constructor for use in serialization
     */
    public Address() {
        // Created here so setAdditionalProperty has a map to fill; Address$$Parcelable builds its
        // instances through this same constructor.
        additionalProperties = new HashMap<String, Object>();
    }

    // Boxed so that an address without an id stays null instead of 0; the parcel code writes that
    // null as the marker -1.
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

    @JsonProperty("email")
    public String getEmail() {
        return email;
    }

    @JsonProperty("email")
    public void setEmail(String email) {
        this.email = email;
    }

    @JsonProperty("phone")
    public String getPhone() {
        return phone;
    }

    @JsonProperty("phone")
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @JsonProperty("registration_number")
    public String getRegistrationNumber() {
        return registrationNumber;
    }

    @JsonProperty("registration_number")
    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    @JsonProperty("vat_number")
    public String getVatNumber() {
        return vatNumber;
    }

    @JsonProperty("vat_number")
    public void setVatNumber(String vatNumber) {
        this.vatNumber = vatNumber;
    }

    @JsonProperty("webpage")
    public Webpage getWebpage() {
        return webpage;
    }

    @JsonProperty("webpage")
    public void setWebpage(Webpage webpage) {
        this.webpage = webpage;
    }

    @JsonProperty("webshop")
    public Webshop getWebshop() {
        return webshop;
    }

    @JsonProperty("webshop")
    public void setWebshop(Webshop webshop) {
        this.webshop = webshop;
    }

    // Returns the live map, not a copy; Jackson writes each entry as a top-level key beside the
    // declared properties when serializing.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
