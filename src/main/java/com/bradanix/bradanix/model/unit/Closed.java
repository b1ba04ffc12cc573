/*
 * A Realm-stored pair of nullable start and end numbers that Jackson maps from the "start" and
 * "end" JSON keys and that Parceler copies through the getters and setters. Because inclusion is
 * NON_NULL, an unset start or end is left out of the JSON that is written. Unknown JSON keys go
 * into additionalProperties, which Realm does not store and the parcel does not carry.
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
import io.realm.com_bradanix_bradanix_model_unit_ClosedRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "start",
        "end"
})
@Parcel(value = Parcel.Serialization.BEAN,
        analyze = Closed.class,
        implementations = {com_bradanix_bradanix_model_unit_ClosedRealmProxy.class})
public class Closed extends RealmObject implements Serializable {

    // Boxed, so a missing value stays null and not 0; the parcel wrapper writes null and 0
    // differently.
    @JsonProperty("end")
    private Integer end;
    @JsonProperty("start")
    private Integer start;
    // Not stored by Realm and not bound as an ordinary JSON property; only the any-setter fills
    // it.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    // The map is created here so that setAdditionalProperty never meets a null map.
    public Closed() {
        additionalProperties = new HashMap<>();

    }

    @JsonProperty("start")
    public Integer getStart() {
        return start;
    }

    @JsonProperty("start")
    public void setStart(Integer start) {
        this.start = start;

    }

    @JsonProperty("end")
    public Integer getEnd() {
        return end;
    }

    @JsonProperty("end")
    public void setEnd(Integer end) {
        this.end = end;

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
