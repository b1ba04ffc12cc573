/*
 * Holds two references, a Cluster and an area of type Unit, for both Realm storage and JSON with
 * the keys cluster and area. Getters and setters go through realmGet$ and realmSet$, so an
 * unmanaged instance reads its fields while Realm's proxy subclass can supply stored links.
 * Unknown JSON keys are kept in a side map that Realm does not store.
 */
package com.bradanix.bradanix.model.unit;

import com.bradanix.bradanix.model.user.Unit;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_bradanix_bradanix_model_unit_RelationshipsRealmProxy;
import io.realm.com_bradanix_bradanix_model_unit_RelationshipsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

/**
 * Representation of the Relationships table in Realm.
 * This model class extends RealmObject so that Realm can persist its data
 */
@Parcel(analyze = Relationships.class, implementations = com_bradanix_bradanix_model_unit_RelationshipsRealmProxy.class, value = Parcel.Serialization.BEAN)
@SuppressWarnings("unused")
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "cluster",
    "area"
})
public class Relationships extends RealmObject implements Serializable,
        com_bradanix_bradanix_model_unit_RelationshipsRealmProxyInterface {

    @JsonProperty("cluster")
    private Cluster cluster;
    @JsonProperty("area")
    private Unit area;

    // Collects JSON keys without a declared property; @Ignore keeps it out of Realm and
    // @JsonIgnore stops it being written as its own property.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    @SuppressWarnings("WeakerAccess") public Relationships() {
        // managed proxies need their object context before any field access
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Created on every construction so setAdditionalProperty has a map to write into.
        this.additionalProperties = new HashMap<>();
    }

    @JsonProperty("cluster")
    public Cluster getCluster() {
        // Reading through realmGet$ lets a managed proxy return the linked object; on an unmanaged
        // instance it is the field.
        return realmGet$cluster();
    }

    @JsonProperty("cluster")
    public void setCluster(Cluster cluster) {
        // On an unmanaged instance the reference itself is stored, not a copy.
        realmSet$cluster(cluster);
    }

    @JsonProperty("area")
    public Unit getArea() {
        return realmGet$area();
    }

    @JsonProperty("area")
    public void setArea(Unit area) {
        realmSet$area(area);
    }

    // Jackson writes these entries out as top-level keys next to cluster and area.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public Unit realmGet$area() {
        return area;
    }

    @Override
    public Cluster realmGet$cluster() {
        return cluster;
    }

    @Override
    public void realmSet$area(Unit area) {
        this.area = area;
    }

    @Override
    public void realmSet$cluster(Cluster cluster) {
        this.cluster = cluster;
    }
}
