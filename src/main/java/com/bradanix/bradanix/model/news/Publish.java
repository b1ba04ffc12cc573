/*
 * Holds five nullable Integer values and a nullable Boolean status as a Realm object. Jackson also
 * reads and writes it as JSON, and Parceler wraps it for parcels, both through its getters and
 * setters. Every public accessor goes through the matching realmGet$ or realmSet$ method, which
 * here reads or writes the plain field. A Realm proxy subclass, named in the Parcel annotation,
 * can override those methods to work against the database instead. JSON keys with no matching
 * property are kept in a separate map that Realm does not store.
 */
package com.bradanix.bradanix.model.news;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_bradanix_bradanix_model_news_PublishRealmProxy;
import io.realm.com_bradanix_bradanix_model_news_PublishRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

/**
 * Null values are left out of the JSON that Jackson writes, so an unset field produces no key at
 * all.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "comments",
        "replies",
        "likes"
})
@Parcel(analyze = Publish.class, implementations = com_bradanix_bradanix_model_news_PublishRealmProxy.class, value = Parcel.Serialization.BEAN)
public class Publish extends RealmObject implements Serializable,
        com_bradanix_bradanix_model_news_PublishRealmProxyInterface {

    @JsonProperty("updated_at")
    private Integer updatedAt;
    @JsonProperty("publish_on")
    private Integer publishOn;
    @JsonProperty("unpublish_on")
    private Integer unpublishOn;
    @JsonProperty("published_at")
    private Integer publishedAt;
    @JsonProperty("created_at")
    private Integer createdAt;
    @JsonProperty("status")
    private Boolean status;
    // Marked Ignore so Realm does not persist it, and JsonIgnore so Jackson reaches it only
    // through the any-getter and any-setter. Unknown keys read from JSON end up here and are
    // written back out.
    @JsonIgnore @Ignore
    private Map<String, Object> additionalProperties;


    // When the instance is a Realm proxy, its object context is injected first; the map is created
    // in every case, so the any-setter never meets a null map.
    public Publish() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        additionalProperties = new HashMap<String, Object>();
    }


    // Public accessors go through realmGet$ and realmSet$ instead of the field, so a proxy
    // override reaches the stored value; Jackson and Parceler both use these accessors.
    @JsonProperty("updated_at")
    public Integer getUpdatedAt() {
        return realmGet$updatedAt();
    }

    @JsonProperty("updated_at")
    public void setUpdatedAt(Integer updatedAt) {
        realmSet$updatedAt(updatedAt);
    }

    @JsonProperty("publish_on")
    public Integer getpublishOn() {
        return realmGet$publishOn();
    }

    @JsonProperty("publish_on")
    public void setpublishOn(Integer publishOn) {
        realmSet$publishOn(publishOn);
    }

    @JsonProperty("unpublish_on")
    public Integer getUnpublishOn() {
        return realmGet$unpublishOn();
    }

    @JsonProperty("unpublish_on")
    public void setUnpublishOn(Integer unpublishOn) {
        realmSet$unpublishOn(unpublishOn);
    }

    @JsonProperty("published_at")
    public Integer getPublishedAt() {
        return realmGet$publishedAt();
    }

    @JsonProperty("published_at")
    public void setPublishedAt(Integer publishedAt) {
        realmSet$publishedAt(publishedAt);
    }

    @JsonProperty("created_at")
    public Integer getCreatedAt() {
        return realmGet$createdAt();
    }

    @JsonProperty("created_at")
    public void setCreatedAt(Integer createdAt) {
        realmSet$createdAt(createdAt);
    }

    @JsonProperty("status")
    public Boolean getStatus() {
        return realmGet$status();
    }

    @JsonProperty("status")
    public void setStatus(Boolean status) {
        realmSet$status(status);
    }

    // Returns the live map, so changes made by the caller show up in later JSON output.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated name overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }

    // These six pairs satisfy the proxy interface and touch only the fields; a proxy subclass
    // replaces them.
    @Override
    public Integer realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public Integer realmGet$publishOn() {
        return publishOn;
    }

    @Override
    public Integer realmGet$publishedAt() {
        return publishedAt;
    }

    @Override
    public Boolean realmGet$status() {
        return status;
    }

    @Override
    public Integer realmGet$unpublishOn() {
        return unpublishOn;
    }

    @Override
    public Integer realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public void realmSet$createdAt(Integer createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$publishOn(Integer publishOn) {
        this.publishOn = publishOn;
    }

    @Override
    public void realmSet$publishedAt(Integer publishedAt) {
        this.publishedAt = publishedAt;
    }

    @Override
    public void realmSet$status(Boolean status) {
        this.status = status;
    }

    @Override
    public void realmSet$unpublishOn(Integer unpublishOn) {
        this.unpublishOn = unpublishOn;
    }

    @Override
    public void realmSet$updatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }
}
