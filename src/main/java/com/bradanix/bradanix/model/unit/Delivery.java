/*
 * Holds a delivery address (street, postal code, city, country, phone, company name, comments and
 * a nested Contact) together with two nullable flags, use_unit_address and use_company_address.
 * The same object is a Realm record keyed by id, a Jackson mapping with snake_case keys, and a
 * Parceler bean whose Realm proxy class is parcelled the same way. Unknown JSON keys land in
 * additionalProperties, which Realm ignores and Jackson writes back at the top level. Null fields
 * are omitted from JSON output.
 */
package com.bradanix.bradanix.model.unit;

import com.bradanix.bradanix.model.supplier.Contact;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.com_bradanix_bradanix_model_unit_DeliveryRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

/**
 * Listed keys are written first, in this order. id and use_company_address are not listed, so
 * Jackson writes them after the rest.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "use_unit_address",
    "company",
    "street",
    "street_additional",
    "postal_code",
    "city",
    "phone",
    "contact",
    "comments",
    "country"
})
@Parcel(analyze = Delivery.class, implementations = com_bradanix_bradanix_model_unit_DeliveryRealmProxy.class, value = Parcel.Serialization.BEAN)
public class Delivery extends RealmObject implements Serializable
{


    @JsonProperty("city")
    private String city;
    @JsonProperty("comments")
    private String comments;
    @JsonProperty("company")
    private String company;
    // Serialized as a nested JSON object under the contact key. In parcels it is written through
    // Contact$$Parcelable with the shared identity map.
    @JsonProperty("contact")
    private Contact contact;
    @JsonProperty("country")
    private String country;
    // Boxed Integer primary key. Null is allowed here and is encoded in parcels as a lone -1 flag.
    @JsonProperty("id")
    @PrimaryKey
    private Integer id;
    @JsonProperty("phone")
    private String phone;
    @JsonProperty("postal_code")
    private String postalCode;
    @JsonProperty("street")
    private String street;
    @JsonProperty("street_additional")
    private String streetAdditional;
    // Both flags are Boolean rather than boolean, so an absent value differs from false. Under
    // NON_NULL, an unset flag is left out of JSON instead of being written as false.
    @JsonProperty("use_company_address")
    private Boolean useCompanyAddress;
    @JsonProperty("use_unit_address")
    private Boolean useUnitAddress;
    // Holds keys from incoming JSON that match no field. The map is neither persisted by Realm nor
    // parcelled.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    /**
     * No args constructor for use in serialization
     *
     */
    public Delivery() {
        // The map must exist before Jackson's any-setter runs, because setAdditionalProperty puts
        // into it directly.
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

    @JsonProperty("use_unit_address")
    public Boolean getUseUnitAddress() {
        return useUnitAddress;
    }

    @JsonProperty("use_unit_address")
    public void setUseUnitAddress(Boolean useUnitAddress) {
        this.useUnitAddress = useUnitAddress;
    }

    @JsonProperty("company")
    public String getCompany() {
        return company;
    }

    @JsonProperty("company")
    public void setCompany(String company) {
        this.company = company;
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

    @JsonProperty("phone")
    public String getPhone() {
        return phone;
    }

    @JsonProperty("phone")
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @JsonProperty("contact")
    public Contact getContact() {
        return contact;
    }

    @JsonProperty("contact")
    public void setContact(Contact contact) {
        this.contact = contact;
    }

    @JsonProperty("comments")
    public String getComments() {
        return comments;
    }

    @JsonProperty("comments")
    public void setComments(String comments) {
        this.comments = comments;
    }

    @JsonProperty("country")
    public String getCountry() {
        return country;
    }

    @JsonProperty("country")
    public void setCountry(String country) {
        this.country = country;
    }

    @JsonProperty("use_company_address")
    public Boolean getUseCompanyAddress() {
        return useCompanyAddress;
    }

    @JsonProperty("use_company_address")
    public void setUseCompanyAddress(Boolean useCompanyAddress) {
        this.useCompanyAddress = useCompanyAddress;
    }

    // Hands out the live map, so edits made by callers reach the next JSON write.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called once per unmapped JSON key. A later value for the same name replaces the earlier one.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
