package com.bradanix.bradanix.model.settings;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Urls of the sizes an uploaded image/video is served in. The API sends no id; VersionsDeserializer
 * sets it from the three urls, so equal versions share one stored object.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "detail",
    "listing",
    "thumbnail"
})
public class Versions extends RealmObject implements Serializable {

    @PrimaryKey
    @JsonIgnore
    private String id;
    @JsonProperty("detail")
    private String detail;
    @JsonProperty("listing")
    private String listing;
    @JsonProperty("thumbnail")
    private String thumbnail;
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    /**
     * No args constructor for use in serialization
     */
    public Versions() {
        additionalProperties = new HashMap<String, Object>();
    }

    @JsonIgnore
    public String getId() {
        return id;
    }

    @JsonIgnore
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The detail (largest) version url
     */
    @JsonProperty("detail")
    public String getDetail() {
        return detail;
    }

    @JsonProperty("detail")
    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * @return The listing (medium) version url
     */
    @JsonProperty("listing")
    public String getListing() {
        return listing;
    }

    @JsonProperty("listing")
    public void setListing(String listing) {
        this.listing = listing;
    }

    /**
     * @return The thumbnail version url
     */
    @JsonProperty("thumbnail")
    public String getThumbnail() {
        return thumbnail;
    }

    @JsonProperty("thumbnail")
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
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
