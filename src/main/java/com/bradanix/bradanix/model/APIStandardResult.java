/*
 * Holds the response of an endpoint that returns one object. Jackson puts the "data" value,
 * untyped, into data, and the any-setter puts every other top-level key into additionalProperties.
 * On writing, the any-getter emits those keys again beside "data", and data is left out while it
 * is null.
 */
package com.bradanix.bradanix.model;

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
 * API response of a single (unpaged) object: "data" holds it as Jackson's untyped Map, the caller
 * converts it (mapper.convertValue(result.getData(), ...)).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "data"
})
public class APIStandardResult implements Serializable {

    @JsonProperty("data")
    private Object data;
    // Not a named property, so it is filled only through setAdditionalProperty; a key that appears
    // twice keeps its last value, since each one is a HashMap put.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     */
    public APIStandardResult() {
    }

    @JsonProperty("data")
    public Object getData() {
        return data;
    }

    @JsonProperty("data")
    public void setData(Object data) {
        this.data = data;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map rather than a copy, so changes made by a caller show up in the next
        // serialization.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
