/*
 * Models one debate in a group: Jackson fills it from JSON, Realm stores it keyed by debateId, and
 * Parceler copies it through its getters and setters. The fields marked @Ignore, date and
 * additionalProperties, are not stored by Realm. Any JSON key without a mapped property lands in
 * additionalProperties. Comment details are reached through the nested Comments object, and the
 * date getter is computed from publish rather than returned from its field.
 */
package com.bradanix.bradanix.model.groups;

import com.bradanix.bradanix.common.DateDeserializer;
import com.bradanix.bradanix.common.PermissionsDeserializer;
import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.feed.Feed;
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
import io.realm.com_bradanix_bradanix_model_groups_DebateRealmProxy;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * Parceler analyzes Debate and accepts the Realm proxy class as an implementation, so a
 * Realm-managed instance is parcelled with Debate's properties. When Jackson writes JSON, null
 * values are left out and the listed keys come first, in that order.
 */
@Parcel(value = Parcel.Serialization.BEAN, analyze = { Debate.class }, implementations = { com_bradanix_bradanix_model_groups_DebateRealmProxy.class })

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "content_type",
        "author",
        "date",
        "files",
        "stats",
        "body",
        "latest_comment",
        "url",
        "comments_url",
        "user_stats",
        "group"
})
public class Debate extends RealmObject implements Feed {

    // Realm primary key, which must be unique among stored debates; it is separate from the
    // numeric id that equals compares.
    @PrimaryKey
    private String debateId;

    private String tab;

    // Epoch milliseconds kept in a stored field. setDate fills it, and the parcel also carries it
    // on its own.
    private Long dateMillis;

    public String getDebateId() {
        return debateId;
    }

    public void setDebateId(String debateId) {
        this.debateId = debateId;
    }

    public String getTab() { return tab; }

    public void setTab(String tab) { this.tab = tab; }

    public Long getDateMillis() { return dateMillis; }

    public void setDateMillis(Long dateMillis) { this.dateMillis = dateMillis; }

    @JsonProperty("id")
    private Integer id;

    // Realm does not persist this map, and Jackson skips it as a normal property; it is filled
    // through the any-setter instead.
    @Ignore
    @JsonIgnore
    private Map<String, Object> additionalProperties;

    @JsonProperty("content_type")
    private String contentType;

    @JsonProperty("author")
    private User author;

    // DateDeserializer turns the JSON value into a DateTime. Because the field is @Ignore, only
    // dateMillis keeps the time in Realm.
    @JsonProperty("date")
    @JsonDeserialize(using = DateDeserializer.class)
    @Ignore
    private DateTime date;

    @ParcelPropertyConverter(RealmListParcelConverter.class)
    @JsonProperty("files")
    private RealmList<File> files;

    @JsonProperty("mentions")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<User> mentions;

    @JsonProperty("publish")
    private Publish publish;

    @JsonProperty("interaction")
    private Interaction interaction;

    @JsonProperty("body")
    private String body;

    @JsonProperty("url")
    private String url;

    @JsonProperty("comments_url")
    private String commentsUrl;

    @JsonProperty("group")
    private Group group;

    @JsonProperty("updated_at")
    private Long updatedAt;

    @JsonDeserialize(using = PermissionsDeserializer.class)
    @JsonProperty("permissions")
    private Permissions permissions;

    @JsonProperty("user_stats")
    private UserStats userStats;

    @JsonProperty("stats")
    private DebateStats stats;

    @JsonProperty("uploading_files")
    private Integer uploadingFiles;

    @JsonProperty("latest_comment")
    private Comment latestComment;

    @JsonProperty("comments")
    private Comments comments;


    // Starts both lists as null and creates the extra-property map here, because the any-setter
    // puts into the map without a null check.
    public Debate() {
        files = null;
        mentions = null;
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

    @JsonProperty("content_type")
    public String getContentType() {
        return contentType;
    }

    @JsonProperty("content_type")
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @JsonProperty("author")
    public User getAuthor() {
        return author;
    }

    @JsonProperty("author")
    public void setAuthor(User author) {
        this.author = author;
    }

    // Builds the time from publish.publishedAt, read as seconds and widened to milliseconds with a
    // long multiplier. For example, 1,500,000,000 s becomes 1,500,000,000,000 ms, which would not
    // fit in an int. A missing publish or publishedAt throws inside the try, and any exception
    // returns null.
    @JsonProperty("date")
    public DateTime getDate() {
        try {
            return new DateTime(new Date(this.getPublish().getPublishedAt().intValue() * 1000L));
        } catch(Exception e) {
            return null;
        }
    }

    // Keeps dateMillis in step with date. A DateTime at 1,500,000,000,000 ms stores that number,
    // while null stores the current clock time, so dateMillis is never null after this call.
    @JsonProperty("date")
    public void setDate(DateTime date) {
        this.date = date;

        if ( date == null )
            this.setDateMillis(System.currentTimeMillis());
        else
            this.setDateMillis(date.getMillis());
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

    @JsonProperty("stats")
    public DebateStats getStats() {
        return stats;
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


    @JsonProperty("stats")
    public void setStats(DebateStats stats) {
        this.stats = stats;
    }

    @JsonProperty("publish")
    public Publish getPublish() {
        return publish;
    }

    @JsonProperty("publish")
    public void setPublish(Publish publish) {
        this.publish = publish;
    }

    @JsonProperty("body")
    public String getBody() {
        return body;
    }

    @JsonProperty("body")
    public void setBody(String body) {
        this.body = body;
    }

    // Null when there is no comments object; otherwise the value comments reports as enabled.
    public Boolean getAllowComments() {
        if ( comments != null )
            return comments.getEnabled();

        return null;
    }

    // Reads the latest comment through comments rather than from a field of its own, and returns
    // null when comments is missing.
    public Comment getLatestComment() {
        if ( comments != null )
            return comments.getLatest();

        return null;
    }

    // Only replaces a latest comment that already exists. If comments is null or has no latest
    // yet, the call changes nothing.
    public void setLatestComment(Comment latestComment) {
        if ( comments != null && comments.getLatest() != null )
            comments.setLatest(latestComment);
    }

    @JsonProperty("comments")
    public Comments getComments() {
        return comments;
    }

    @JsonProperty("comments")
    public void setComments(Comments comments) {
        this.comments = comments;
    }

    // Reply count taken from comments, or null when there is no comments object.
    public Integer getReplies() {
        if ( comments != null )
            return comments.getReplies();

        return null;
    }

    @JsonProperty("url")
    public String getUrl() { return url; }

    @JsonProperty("url")
    public void setUrl(String url) { this.url = url; }

    @JsonProperty("comments_url")
    public String getCommentsUrl() {
        return commentsUrl;
    }

    @JsonProperty("comments_url")
    public void setCommentsUrl(String commentsUrl) {
        this.commentsUrl = commentsUrl;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each JSON key that matches no property. A repeated key overwrites the
    // earlier value in the map.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("group")
    public Group getGroup() {
        return group;
    }

    @JsonProperty("group")
    public void setGroup(Group group) {
        this.group = group;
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

    // Two debates are equal when their numeric ids are equal. A null argument, a non-Debate
    // argument or a null id on this debate throws inside the try and yields false, so a debate
    // with a null id is not equal even to itself.
    @Override
    public boolean equals(Object obj) {
        try {
            Debate b = (Debate) obj;
            return getId().equals(b.getId());
        } catch (Exception e) {
            return false;
        }
    }

    @JsonProperty("updated_at")
    public Long getUpdatedAt() {
        return updatedAt;
    }

    @JsonProperty("updated_at")
    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @JsonProperty("uploading_files")
    public Integer getUploadingFiles() {
        return uploadingFiles;
    }

    @JsonProperty("uploading_files")
    public void setUploadingFiles(Integer uploadingFiles) {
        this.uploadingFiles = uploadingFiles;
    }
}
