/*
 * Realm-stored per-user chat state holding four optional flags: liked, bookmarked, read and
 * unseen. Jackson maps each flag by name and omits it when null. Any other JSON keys are collected
 * into a map and emitted again on serialization. That map is excluded from both Realm and
 * Parceler's bean handling, so it exists only in memory on the instance it was set on.
 */
package com.bradanix.bradanix.model.chat;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_bradanix_bradanix_model_chat_ChatUserStatsRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

@Parcel(implementations = { com_bradanix_bradanix_model_chat_ChatUserStatsRealmProxy.class },
        value = Parcel.Serialization.BEAN,
        analyze = { ChatUserStats.class })
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"liked", "bookmarked", "read", "unseen"})
public class ChatUserStats extends RealmObject implements Serializable
{

    // Boxed Booleans keep three states: true, false, or null when the server sent nothing, and
    // null values are omitted from JSON.
    @JsonProperty("liked")
    private Boolean liked;
    @JsonProperty("bookmarked")
    private Boolean bookmarked;
    @JsonProperty("read")
    private Boolean read;
    @JsonProperty("unseen")
    private Boolean unseen;

    // @Ignore keeps the map out of the Realm schema, and @JsonIgnore stops it being serialized as
    // a nested "additionalProperties" object.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    // Every new instance, including those built while unparcelling, starts with an empty mutable
    // map, so setAdditionalProperty never meets null.
    public ChatUserStats() {
        additionalProperties = new HashMap<String, Object>();
    }

    /**
     * 
     * @return
     *     The liked
     */
    @JsonProperty("liked")
    public Boolean getLiked() {
        return liked;
    }

    /**
     * 
     * @param liked
     *     The liked
     */
    @JsonProperty("liked")
    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    /**
     * 
     * @return
     *     The bookmarked
     */
    @JsonProperty("bookmarked")
    public Boolean getBookmarked() {
        return bookmarked;
    }

    /**
     * 
     * @param bookmarked
     *     The bookmarked
     */
    @JsonProperty("bookmarked")
    public void setBookmarked(Boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    /**
     * 
     * @return
     *     The read
     */
    @JsonProperty("read")
    public Boolean getRead() {
        return read;
    }

    /**
     * 
     * @param read
     *     The read
     */
    @JsonProperty("read")
    public void setRead(Boolean read) {
        this.read = read;
    }

    /**
     * 
     * @return
     *     The unseen
     */
    @JsonProperty("unseen")
    public Boolean getUnseen() {
        return unseen;
    }

    /**
     * 
     * @param unseen
     *     The unseen
     */
    @JsonProperty("unseen")
    public void setUnseen(Boolean unseen) {
        this.unseen = unseen;
    }

    // Returns the live map rather than a copy, and Jackson writes its entries as top-level JSON
    // keys beside the four flags.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each JSON key with no matching property; a repeated key overwrites
    // the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
