/*
 * A Realm-stored cluster record that holds a status text and an optional parent number. Jackson
 * maps these from JSON keys of the same names, and Parceler copies them through the getters and
 * setters. NON_NULL inclusion leaves an unset status or parent out of the JSON that is written.
 * Unknown keys are kept in additionalProperties, which Realm does not store and the parcel does
 * not carry.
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
import io.realm.com_bradanix_bradanix_model_unit_ClusterRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "status",
        "units",
        "parent"
})
@Parcel(value = Parcel.Serialization.BEAN,
        analyze = Cluster.class,
        implementations = {com_bradanix_bradanix_model_unit_ClusterRealmProxy.class})
public class Cluster extends RealmObject implements Serializable {

    // Boxed, so an absent parent stays null; the parcel wrapper writes null as -1 and a real value
    // after the flag 1.
    @JsonProperty("parent")
    private Integer parent;
    @JsonProperty("status")
    private String status;
    // Not stored by Realm and not bound as an ordinary JSON property; only the any-setter fills
    // it.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    // The map is created here so that setAdditionalProperty never meets a null map.
    public Cluster() {
        additionalProperties = new HashMap<>();

    }

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(String status) {
        this.status = status;

    }

    @JsonProperty("parent")
    public Integer getParent() {
        return parent;
    }

    @JsonProperty("parent")
    public void setParent(Integer parent) {
        this.parent = parent;

    }

    // Returns the live map, so changes made by callers show up in this object's JSON output.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);

    }


}
