/*
 * Holds a supplier type as an id and a name, used as a Realm record keyed by id, a Jackson JSON
 * bean and a Parceler bean. JSON keys other than id and type land in additionalProperties, which
 * Realm does not store.
 */
package com.bradanix.bradanix.model.supplier;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.com_bradanix_bradanix_model_supplier_TypeRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

/**
 * The Realm proxy class is listed so instances loaded from Realm parcel through the same bean
 * accessors; NON_NULL leaves null fields out of written JSON.
 */
@Parcel(value = Parcel.Serialization.BEAN,
        implementations = { com_bradanix_bradanix_model_supplier_TypeRealmProxy.class },
        analyze = { Type.class })
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "type"
})

public class Type extends RealmObject implements Serializable {

    @JsonProperty("id")
    @PrimaryKey
    private Integer id;
    @JsonProperty("type")
    private String type;
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    public Type() {
        // Created here so the any-setter can store unknown keys without a null check.
        additionalProperties = new HashMap<String, Object>();
    }

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
