/*
 * Holds counters for a group item (active, pending, blocked, replies, children, children total and
 * users), plus likes kept as a string. Jackson maps it to and from JSON, Realm stores it, and
 * Parceler copies it through its getters and setters. Null fields are omitted from JSON output,
 * and unrecognised JSON keys are collected in additionalProperties rather than rejected.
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
import io.realm.com_bradanix_bradanix_model_groups_StatsRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

/**
 * implementations names the Realm proxy class, so managed proxy instances, not only plain Stats
 * objects, go through the same bean parceling. Only four keys are ordered here, and Jackson writes
 * the remaining properties after them.
 */
@Parcel(value = Parcel.Serialization.BEAN, analyze = {Stats.class}, implementations = {com_bradanix_bradanix_model_groups_StatsRealmProxy.class})
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "active",
        "pending",
        "blocked",
        "likes"
})
public class Stats extends RealmObject implements Serializable {

    @JsonProperty("active")
    private Integer active;
    @JsonProperty("pending")
    private Integer pending;
    @JsonProperty("blocked")
    private Integer blocked;
    @JsonProperty("replies")
    private Integer replies;
    // Kept as a String, unlike the Integer likes in UserStats, so the JSON and parcel code treat
    // it as text.
    @JsonProperty("likes")
    private String likes;
    @JsonProperty("children")
    private Integer children;
    // Maps the snake_case JSON key children_total onto this camelCase field.
    @JsonProperty("children_total")
    private Integer childrenTotal;
    @JsonProperty("users")
    private Integer users;
    // JsonIgnore excludes it from JSON property mapping and Ignore excludes it from Realm storage,
    // so extra keys survive only in memory on this instance.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     *
     */
    public Stats() {
    }

    /**
     *
     * @return
     * The active
     */
    @JsonProperty("active")
    public Integer getActive() {
        return active;
    }

    /**
     *
     * @param active
     * The active
     */
    @JsonProperty("active")
    public void setActive(Integer active) {
        this.active = active;
    }

    /**
     *
     * @return
     * The pending
     */
    @JsonProperty("pending")
    public Integer getPending() {
        return pending;
    }

    /**
     *
     * @param pending
     * The pending
     */
    @JsonProperty("pending")
    public void setPending(Integer pending) {
        this.pending = pending;
    }

    /**
     *
     * @return
     * The blocked
     */
    @JsonProperty("blocked")
    public Integer getBlocked() {
        return blocked;
    }

    /**
     *
     * @param blocked
     * The blocked
     */
    @JsonProperty("blocked")
    public void setBlocked(Integer blocked) {
        this.blocked = blocked;
    }

    @JsonProperty("replies")
    public Integer getReplies() {
        return replies;
    }

    @JsonProperty("replies")
    public void setReplies(Integer replies) {
        this.replies = replies;
    }

    /**
     *
     * @return
     * The likes
     */
    @JsonProperty("likes")
    public String getLikes() {
        return likes;
    }

    /**
     *
     * @param likes
     * The likes
     */
    @JsonProperty("likes")
    public void setLikes(String likes) {
        this.likes = likes;
    }

    @JsonProperty("children")
    public Integer getChildren() {
        return children;
    }

    @JsonProperty("children")
    public void setChildren(Integer children) {
        this.children = children;
    }

    @JsonProperty("children_total")
    public Integer getChildrenTotal() {
        return childrenTotal;
    }

    @JsonProperty("children_total")
    public void setChildrenTotal(Integer childrenTotal) {
        this.childrenTotal = childrenTotal;
    }

    @JsonProperty("users")
    public Integer getUsers() {
        return users;
    }

    @JsonProperty("users")
    public void setUsers(Integer users) {
        this.users = users;
    }

    // Returns the live map itself, so Jackson writes its entries as extra top-level properties and
    // callers can change it directly.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Receives each JSON key Jackson cannot bind; a key seen twice keeps the last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
