/*
 * Holds a user type that Realm stores with id as its primary key, that Jackson maps to and from
 * JSON, and that Parceler parcels through getters and setters, with the Realm proxy class listed
 * as an implementation. Jackson writes only non-null fields in the order id, name, url,
 * permissions, rights, and decodes permissions with PermissionsDeserializer. Any unknown JSON keys
 * are collected into additionalProperties, which Realm does not store and which is written back
 * out as top-level keys.
 */
package com.bradanix.bradanix.model.user;

import com.bradanix.bradanix.common.PermissionsDeserializer;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.com_bradanix_bradanix_model_user_UserTypeRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

/**
 * User type with its permissions and rights.
 */
@Parcel(analyze = UserType.class, implementations = com_bradanix_bradanix_model_user_UserTypeRealmProxy.class, value = Parcel.Serialization.BEAN)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"id", "name", "url", "permissions", "rights"})
public class UserType extends RealmObject implements Serializable {

    // As primary key, no two stored UserType rows can share an id.
    @PrimaryKey
    @JsonProperty("id")
    private Integer id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("url")
    private String url;

    // Incoming permissions JSON is converted by PermissionsDeserializer instead of default bean
    // mapping.
    @JsonProperty("permissions")
    @JsonDeserialize(using = PermissionsDeserializer.class)
    private Permissions permissions;

    @JsonProperty("rights")
    private String rights;

    // @Ignore keeps the map out of Realm, and @JsonIgnore stops the map itself from appearing as a
    // property; its entries are emitted through the any-getter instead.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor
     */
    public UserType() {
    }

    // Sets only id and name; url, permissions and rights stay null and are then left out of JSON
    // output.
    public UserType(Integer id, String name) {
        super();
        this.id = id;
        this.name = name;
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

    @JsonProperty("url")
    public String getUrl() {
        return url;
    }

    @JsonProperty("url")
    public void setUrl(String url) {
        this.url = url;
    }

    @JsonProperty("permissions")
    public Permissions getPermissions() {
        return permissions;
    }

    @JsonProperty("permissions")
    public void setPermissions(Permissions permissions) {
        this.permissions = permissions;
    }

    @JsonProperty("rights")
    public String getRights() {
        return rights;
    }

    @JsonProperty("rights")
    public void setRights(String rights) {
        this.rights = rights;
    }

    // Returns the live map, so changes made by a caller change this object.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Jackson calls this for each unknown key; a repeated key replaces the earlier value.
        this.additionalProperties.put(name, value);
    }

    @Override
    public String toString() {
        // Permissions is printed through its own toString, and null fields print as null.
        return "UserType{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", permissions=" + permissions +
                ", rights='" + rights + '\'' +
                ", additionalProperties=" + additionalProperties +
                '}';
    }
}
