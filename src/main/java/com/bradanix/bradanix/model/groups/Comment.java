/*
 * Holds one comment as a Realm record that Jackson also reads from and writes to JSON, and that
 * Parceler puts into Parcels through its getters and setters. Besides author, body, files,
 * mentions and counters, it links to a Comments summary and a Replies object, whose latest entries
 * are exposed through getLatestComment and getLatestReply. The displayed date is not stored:
 * getDate computes it from the publish creation time, while setDate records a millisecond copy in
 * dateMillis, the field Realm keeps. Identity for equals and hashCode rests on the id alone.
 */
package com.bradanix.bradanix.model.groups;

import com.bradanix.bradanix.common.DateDeserializer;
import com.bradanix.bradanix.common.PermissionsDeserializer;
import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.news.Interaction;
import com.bradanix.bradanix.model.news.Publish;
import com.bradanix.bradanix.model.user.Permissions;
import com.bradanix.bradanix.model.user.User;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.com_bradanix_bradanix_model_groups_CommentRealmProxy;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * Null properties are left out of JSON output; the Parcel annotation also lists the Realm proxy
 * class, so proxied instances use the same wrapper.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "author",
        "body",
        "files",
        "date",
        "is_new",
        "url",
        "stats",
        "user_stats"
})
@Parcel(value = Parcel.Serialization.BEAN, analyze = Comment.class, implementations = com_bradanix_bradanix_model_groups_CommentRealmProxy.class)
public class Comment extends RealmObject implements Serializable {

    // Realm primary key and the only value that equals and hashCode compare.
    @PrimaryKey
    @JsonProperty("id")
    private Integer id;

    @JsonProperty("author")
    private User author;

    @JsonProperty("body")
    private String body;

    // Realm lists need RealmListParcelConverter to cross a Parcel; the setter carries the same
    // converter.
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    @JsonProperty("files")
    private RealmList<File> files;

    @JsonProperty("publish")
    private Publish publish;

    // Marked Ignore, so Realm never stores it; only dateMillis survives a save and load.
    @JsonProperty("date")
    @JsonDeserialize(using = DateDeserializer.class)
    @Ignore
    private DateTime date;

    @JsonProperty("url")
    private String url;

    // Collects any JSON keys without a matching property through setAdditionalProperty and writes
    // them back through getAdditionalProperties; Realm does not store it.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    @JsonProperty("stats")
    private Stats stats;

    @JsonProperty("interaction")
    private Interaction interaction;

    @ParcelPropertyConverter(RealmListParcelConverter.class)
    @JsonProperty("mentions")
    private RealmList<User> mentions;

    @JsonProperty("userStats")
    private UserStats userStats;

    @JsonProperty("permissions")
    @JsonDeserialize(using = PermissionsDeserializer.class)
    private Permissions permissions;

    @JsonProperty("is_new")
    private Boolean isNew;

    @JsonProperty("comments")
    private Comments comments;

    @JsonProperty("replies")
    private Replies replies;

    // Epoch milliseconds kept by Realm, filled by setDate and by the Parcel reader.
    private Long dateMillis;

    public Long getDateMillis() {
        return dateMillis;
    }

    public void setDateMillis(Long dateMillis) {
        this.dateMillis = dateMillis;
    }

    public Comment() {
        // Both lists start null rather than empty, so callers must check before iterating.
        this.files = null;
        this.mentions = null;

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

    @JsonProperty("author")
    public User getAuthor() {
        return author;
    }

    @JsonProperty("author")
    public void setAuthor(User author) {
        this.author = author;
    }

    @JsonProperty("body")
    public String getBody() {
        return body;
    }

    @JsonProperty("body")
    public void setBody(String body) {
        this.body = body;
    }

    @JsonProperty("files")
    public RealmList<File> getFiles() {
        return files;
    }

    @JsonProperty("files")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setFiles(RealmList<File> files) {
        this.files = files;
    }

    @JsonProperty("publish")
    public Publish getPublish() {
        return publish;
    }

    @JsonProperty("publish")
    public void setPublish(Publish publish) {
        this.publish = publish;
    }

    // Derived from the publish creation time, which is given in seconds.
    @JsonProperty("date")
    public DateTime getDate() {
        try {
            // Seconds become milliseconds: a createdAt of 1,600,000,000 gives 1,600,000,000,000
            // ms. A missing publish or creation time throws inside the try and yields null.
            return new DateTime(new Date(getPublish().getCreatedAt() * 1000L));
        } catch (Exception ignored) {
            return null;
        }
    }

    @JsonProperty("date")
    public void setDate(DateTime date) {
        this.date = date;
        // A null date still fills dateMillis, with the current time, so dateMillis is never null
        // after this setter runs.
        if (date != null) {
            setDateMillis(date.getMillis());
        } else {
            setDateMillis(System.currentTimeMillis());
        }
    }

    @JsonProperty("url")
    public String getUrl() {
        return url;
    }

    @JsonProperty("url")
    public void setUrl(String url) {
        this.url = url;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("is_new")
    public Boolean isNew() {
        return isNew;
    }

    @JsonProperty("is_new")
    public void setNew(Boolean aNew) {
        isNew = aNew;
    }

    @JsonProperty("stats")
    public Stats getStats() {
        return stats;
    }

    @JsonProperty("stats")
    public void setStats(Stats stats) {
        this.stats = stats;
    }

    @JsonProperty("interaction")
    public void setInteraction(Interaction interaction) {
        this.interaction = interaction;
    }

    @JsonProperty("interaction")
    public Interaction getInteraction() {
        return interaction;
    }

    @JsonProperty("mentions")
    public RealmList<User> getMentions() {
        return mentions;
    }

    @JsonProperty("mentions")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setMentions(RealmList<User> mentions) {
        this.mentions = mentions;
    }

    @JsonProperty("user_stats")
    public UserStats getUserStats() {
        return userStats;
    }

    @JsonProperty("user_stats")
    public void setUserStats(UserStats userStats) {
        this.userStats = userStats;
    }

    @JsonProperty("permissions")
    public Permissions getPermissions() {
        return permissions;
    }

    @JsonProperty("permissions")
    public void setPermissions(Permissions permissions) {
        this.permissions = permissions;
    }

    // Null when there is no Comments summary, so callers must tell null apart from false.
    public Boolean getAllowComments() {
        return getComments() != null ? getComments().getEnabled() : null;
    }

    public Comment getLatestComment() {
        return getComments() != null ? getComments().getLatest() : null;
    }

    @JsonProperty("comments")
    public Comments getComments() {
        return comments;
    }

    @JsonProperty("comments")
    public void setComments(Comments comments) {
        this.comments = comments;
    }

    // Follows the same null rule as getLatestComment, but through the Replies object.
    public Comment getLatestReply() {
        return getReplies() != null ? getReplies().getLatest() : null;
    }

    @JsonProperty("replies")
    public Replies getReplies() {
        return replies;
    }

    @JsonProperty("replies")
    public void setReplies(Replies replies) {
        this.replies = replies;
    }

    @Override
    public boolean equals(Object obj) {
        // A non-Comment argument, a null argument or a null id on this comment ends in the catch
        // and returns false, so two comments without ids are never equal.
        try {
            Comment b = (Comment) obj;
            return this.getId().equals(b.getId());
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Equal ids give equal hashes, matching equals; a comment without an id hashes to 0.
        if (getId() != null) {
            return getId() * 31;
        }
        return 0;
    }

    @Override
    public String toString() {
        // Prints the stored date field, not the value getDate computes, alongside dateMillis.
        return "Comment{" +
                "id=" + id +
                ", author=" + author +
                ", body='" + body + '\'' +
                ", files=" + files +
                ", date=" + date +
                ", isNew=" + isNew +
                ", url='" + url + '\'' +
                ", stats=" + stats +
                ", userStats=" + userStats +
                ", permissions=" + permissions +
                ", additionalProperties=" + additionalProperties +
                ", dateMillis=" + dateMillis +
                '}';
    }
}
