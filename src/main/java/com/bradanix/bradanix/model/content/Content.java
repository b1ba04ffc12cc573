/*
 * Holds one feed item (news, event or debate, as told by its content_type string) in a form that
 * Jackson maps from JSON, Realm persists under the local key contentId, and Parceler copies as a
 * bean, using the Realm proxy class as an implementation. Fields that Realm does not store (type,
 * date and the extra-property map) are kept partly through stored fields: the event type lives on
 * as typeString, and setDate writes a millisecond value. JSON keys with no matching property are
 * collected in a map and written back out on serialization. The static sortEvents orders a list of
 * contents by the start of each event's first date.
 */
package com.bradanix.bradanix.model.content;

import com.bradanix.bradanix.common.DateDeserializer;
import com.bradanix.bradanix.common.PermissionsDeserializer;
import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.calendar.Event;
import com.bradanix.bradanix.model.calendar.EventType;
import com.bradanix.bradanix.model.calendar.Shares;
import com.bradanix.bradanix.model.calendar.Visibility;
import com.bradanix.bradanix.model.feed.Feed;
import com.bradanix.bradanix.model.groups.Comment;
import com.bradanix.bradanix.model.groups.Comments;
import com.bradanix.bradanix.model.groups.DebateStats;
import com.bradanix.bradanix.model.groups.Group;
import com.bradanix.bradanix.model.news.Category;
import com.bradanix.bradanix.model.news.Confirm;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.news.Interaction;
import com.bradanix.bradanix.model.news.Publish;
import com.bradanix.bradanix.model.user.Permissions;
import com.bradanix.bradanix.model.user.Unit;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.model.user.UserType;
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
import io.realm.com_bradanix_bradanix_model_content_ContentRealmProxy;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * Model used to represente the data of a content object.
 */
@Parcel(value = Parcel.Serialization.BEAN, analyze = {Content.class}, implementations = {com_bradanix_bradanix_model_content_ContentRealmProxy.class})
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "content_type",
        "permissions",
        "title"
})
public class Content extends RealmObject implements Feed {
    //Local properties
    @PrimaryKey
    private String contentId;
    // Local fields with no JSON annotation of their own; tab and typeString are stored by Realm,
    // and typeString is the persisted form of the event type.
    private String tab;
    private String typeString;
    private Long dateMillis;

    //Object properties
    @JsonProperty("id")
    private Integer id;

    // Read through PermissionsDeserializer instead of Jackson's default bean mapping.
    @JsonProperty("permissions")
    @JsonDeserialize(using = PermissionsDeserializer.class)
    private Permissions permissions;

    @JsonProperty("updated_at")
    private Long updatedAt;
    @JsonProperty("comments")
    private Comments comments;
    @JsonProperty("group")
    private Group group;
    @JsonProperty("show_in_feed")
    private Boolean showInFeed;
    @JsonProperty("important")
    private Boolean important;
    @JsonProperty("content_type")
    private String contentType;
    @JsonProperty("uploading_files")
    private Integer uploadingFiles;
    @JsonProperty("cluster")
    private Boolean cluster;
    @JsonProperty("author")
    private User author;
    @JsonProperty("userTypes")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<UserType> userTypes;
    @JsonProperty("mentions")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<User> mentions;
    // The JSON key is "units", but the Java name is areas, as in getAreas and setAreas.
    @JsonProperty("units")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<Unit> areas;
    @JsonProperty("title")
    private String title;
    @JsonProperty("body")
    private String body;
    @JsonProperty("category")
    private Category category;
    @JsonProperty("files")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<File> files;
    @JsonProperty("avatar")
    private File avatar;
    @JsonProperty("publish")
    private Publish publish;
    @JsonProperty("confirm")
    private Confirm confirm;
    @JsonProperty("interaction")
    private Interaction interaction;
    @JsonProperty("visibility")
    private Visibility visibility;
    @JsonProperty("url")
    private String url;

    // Marked @Ignore, so Realm does not keep this field; getType rebuilds the value from
    // typeString instead.
    @Ignore
    @JsonProperty("type")
    private EventType type;

    // Also not stored by Realm and parsed with DateDeserializer; getDate never reads this field
    // and derives its result from the publish timestamp.
    @Ignore
    @JsonProperty("date")
    @JsonDeserialize(using = DateDeserializer.class)
    private DateTime date;

    @JsonProperty("name")
    private String name;
    @JsonProperty("birthday")
    private String birthday;
    // Filled from the JSON key "confirm_total".
    @JsonProperty("confirm_total")
    private Integer total;
    // Excluded from both Jackson's named properties and Realm; it is filled by the any-setter and
    // emitted by the any-getter.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;
    @JsonProperty("event")
    private Event event;
    @JsonProperty("stats")
    private DebateStats stats;
    // Maps the JSON key "sharing"; its accessors carry no annotation and rely on this field
    // mapping.
    @JsonProperty("sharing")
    private Shares shares;

    // Realm model classes need a public no-argument constructor; this one also creates the
    // extra-property map.
    public Content() {
        super();
        files = null;
        mentions = null;
        userTypes = null;
        areas = null;

        // Must be non-null before Jackson calls setAdditionalProperty, which puts into the map
        // without checking it.
        this.additionalProperties = new HashMap<>();
    }

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @JsonProperty("content_type")
    public String getContentType() {
        return this.contentType;
    }

    @JsonProperty("content_type")
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @JsonProperty("permissions")
    public Permissions getPermissions() {
        return this.permissions;
    }

    @JsonProperty("permissions")
    public void setPermissions(Permissions permissions) {
        this.permissions = permissions;
    }

    @JsonProperty("title")
    public String getTitle() {
        return this.title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("name")
    public String getName() {
        return this.name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("birthday")
    public String getBirthday() {
        return this.birthday;
    }

    @JsonProperty("birthday")
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    @JsonProperty("avatar")
    public File getAvatar() {
        return this.avatar;
    }

    @JsonProperty("avatar")
    public void setAvatar(File avatar) {
        this.avatar = avatar;
    }

    @JsonProperty("category")
    public Category getCategory() {
        return this.category;
    }

    @JsonProperty("category")
    public void setCategory(Category category) {
        this.category = category;
    }

    @JsonProperty("cluster")
    public Boolean getCluster() {
        return this.cluster;
    }

    @JsonProperty("cluster")
    public void setCluster(Boolean cluster) {
        this.cluster = cluster;
    }

    @JsonProperty("files")
    public RealmList<File> getFiles() {
        return this.files;
    }

    @JsonProperty("files")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setFiles(RealmList<File> files) {
        this.files = files;
    }

    @JsonProperty("confirm")
    public Confirm getConfirm() {
        return this.confirm;
    }

    @JsonProperty("confirm")
    public void setConfirm(Confirm confirm) {
        this.confirm = confirm;
    }

    @JsonProperty("stats")
    public DebateStats getStats() {
        return this.stats;
    }

    @JsonProperty("stats")
    public void setStats(DebateStats stats) {
        this.stats = stats;
    }

    @JsonProperty("mentions")
    public RealmList<User> getMentions() {
        return this.mentions;
    }

    @JsonProperty("mentions")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setMentions(RealmList<User> mentions) {
        this.mentions = mentions;
    }

    @JsonProperty("interaction")
    public void setInteraction(Interaction interaction) {
        this.interaction = interaction;
    }

    @JsonProperty("interaction")
    public Interaction getInteraction() {
        return this.interaction;
    }

    @JsonProperty("visibility")
    public Visibility getVisibility() {
        return visibility;
    }

    @JsonProperty("visibility")
    public void setVisibility(Visibility visibility) {
        this.visibility = visibility;
    }

    public void setShares(Shares shares) {
        this.shares = shares;
    }

    public Shares getShares() {
        return shares;
    }

    // Ignores the date field and builds the result from publish.publishedAt, taken as seconds
    // since the epoch.
    @JsonProperty("date")
    public DateTime getDate() {
        try {
            // Seconds are turned into milliseconds, e.g. publishedAt 1500 gives 1,500,000 ms. Any
            // exception, such as a null publish, makes the method return null.
            return new DateTime(new Date(getPublish().getPublishedAt() * ((long) 1000)));
        } catch (Exception e) {
            return null;
        }
    }

    // Stores the value and keeps dateMillis in step with it.
    @JsonProperty("date")
    public void setDate(DateTime date) {
        this.date = date;

        if (this.date != null) {
            setDateMillis(this.date.getMillis());
        } else {
            // A null date records the current clock time, not zero or null.
            setDateMillis(System.currentTimeMillis());
        }
    }

    // Returns 0L for every instance, whatever setDateMillis stored.
    public Long getDateMillis() {
        return 0L;
    }

    public void setDateMillis(Long dateMillis) {
        this.dateMillis = dateMillis;
    }

    @JsonProperty("author")
    public User getAuthor() {
        return this.author;
    }

    @JsonProperty("author")
    public void setAuthor(User author) {
        this.author = author;
    }

    @JsonProperty("body")
    public String getBody() {
        return this.body;
    }

    @JsonProperty("body")
    public void setBody(String body) {
        this.body = body;
    }

    @JsonProperty("publish")
    public Publish getPublish() {
        return this.publish;
    }

    @JsonProperty("publish")
    public void setPublish(Publish publish) {
        this.publish = publish;
    }

    @JsonProperty("userTypes")
    public RealmList<UserType> getUserTypes() {
        return this.userTypes;
    }

    @JsonProperty("userTypes")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setUserTypes(RealmList<UserType> userTypes) {
        this.userTypes = userTypes;
    }

    @JsonProperty("units")
    public RealmList<Unit> getAreas() {
        return this.areas;
    }

    @JsonProperty("units")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setAreas(RealmList<Unit> areas) {
        this.areas = areas;
    }

    @JsonProperty("url")
    public String getUrl() {
        return this.url;
    }

    @JsonProperty("url")
    public void setUrl(String url) {
        this.url = url;
    }

    // The result is rebuilt from the persisted typeString on each call, so it still works on
    // objects read back from Realm where the ignored type field is empty.
    @JsonProperty("type")
    public EventType getType() {
        return EventType.forValue(getTypeString());
    }

    // A null type clears the transient field but leaves the previous typeString in place, so
    // getType keeps returning the earlier value.
    @JsonProperty("type")
    public void setType(EventType type) {
        this.type = type;

        if (type != null) {
            setTypeString(type.getValue());
        }
    }

    public String getTypeString() {
        return typeString;
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    @JsonProperty("confirm_total")
    public Integer getTotal() {
        return total;
    }

    @JsonProperty("confirm_total")
    public void setTotal(Integer total) {
        this.total = total;
    }

    // Jackson writes each entry of this map as a top-level property next to the named ones.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called by Jackson for each JSON key with no matching property; a repeated key replaces the
    // earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(final String name, final Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("updated_at")
    public Long getUpdatedAt() {
        return this.updatedAt;
    }

    @JsonProperty("updated_at")
    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    // Returns null, not false, when there is no comments object or its enabled flag is unset, so
    // callers must handle three states.
    public Boolean getAllowComments() {
        if (this.comments != null && this.comments.getEnabled() != null) {
            return comments.getEnabled();
        }

        return null;
    }

    public Comment getLatestComment() {
        if (this.comments != null) {
            return this.comments.getLatest();
        }

        return null;
    }

    // Only replaces a latest comment that already exists; with no comments object, or with no
    // current latest comment, the call does nothing.
    public void setLatestComment(Comment latestComment) {
        if (this.comments != null && this.comments.getLatest() != null) {
            this.comments.setLatest(latestComment);
        }
    }

    @JsonProperty("comments")
    public Comments getComments() {
        return this.comments;
    }

    @JsonProperty("comments")
    public void setComments(Comments comments) {
        this.comments = comments;
    }

    @JsonProperty("group")
    public Group getGroup() {
        return this.group;
    }

    @JsonProperty("group")
    public void setGroup(Group group) {
        this.group = group;
    }

    @JsonProperty("show_in_feed")
    public Boolean getShowInFeed() {
        return showInFeed;
    }

    @JsonProperty("show_in_feed")
    public void setShowInFeed(Boolean showInFeed) {
        this.showInFeed = showInFeed;
    }

    @JsonProperty("important")
    public Boolean getImportant() {
        return important;
    }

    @JsonProperty("important")
    public void setImportant(Boolean important) {
        this.important = important;
    }

    @JsonProperty("uploading_files")
    public Integer getUploadingFiles() {
        return uploadingFiles;
    }

    @JsonProperty("uploading_files")
    public void setUploadingFiles(Integer uploadingFiles) {
        this.uploadingFiles = uploadingFiles;
    }

    @JsonProperty("event")
    public Event getEvent() {
        return event;
    }

    @JsonProperty("event")
    public void setEvent(Event event) {
        this.event = event;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    // Two contents are equal when their server ids are equal; the content of the other fields does
    // not matter.
    @Override
    public boolean equals(Object o) {
        try {
            Content content = (Content) o;
            // A non-Content argument (ClassCastException), a null argument or a null id on this
            // object (NullPointerException) all lead to false, so even a content with a null id is
            // not equal to itself.
            return getId().equals(content.getId());
        } catch (Exception e) {
            return false;
        }
    }

    // Lists only the id, the content type, the title and the extra properties.
    @Override
    public String toString() {
        return "Content{" +
                "id=" + id +
                ", contentType='" + contentType + '\'' +
                ", title='" + title + '\'' +
                ", additionalProperties=" + additionalProperties +
                '}';
    }

    // This and the two checks below need an exact, case-sensitive match on content_type and return
    // false when it is null.
    public boolean isEventType() {
        if (getContentType() != null) {
            return getContentType().equals("event");
        }

        return false;
    }

    public boolean isNewsType() {
        if (getContentType() != null) {
            return getContentType().equals("news");
        }

        return false;
    }

    public boolean isDebateType() {
        if (getContentType() != null) {
            return getContentType().equals("debate");
        }

        return false;
    }

    // Sorts the given list in place in ascending order of the start of each event's first date.
    // Collections.sort is stable, so items the comparator ties keep their original order.
    public static void sortEvents(List<Content> events) {
        Collections.sort(events, new Comparator<Content>() {
            @Override
            public int compare(Content a, Content b) {
                // Compares start times only when both items have an event whose first date and its
                // start are all present, e.g. a start before b gives -1, equal starts give 0, and
                // a later start gives 1.
                if (a != null &&
                        a.getEvent() != null &&
                        b != null &&
                        b.getEvent() != null &&
                        a.getEvent().getDates() != null &&
                        a.getEvent().getDates().size() > 0 &&
                        a.getEvent().getDates().get(0) != null &&
                        a.getEvent().getDates().get(0).getStart() != null &&
                        b.getEvent().getDates() != null &&
                        b.getEvent().getDates().size() > 0 &&
                        b.getEvent().getDates().get(0) != null &&
                        b.getEvent().getDates().get(0).getStart() != null
                        ) {
                    if (a.getEvent().getDates().get(0).getStart().isBefore(b.getEvent().getDates().get(0).getStart())) {
                        return -1;
                    } else if (a.getEvent().getDates().get(0).getStart().isEqual(b.getEvent().getDates().get(0).getStart())) {
                        return 0;
                    }

                    return 1;
                }

                // When exactly one side has a start, that side sorts first; e.g. a with a start
                // and b without gives -1, so items without a start move to the end.
                if (hasEventStart(a) != hasEventStart(b)) {
                    return hasEventStart(a) ? -1 : 1;
                }

                // Neither side has a start, so the two tie and the stable sort leaves their order
                // unchanged.
                return 0;
            }
        });
    }

    // Walks the same null chain as the comparator's first check, from the content through the
    // event and its dates list to the first date's start. An empty dates list counts as having no
    // start.
    private static boolean hasEventStart(Content c) {
        return c != null &&
                c.getEvent() != null &&
                c.getEvent().getDates() != null &&
                c.getEvent().getDates().size() > 0 &&
                c.getEvent().getDates().get(0) != null &&
                c.getEvent().getDates().get(0).getStart() != null;
    }
}
