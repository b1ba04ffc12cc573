/*
 * Holds one quick link as a display name and a target link, mapped to the JSON keys "name" and
 * "link" by Jackson, with null fields left out when it is written back to JSON.
 */
package com.bradanix.bradanix.model.quicklinks;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A link of the site's quick links list (name shown, link opened on tap).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "name",
    "link"
})
public class Quicklink implements Serializable {

    @JsonProperty("name")
    private String name;
    @JsonProperty("link")
    private String link;
    // Any JSON key other than "name" and "link" lands here through setAdditionalProperty instead
    // of failing deserialization. getAdditionalProperties returns this live map rather than a
    // copy, so a caller's changes appear in the next serialization.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     */
    public Quicklink() {
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("link")
    public String getLink() {
        return link;
    }

    @JsonProperty("link")
    public void setLink(String link) {
        this.link = link;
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
