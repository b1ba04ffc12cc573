/*
 * Holds one day's opening and closing times as strings, mapped both to a Realm table and to JSON
 * objects with keys day, starthours and endhours. Each public getter and setter goes through the
 * matching realmGet$ or realmSet$ method, which on a plain instance reads or writes the field
 * directly. Realm's proxy subclass overrides those methods so that managed instances use the
 * database instead. Unknown JSON keys are kept in a side map that Realm does not store. Parceler
 * copies the object through its bean accessors.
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
import io.realm.com_bradanix_bradanix_model_unit_OfficeHourRealmProxy;
import io.realm.com_bradanix_bradanix_model_unit_OfficeHourRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

/**
 * Representation of the OfficeHour table in Realm.
 * This model class extends RealmObject so that Realm can persist its data
 */
@Parcel(analyze = OfficeHour.class, implementations = com_bradanix_bradanix_model_unit_OfficeHourRealmProxy.class, value = Parcel.Serialization.BEAN)
@SuppressWarnings("unused")
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "day",
    "starthours",
    "endhours"
})
public class OfficeHour extends RealmObject implements Serializable,
        com_bradanix_bradanix_model_unit_OfficeHourRealmProxyInterface {

    @JsonProperty("day")
    private String day;
    @JsonProperty("starthours")
    private String starthours;
    @JsonProperty("endhours")
    private String endhours;

    // Catches JSON keys that match no declared property; @Ignore keeps it out of the Realm schema
    // and @JsonIgnore stops it being written as a property named additionalProperties.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    @SuppressWarnings("WeakerAccess")
    public OfficeHour() {
        // managed proxies need their object context before any field access
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Created on every construction, proxy or not, so setAdditionalProperty never meets a null
        // map.
        additionalProperties = new HashMap<>();
    }

    /**
     *
     * @return
     * The day
     */
    @JsonProperty("day")
    public String getDay() {
        // Reading through realmGet$ rather than the field lets a managed proxy supply the stored
        // value.
        return realmGet$day();
    }

    /**
     *
     * @param day
     * The day
     */
    @JsonProperty("day")
    public void setDay(String day) {
        // Writing through realmSet$ lets a managed proxy store the value in Realm; on a plain
        // instance it only sets the field.
        realmSet$day(day);
    }

    /**
     *
     * @return
     * The starthours
     */
    @JsonProperty("starthours")
    public String getStarthours() {
        return realmGet$starthours();
    }

    /**
     *
     * @param starthours
     * The starthours
     */
    @JsonProperty("starthours")
    public void setStarthours(String starthours) {
        realmSet$starthours(starthours);
    }

    /**
     *
     * @return
     * The endhours
     */
    @JsonProperty("endhours")
    public String getEndhours() {
        return realmGet$endhours();
    }

    /**
     *
     * @param endhours
     * The endhours
     */
    @JsonProperty("endhours")
    public void setEndhours(String endhours) {
        realmSet$endhours(endhours);
    }

    // Jackson writes each entry of this map back out as a top-level key beside the declared ones,
    // so unknown input keys survive a read and write.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key replaces the earlier value.
        this.additionalProperties.put(name, value);
    }

    // On an unmanaged instance these six accessors are the only code that touches the fields; the
    // proxy subclass replaces them.
    @Override
    public String realmGet$day() {
        return day;
    }

    @Override
    public String realmGet$endhours() {
        return endhours;
    }

    @Override
    public String realmGet$starthours() {
        return starthours;
    }

    @Override
    public void realmSet$day(String day) {
        this.day = day;
    }

    @Override
    public void realmSet$endhours(String endhours) {
        this.endhours = endhours;
    }

    @Override
    public void realmSet$starthours(String starthours) {
        this.starthours = starthours;
    }
}
