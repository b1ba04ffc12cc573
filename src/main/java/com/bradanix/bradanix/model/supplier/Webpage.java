/*
 * Holds a supplier web page's url, title and string attributes for Jackson JSON, Realm storage and
 * Parceler. Realm stores only url and title, because attributes is marked ignored. The attributes
 * still travel through JSON and the parcel, and unknown JSON keys are collected in
 * additionalProperties.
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
import io.realm.com_bradanix_bradanix_model_supplier_WebpageRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcel;

/**
 * The Realm proxy class is listed so objects read from Realm parcel through these getters and
 * setters; NON_NULL drops null fields from written JSON.
 */
@Parcel(value = Parcel.Serialization.BEAN,
        implementations = { com_bradanix_bradanix_model_supplier_WebpageRealmProxy.class },
        analyze = { Webpage.class })
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "url",
        "title",
        "attributes"
})
public class Webpage extends RealmObject implements Serializable {

    @JsonProperty("url")
    private String url;
    @JsonProperty("title")
    private String title;
    @JsonProperty("attributes")
    @Ignore
    private List<String> attributes = null;
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    public Webpage() {
        // Filled by the any-setter with unknown JSON keys and written back out by the any-getter.
        additionalProperties = new HashMap<String, Object>();
    }

    @JsonProperty("url")
    public String getUrl() {
        return url;
    }

    @JsonProperty("url")
    public void setUrl(String url) {
        this.url = url;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("attributes")
    public List<String> getAttributes() {
        return attributes;
    }

    @JsonProperty("attributes")
    public void setAttributes(List<String> attributes) {
        this.attributes = attributes;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
