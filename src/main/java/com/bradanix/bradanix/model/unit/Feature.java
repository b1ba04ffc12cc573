/*
 * Models a feature with an id, name and url, stored through Realm, mapped to and from JSON by
 * Jackson and parcelled by Parceler through its getters and setters. Public property accessors
 * delegate to the realmGet$ and realmSet$ methods, which a Realm proxy subclass can override to
 * read and write the database. Any JSON key other than id, name or url lands in an in-memory map
 * that Realm skips and Jackson handles only through the any-getter and any-setter.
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
import io.realm.com_bradanix_bradanix_model_unit_FeatureRealmProxy;
import io.realm.com_bradanix_bradanix_model_unit_FeatureRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

/**
 * With NON_NULL a null name or url is omitted from output; named properties are emitted as id,
 * name, url.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "id",
    "name",
    "url"
})
@Parcel(analyze=Feature.class, value=Parcel.Serialization.BEAN,
        implementations = { com_bradanix_bradanix_model_unit_FeatureRealmProxy.class })
public class Feature extends RealmObject implements Serializable,
        com_bradanix_bradanix_model_unit_FeatureRealmProxyInterface {

    @JsonProperty("id")
    @PrimaryKey
    private Integer id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("url")
    private String url;
    // Ignored by Realm storage and by Jackson as a named field; it is filled through the
    // any-setter and emitted through the any-getter.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    public Feature() {
        // Only a Realm proxy instance gets its object context injected; a plain new Feature skips
        // this.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Set after the proxy step so any instance has a map before Jackson calls
        // setAdditionalProperty; otherwise the first unknown key would throw NullPointerException.
        this.additionalProperties = new HashMap<String, Object>();
    }

    @JsonProperty("id")
    public Integer getId() {
        return realmGet$id();
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        realmSet$id(id);
    }

    @JsonProperty("name")
    public String getName() {
        return realmGet$name();
    }

    @JsonProperty("name")
    public void setName(String name) {
        realmSet$name(name);
    }

    @JsonProperty("url")
    public String getUrl() {
        return realmGet$url();
    }

    @JsonProperty("url")
    public void setUrl(String url) {
        realmSet$url(url);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so a caller's changes alter this Feature; Jackson writes each
        // entry as a top-level JSON field.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated unknown key keeps the last value, since HashMap.put replaces the earlier one.
        this.additionalProperties.put(name, value);
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$id(Integer value) {
        this.id = value;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public void realmSet$url(String value) {
        this.url = value;
    }

}
