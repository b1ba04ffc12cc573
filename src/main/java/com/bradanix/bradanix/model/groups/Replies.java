/*
 * Holds a reply summary for a group item: a numeric id, the latest comment and a count. Jackson
 * maps it to JSON, Realm stores it, and Parceler makes it parcelable in bean mode. Null fields are
 * left out when writing JSON, and JSON keys with no matching field go into additionalProperties
 * instead of failing.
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
import io.realm.annotations.PrimaryKey;
import io.realm.com_bradanix_bradanix_model_groups_RepliesRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

@Parcel(value = Parcel.Serialization.BEAN, analyze = {Replies.class}, implementations = {com_bradanix_bradanix_model_groups_RepliesRealmProxy.class})
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "latest",
        "count"
})
public class Replies extends RealmObject implements Serializable {

    // Primary key in Realm storage, and the only value that equals and hashCode use.
    @JsonProperty("id")
    @PrimaryKey
    private Integer id;
    @JsonProperty("latest")
    private Comment latest;
    @JsonProperty("count")
    private Integer count;
    // Kept out of both the JSON property list and Realm storage; it only holds unknown JSON keys
    // for this instance.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     *
     */
    public Replies() {
    }

    /**
     *
     * @return
     * The id
     */
    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The latest
     */
    @JsonProperty("latest")
    public Comment getLatest() {
        return latest;
    }

    /**
     *
     * @param latest
     * The latest
     */
    @JsonProperty("latest")
    public void setLatest(Comment latest) {
        this.latest = latest;
    }

    /**
     *
     * @return
     * The count
     */
    @JsonProperty("count")
    public Integer getCount() {
        return count;
    }

    /**
     *
     * @param count
     * The count
     */
    @JsonProperty("count")
    public void setCount(Integer count) {
        this.count = count;
    }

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

    @Override
    public boolean equals(Object o) {
        // Any failure, such as a non-Replies argument, a null argument or a null id on this
        // object, is caught and reported as not equal. Two objects whose ids are both 7 are equal
        // even if their counts differ.
        try {
            Replies replies = (Replies) o;
            return this.getId().equals(replies.getId());
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Multiplies the id by 31, so id 7 gives 217; a null id throws NullPointerException on
        // unboxing.
        return (this.id * 0x1f);
    }

    @Override
    public String toString() {
        return "Comment{" +
                "id=" + id +
                '}';
    }
}
