/*
 * Holds one integration of a user with a name, type and enabled flag. Jackson reads it from JSON,
 * Realm keeps it with its id as primary key, and Parceler moves it through its bean accessors,
 * with Integration$$Parcelable doing the reading and writing. Unknown JSON keys are gathered in an
 * in-memory map by the any-setter and written back by the any-getter.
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
import io.realm.annotations.PrimaryKey;
import io.realm.com_bradanix_bradanix_model_user_IntegrationRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

/**
 * An external service integrated into the site (e.g. type "learningbank"), shown in the menu when enabled.
 */
@Parcel(value = Parcel.Serialization.BEAN,
        implementations = { com_bradanix_bradanix_model_user_IntegrationRealmProxy.class },
        analyze = { Integration.class })
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "name",
        "type",
        "enabled"
})
public class Integration extends RealmObject implements Serializable {

    // Realm primary key, so a Realm holds at most one Integration per id. The id is nullable, and
    // the parcel format keeps null apart from a value.
    @PrimaryKey
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("type")
    private String type;
    // Primitive boolean, so a JSON object without "enabled" leaves it false, and it is always
    // written.
    @JsonProperty("enabled")
    private boolean enabled;
    // Not stored in Realm and not handled as a normal JSON field. Only the any-getter and
    // any-setter reach it, so a stored Integration loses its extra keys.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    /**
     * No args constructor for use in serialization
     */
    public Integration() {
        // The any-setter puts into this map, so it has to exist before Jackson calls it.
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

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    @JsonProperty("enabled")
    public boolean isEnabled() {
        return enabled;
    }

    @JsonProperty("enabled")
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated unknown key overwrites the earlier value in the map.
        this.additionalProperties.put(name, value);
    }
}
