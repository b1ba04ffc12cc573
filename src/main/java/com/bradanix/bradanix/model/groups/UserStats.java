/*
 * Holds per-user counts for a group item, unseen and likes. Jackson maps it to JSON, Realm stores
 * it, and Parceler copies it through its getters and setters. Null counts are omitted from JSON,
 * and any other JSON keys are kept in additionalProperties.
 */
package com.bradanix.bradanix.model.groups;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_bradanix_bradanix_model_groups_UserStatsRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

@Parcel(value = Parcel.Serialization.BEAN, analyze = {UserStats.class}, implementations = {com_bradanix_bradanix_model_groups_UserStatsRealmProxy.class})
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "liked",
        "bookmarked",
        "read",
        "unseen",
        "likes",
        "seen"
})
public class UserStats extends RealmObject implements Serializable {

    @JsonProperty("unseen")
    private Integer unseen;
    // An Integer here, while Stats keeps its likes as a String.
    @JsonProperty("likes")
    private Integer likes;
    // Ignored by both Jackson's property mapping and Realm storage; it only carries unknown JSON
    // keys in memory.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     *
     */
    public UserStats() {
    }

    /**
     *
     * @return
     * The unseen
     */
    @JsonProperty("unseen")
    public Integer getUnseen() {
        return unseen;
    }

    /**
     *
     * @param unseen
     * The unseen
     */
    @JsonProperty("unseen")
    public void setUnseen(Integer unseen) {
        this.unseen = unseen;
    }

    /**
     *
     * @return
     * The likes
     */
    @JsonProperty("likes")
    public Integer getLikes() {
        return likes;
    }

    /**
     *
     * @param likes
     * The likes
     */
    @JsonProperty("likes")
    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    // Returns the live map, whose entries Jackson writes out as extra top-level properties.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A key repeated in the JSON overwrites its earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
