/*
 * Holds a confirmation state, an enabled flag plus reads and total counts, as an object stored by
 * Realm and mapped from JSON by Jackson. JSON output leaves out null fields, and only enabled has
 * an explicit place in the field order, so reads and total follow it. It declares no primary key.
 * Unknown JSON keys are kept in additionalProperties, which stays in memory and is never stored by
 * Realm.
 */
package com.bradanix.bradanix.model.news;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.RealmClass;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "enabled"
})
@RealmClass
public class Confirm extends RealmObject implements Serializable{

    // Boolean rather than boolean, so it stays null when the JSON has no enabled field and is then
    // left out of the output.
    @JsonProperty("enabled")
    private Boolean enabled;
    // A nullable Integer read from the reads key, so a missing count stays null rather than zero.
    @JsonProperty("reads")
    private Integer reads;
    @JsonProperty("total")
    private Integer total;
    // Skipped by Realm through @Ignore and by the named JSON mapping through @JsonIgnore; reached
    // only through the any-getter and any-setter.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     * 
     */
    public Confirm() {
    }

    /**
     * 
     * @return
     *     The enabled
     */
    @JsonProperty("enabled")
    public Boolean getEnabled() {
        return enabled;
    }

    /**
     * 
     * @param enabled
     *     The enabled
     */
    @JsonProperty("enabled")
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /**
     *
     * @return
     *     The reads
     */
    @JsonProperty("reads")
    public Integer getReads() {
        return reads;
    }

    /**
     *
     * @param reads
     *     The reads
     */
    @JsonProperty("reads")
    public void setReads(Integer reads) {
        this.reads = reads;
    }

    /**
     * 
     * @return
     *     The total
     */
    @JsonProperty("total")
    public Integer getTotal() {
        return total;
    }

    /**
     * 
     * @param total
     *     The total
     */
    @JsonProperty("total")
    public void setTotal(Integer total) {
        this.total = total;
    }

    // Returns the live map, whose entries Jackson writes as extra top-level fields.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called for each JSON key with no matching property; a later value for the same key
    // overwrites the earlier one.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
