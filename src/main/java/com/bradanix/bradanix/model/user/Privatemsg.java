/*
 * Holds two integer settings that Jackson reads from and writes to JSON under notify_level and
 * mass_optout, and Realm stores as a RealmObject. Any other key in the same JSON object goes into
 * an in-memory map through the any-setter, and the any-getter writes it back out, so unknown keys
 * survive a JSON round trip. Realm does not store that map.
 */
package com.bradanix.bradanix.model.user;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Null fields are left out of JSON output, and the two known keys are written first, in the order
 * listed.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "notify_level",
    "mass_optout"
})
public class Privatemsg extends RealmObject implements Serializable {

    @JsonProperty("notify_level")
    private Integer notifyLevel;
    @JsonProperty("mass_optout")
    private Integer massOptout;
    // Hidden from Jackson's normal property handling and from Realm storage, so it is reached only
    // through the any-getter and any-setter.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    /**
     * No args constructor for use in serialization
     *
     */
    public Privatemsg() {
        additionalProperties = new HashMap<String, Object>();
    }

    /**
     * 
     * @return
     *     The notifyLevel
     */
    @JsonProperty("notify_level")
    public Integer getNotifyLevel() {
        return notifyLevel;
    }

    /**
     * 
     * @param notifyLevel
     *     The notify_level
     */
    @JsonProperty("notify_level")
    public void setNotifyLevel(Integer notifyLevel) {
        this.notifyLevel = notifyLevel;
    }

    /**
     * 
     * @return
     *     The massOptout
     */
    @JsonProperty("mass_optout")
    public Integer getMassOptout() {
        return massOptout;
    }

    /**
     * 
     * @param massOptout
     *     The mass_optout
     */
    @JsonProperty("mass_optout")
    public void setMassOptout(Integer massOptout) {
        this.massOptout = massOptout;
    }

    // Each entry is written as a top-level key beside the known keys, not nested under a map name.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
