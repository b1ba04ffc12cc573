/*
 * Start and end times of a shift. The DateTime fields are ignored by Realm, so the instants are
 * stored as epoch milliseconds in startMillis and endMillis. The setters fill those fields, and
 * the getters rebuild DateTimes from them. JSON times are parsed by DateDeserializer, and keys
 * with no matching property are collected in additionalProperties.
 */
package com.bradanix.bradanix.model.schedule;

import com.bradanix.bradanix.common.DateDeserializer;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_bradanix_bradanix_model_schedule_ShiftDateRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.parceler.Parcel;

@Parcel(analyze = ShiftDate.class, implementations = com_bradanix_bradanix_model_schedule_ShiftDateRealmProxy.class, value = Parcel.Serialization.BEAN)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "start",
        "end"
})
@SuppressWarnings("unused")
public class ShiftDate extends RealmObject implements Serializable {

    @JsonProperty("start")
    @JsonDeserialize(using = DateDeserializer.class)
    @Ignore
    private DateTime start;

    @JsonProperty("end")
    @JsonDeserialize(using = DateDeserializer.class)
    @Ignore
    private DateTime end;

    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    // Stored form of the start. setStart with a DateTime at 3600000 ms stores 3600000 here.
    private Long startMillis;

    private Long endMillis;


    public ShiftDate() {
        this.additionalProperties = new HashMap<>();
    }


    @JsonProperty("start")
    public DateTime getStart() {
        try {
            // Builds a new DateTime on each call from the stored millis, in Joda's default time
            // zone, so the original DateTime's zone is not kept.
            return startMillis == null ? null : new DateTime(startMillis);
        } catch (NumberFormatException ex) {
            return null;
        }
    }


    @JsonProperty("start")
    public void setStart(DateTime start) {
        this.start = start;
        // Keeps the stored millis in step with the DateTime; a null start clears them.
        this.setStartMillis(start == null ? null : start.getMillis());
    }


    @JsonProperty("end")
    public DateTime getEnd() {
        try {
            return endMillis == null ? null : new DateTime(endMillis);
        } catch (NumberFormatException ex) {
            return null;
        }
    }


    @JsonProperty("end")
    public void setEnd(DateTime end) {
        this.end = end;
        // Keeps endMillis in step with the DateTime; a null end clears it.
        this.setEndMillis(end == null ? null : end.getMillis());
    }

    public Long getStartMillis() {
        return startMillis;
    }

    public void setStartMillis(Long startMillis) {
        this.startMillis = startMillis;
    }

    public Long getEndMillis() {
        return endMillis;
    }

    public void setEndMillis(Long endMillis) {
        this.endMillis = endMillis;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }


    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public String toString() {
        // Prints the raw start and end fields, which stay null when only the millis were set, for
        // example on an object loaded from Realm.
        return "ShiftDate{" +
                "start=" + start +
                ", end=" + end +
                ", startMillis=" + startMillis +
                ", endMillis=" + endMillis +
                ", additionalProperties=" + additionalProperties +
                '}';
    }
}
