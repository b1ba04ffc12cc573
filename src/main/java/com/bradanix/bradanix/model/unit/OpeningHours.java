/*
 * Models opening hours as two Realm lists, office hours and closed entries, mapped from the JSON
 * keys office_hours and closed. Accessors go through realmGet$ and realmSet$, so an unmanaged
 * instance uses its own fields while Realm's proxy subclass can replace them with database access.
 * Parceler copies both lists through the bean setters using RealmListParcelConverter. Unknown JSON
 * keys collect in a map that Realm does not store.
 */
package com.bradanix.bradanix.model.unit;

import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_bradanix_bradanix_model_unit_OpeningHoursRealmProxy;
import io.realm.com_bradanix_bradanix_model_unit_OpeningHoursRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * Representation of the OpeningHours table in Realm.
 * This model class extends RealmObject so that Realm can persist its data
 */
@Parcel(analyze = OpeningHours.class, implementations = com_bradanix_bradanix_model_unit_OpeningHoursRealmProxy.class, value = Parcel.Serialization.BEAN)
@SuppressWarnings("unused")
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "office_hours",
    "closed"
})
public class OpeningHours extends RealmObject implements Serializable,
        com_bradanix_bradanix_model_unit_OpeningHoursRealmProxyInterface {

    // The converter annotation makes Parceler write and read this list with
    // RealmListParcelConverter; the matching setter carries the same annotation.
    @JsonProperty("office_hours")
    @ParcelPropertyConverter(value = RealmListParcelConverter.class)
    private RealmList<OfficeHour> officeHours;
    // Same converter as officeHours; its position in the parcel comes before officeHours, not
    // after as in the JSON order.
    @JsonProperty("closed")
    @ParcelPropertyConverter(value = RealmListParcelConverter.class)
    private RealmList<Closed> closed;

    // Catches JSON keys without a declared property; @Ignore keeps it out of Realm and @JsonIgnore
    // stops it being written as its own property.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    @SuppressWarnings({"ConstantConditions", "WeakerAccess"}) public OpeningHours() {
        // managed proxies need their object context before any field access
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // On an unmanaged instance both lists start null rather than empty, so the getters return
        // null until something sets them, and NON_NULL then leaves them out of JSON output.
        realmSet$officeHours(null);
        realmSet$closed(null);
        // Created last so every instance has a map ready for setAdditionalProperty.
        additionalProperties = new HashMap<>();
    }

    /**
     *
     * @return
     * The officeHours
     */
    @JsonProperty("office_hours")
    public RealmList<OfficeHour> getOfficeHours() {
        // Reading through realmGet$ lets a managed proxy return its stored list; on an unmanaged
        // instance it is the field itself.
        return realmGet$officeHours();
    }

    /**
     *
     * @param officeHours
     * The office_hours
     */
    @ParcelPropertyConverter(value = RealmListParcelConverter.class)
    @JsonProperty("office_hours")
    public void setOfficeHours(RealmList<OfficeHour> officeHours) {
        // On an unmanaged instance the given list is stored as it is, so later changes to the
        // caller's list show up here.
        this.realmSet$officeHours(officeHours);
    }

    /**
     *
     * @return
     * The closed
     */
    @JsonProperty("closed")
    public RealmList<Closed> getClosed() {
        return realmGet$closed();
    }

    /**
     *
     * @param closed
     * The closed
     */
    @ParcelPropertyConverter(value = RealmListParcelConverter.class)
    @JsonProperty("closed")
    public void setClosed(RealmList<Closed> closed) {
        this.realmSet$closed(closed);
    }

    // Jackson writes these entries out as top-level keys next to office_hours and closed.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key replaces the earlier value.
        this.additionalProperties.put(name, value);
    }


    // These raw RealmList signatures satisfy the proxy interface; the typed getters above return
    // their result unchanged.
    @Override
    public RealmList realmGet$closed() {
        return closed;
    }

    @Override
    public RealmList realmGet$officeHours() {
        return officeHours;
    }

    @Override
    public void realmSet$closed(RealmList closed) {
        this.closed = closed;
    }

    @Override
    public void realmSet$officeHours(RealmList officeHours) {
        this.officeHours = officeHours;
    }
}
