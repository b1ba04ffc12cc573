/*
 * Holds an event's start and end instants for JSON, Realm storage and Parceler. The state that
 * persists is the two Long millisecond fields; the DateTime fields are ignored by Realm and only
 * written by the setters, while the getters rebuild a DateTime from the millis on each call.
 * Setting a non-null DateTime also sets its millis, so JSON parsed by DateDeserializer ends up in
 * the stored fields, and unknown JSON keys are kept in a side map.
 */
package com.bradanix.bradanix.model.calendar;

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
import io.realm.com_bradanix_bradanix_model_calendar_EventDateRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.parceler.Parcel;

@Parcel(analyze = EventDate.class, implementations = com_bradanix_bradanix_model_calendar_EventDateRealmProxy.class, value = Parcel.Serialization.BEAN)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "start",
        "end"
})
public class EventDate extends RealmObject implements Serializable {

    // Holds only the last value passed to setStart; getStart never reads it.
    @JsonProperty("start")
    @JsonDeserialize(using = DateDeserializer.class)
    @Ignore
    private DateTime start;
    @JsonProperty("end")
    @JsonDeserialize(using = DateDeserializer.class)
    @Ignore
    private DateTime end;

    // Epoch milliseconds, with null meaning unset; these are the values Realm stores and the
    // parcel writes.
    private Long startMillis;
    private Long endMillis;

    // Hidden from Realm and from Jackson as a normal property; the any-setter and any-getter below
    // fill and emit it, so unknown keys survive a read followed by a write.
    @Ignore @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     *
     */
    public EventDate() {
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

    /**
     *
     * @return
     *     The start
     */
    @JsonProperty("start")
    public DateTime getStart() {
        // Returns a new DateTime on each call, in the default zone; for example startMillis 0
        // gives the epoch instant, and a null startMillis gives null.
        try {
            return startMillis == null ? null : new DateTime(startMillis.longValue());
        } catch (NumberFormatException e) {
            return null;
        }

    }

    /**
     *
     * @param start
     *     The start
     */
    @JsonProperty("start")
    public void setStart(DateTime start) {
        // A null argument clears the start field but leaves startMillis as it was, so getStart
        // still returns the earlier instant.
        this.start = start;
        if (start != null) {
            setStartMillis(start.getMillis());
        }
    }

    /**
     *
     * @return
     *     The end
     */
    @JsonProperty("end")
    public DateTime getEnd() {
        try {
            return endMillis == null ? null : new DateTime(endMillis.longValue());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     *
     * @param end
     *     The end
     */
    @JsonProperty("end")
    public void setEnd(DateTime end) {
        // As with setStart, a null argument leaves endMillis unchanged.
        this.end = end;
        if (end != null) {
            setEndMillis(end.getMillis());
        }
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated key replaces the earlier value in the map.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
