/*
 * Holds four nullable debate values, reads, seen, liked and likes, as a Realm-stored object that
 * Jackson fills from JSON and DebateStats$$Parcelable copies into parcels. Each public getter and
 * setter goes through the matching realmGet$/realmSet$ method. A Realm proxy subclass that
 * overrides those methods can therefore serve values from the database instead of the plain
 * fields. JSON keys that match no property are kept in additionalProperties, which Realm does not
 * store and the parcel wrapper does not copy.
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
import io.realm.com_bradanix_bradanix_model_groups_DebateStatsRealmProxy;
import io.realm.com_bradanix_bradanix_model_groups_DebateStatsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

/**
 * Null fields are left out of JSON output. The Parcel annotation makes the wrapper use getters and
 * setters, and lists the Realm proxy so that proxy instances can be wrapped as DebateStats.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
"comments",
"replies",
"likes"
})
@Parcel(value = Parcel.Serialization.BEAN,
        analyze = {DebateStats.class},
        implementations = {com_bradanix_bradanix_model_groups_DebateStatsRealmProxy.class})
public class DebateStats extends RealmObject implements Serializable,
        com_bradanix_bradanix_model_groups_DebateStatsRealmProxyInterface
{

    @JsonProperty("seen")
    private Integer seen;

    @JsonProperty("likes")
    private Integer likes;

    @JsonProperty("liked")
    private Boolean liked;

    @JsonProperty("reads")
    private Integer reads;

    // Kept out of both JSON property binding and Realm storage; it is filled only by
    // setAdditionalProperty while JSON is read.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    // A Realm proxy gets its object context injected before any accessor runs. The extras map is
    // created for every instance, so setAdditionalProperty never finds it null.
    public DebateStats() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy)this).realm$injectObjectContext();
        }
        additionalProperties = new HashMap<String, Object>();
    }

    @JsonProperty("seen")
    public Integer getSeen() {
        // The getter goes through the accessor rather than the field so that a proxy override
        // takes effect.
        return realmGet$seen();
    }

    @JsonProperty("seen")
    public void setSeen(Integer seen) {
        realmSet$seen(seen);
    }

    @JsonProperty("likes")
    public Integer getLikes() {
        return realmGet$likes();
    }

    @JsonProperty("likes")
    public void setLikes(Integer likes) {
        realmSet$likes(likes);
    }

    @JsonProperty("liked")
    public Boolean getLiked() {
        return realmGet$liked();
    }

    @JsonProperty("liked")
    public void setLiked(Boolean liked) {
        realmSet$liked(liked);
    }

    @JsonProperty("reads")
    public Integer getReads() {
        return realmGet$reads();
    }

    @JsonProperty("reads")
    public void setReads(Integer reads) {
        realmSet$reads(reads);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Any JSON key not bound to a property lands here, and a repeated key replaces the earlier
        // value.
        this.additionalProperties.put(name, value);
    }

    // These are the plain-object versions of the proxy interface accessors; they read and write
    // the fields directly.
    @Override
    public Boolean realmGet$liked() {
        return liked;
    }

    @Override
    public Integer realmGet$likes() {
        return likes;
    }

    @Override
    public Integer realmGet$reads() {
        return reads;
    }

    @Override
    public Integer realmGet$seen() {
        return seen;
    }

    @Override
    public void realmSet$liked(Boolean liked) {
        this.liked = liked;
    }

    @Override
    public void realmSet$likes(Integer likes) {
        this.likes = likes;
    }

    @Override
    public void realmSet$reads(Integer reads) {
        this.reads = reads;
    }

    @Override
    public void realmSet$seen(Integer seen) {
        this.seen = seen;
    }
}
