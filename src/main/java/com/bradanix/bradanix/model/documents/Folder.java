/*
 * Maps one folder object of the API onto a bean. Jackson fills it through the annotated setters.
 * Parceler is set to BEAN mode and analyzes Folder itself, so it carries the folder between
 * screens through the getters and setters. The date and the permissions go through
 * DateDeserializer and PermissionsDeserializer instead of being read as plain values. Any key
 * outside the seven listed lands in additionalProperties, and the any-getter writes those keys
 * back out beside the listed ones. NON_NULL leaves unset fields out of written JSON.
 */
package com.bradanix.bradanix.model.documents;

import com.bradanix.bradanix.common.DateDeserializer;
import com.bradanix.bradanix.common.PermissionsDeserializer;
import com.bradanix.bradanix.model.calendar.Visibility;
import com.bradanix.bradanix.model.user.Permissions;
import com.bradanix.bradanix.model.user.User;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.parceler.Parcel;

/**
 * A documents folder: who owns it, who may see it (visibility by units and user types with their rights,
 * sharing with single users) and what the current user may do with it.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "id",
    "name",
    "date",
    "owner",
    "permissions",
    "visibility",
    "sharing"
})
@Parcel(analyze = Folder.class, value = Parcel.Serialization.BEAN)
public class Folder implements Serializable {

    // Boxed Integer, so a folder read without an id keeps null here, and NON_NULL drops it when
    // the folder is written.
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("name")
    private String name;
    // The value under date is turned into a Joda DateTime by DateDeserializer, so setDate receives
    // the converted value.
    @JsonProperty("date")
    @JsonDeserialize(using = DateDeserializer.class)
    private DateTime date;
    @JsonProperty("owner")
    private User owner;
    // The JSON under permissions goes through PermissionsDeserializer before it reaches
    // setPermissions.
    @JsonProperty("permissions")
    @JsonDeserialize(using = PermissionsDeserializer.class)
    private Permissions permissions;
    @JsonProperty("visibility")
    private Visibility visibility;
    @JsonProperty("sharing")
    private Sharing sharing;
    // Created with the object, so setAdditionalProperty never meets a null map. The getter hands
    // out this same map, so any change made to it changes the folder.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     */
    public Folder() {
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

    @JsonProperty("date")
    public DateTime getDate() {
        return date;
    }

    @JsonProperty("date")
    public void setDate(DateTime date) {
        this.date = date;
    }

    @JsonProperty("owner")
    public User getOwner() {
        return owner;
    }

    @JsonProperty("owner")
    public void setOwner(User owner) {
        this.owner = owner;
    }

    @JsonProperty("permissions")
    public Permissions getPermissions() {
        return permissions;
    }

    @JsonProperty("permissions")
    public void setPermissions(Permissions permissions) {
        this.permissions = permissions;
    }

    @JsonProperty("visibility")
    public Visibility getVisibility() {
        return visibility;
    }

    @JsonProperty("visibility")
    public void setVisibility(Visibility visibility) {
        this.visibility = visibility;
    }

    @JsonProperty("sharing")
    public Sharing getSharing() {
        return sharing;
    }

    @JsonProperty("sharing")
    public void setSharing(Sharing sharing) {
        this.sharing = sharing;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each key it has no property for. A key that comes twice keeps only
    // its last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
