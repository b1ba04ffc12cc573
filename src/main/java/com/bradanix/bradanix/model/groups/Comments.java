/*
 * Describes the comment thread attached to an item: its id, the latest comment, the reply and
 * comment counts, and whether commenting is enabled. It is a Realm record, a Jackson-mapped JSON
 * object and a Parceler bean at once. Comment reads its enabled flag and latest entry through
 * getAllowComments and getLatestComment. The latest field points back to a Comment, so a comment
 * and its summary can reference each other.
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
import io.realm.com_bradanix_bradanix_model_groups_CommentsRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "latest",
        "replies",
        "count"
})
@Parcel(value = Parcel.Serialization.BEAN, analyze = Comments.class, implementations = com_bradanix_bradanix_model_groups_CommentsRealmProxy.class)
public class Comments extends RealmObject implements Serializable {

    // Realm primary key and the only value compared by equals.
    @PrimaryKey
    @JsonProperty("id")
    private Integer id;

    // Stored as a Realm link to another Comment record.
    @JsonProperty("latest")
    private Comment latest;

    @JsonProperty("replies")
    private Integer replies;

    // Null when the JSON has no enabled key; Comment passes it through unchanged as
    // getAllowComments.
    @JsonProperty("enabled")
    private Boolean enabled;

    @JsonProperty("count")
    private Integer count;

    // Holds JSON keys that have no matching property; Realm ignores it.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    public Comments() {
        // Created up front so setAdditionalProperty can add to it without a null check.
        this.additionalProperties = new HashMap<String, Object>();
    }

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("latest")
    public Comment getLatest() {
        return latest;
    }

    @JsonProperty("latest")
    public void setLatest(Comment latest) {
        this.latest = latest;
    }

    @JsonProperty("replies")
    public Integer getReplies() {
        return replies;
    }

    @JsonProperty("replies")
    public void setReplies(Integer replies) {
        this.replies = replies;
    }

    @JsonProperty("enabled")
    public Boolean getEnabled() {
        return enabled;
    }

    @JsonProperty("enabled")
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    @JsonProperty("count")
    public Integer getCount() {
        return count;
    }

    @JsonProperty("count")
    public void setCount(Integer count) {
        this.count = count;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public boolean equals(Object obj) {
        try {
            // Anything other than a Comments with the same non-null id, including null, ends up
            // false, either by comparison or through the catch.
            Comments b = (Comments) obj;
            return this.getId().equals(b.getId());
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return getId() * 31;
    }

    @Override
    public String toString() {
        return "Comment{" +
                "id=" + id +
                '}';
    }

}
