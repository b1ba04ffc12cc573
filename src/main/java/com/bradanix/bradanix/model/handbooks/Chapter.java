/*
 * Holds one handbook chapter as a Realm object stored under id as its primary key, as a Jackson
 * JSON bean, and as a Parceler bean handled by Chapter$$Parcelable. A chapter can nest
 * sub-chapters and paragraphs in RealmLists, and the JSON key root fills rootId. Permissions,
 * description and the extra JSON keys are marked @Ignore, so they travel in JSON and parcels but
 * are not stored by Realm. Two chapters count as equal when their ids match.
 */
package com.bradanix.bradanix.model.handbooks;

import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.user.Permissions;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.com_bradanix_bradanix_model_handbooks_ChapterRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * NON_NULL leaves null fields out of written JSON; keys not named in the order list come after the
 * listed ones. BEAN makes Parceler use the getters and setters, and naming the Realm proxy class
 * lets managed proxy instances use the same wrapper.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "content_type",
        "permissions",
        "title",
        "description",
        "chapters",
        "paragraphs",
        "url"
})
@Parcel(value = Parcel.Serialization.BEAN, analyze = {Chapter.class},
        implementations = {com_bradanix_bradanix_model_handbooks_ChapterRealmProxy.class})
public class Chapter extends RealmObject implements Serializable {

    // Realm primary key, and the only value equals compares.
    @JsonProperty("id")
    @PrimaryKey
    private Integer id;

    @JsonProperty("level")
    private Integer level;

    @JsonProperty("content_type")
    private String contentType;

    // Ignored by Realm, so it is present only on objects built from JSON or a parcel, not on ones
    // read back from the database.
    @JsonProperty("permissions")
    @Ignore
    private Permissions permissions;

    @JsonProperty("title")
    private String title;

    @JsonProperty("description")
    @Ignore
    private String description;

    // The JSON key root lands in this field, under a different Java name.
    @JsonProperty("root")
    private Integer rootId;

    // Chapters nest recursively, and parcelling runs the list through RealmListParcelConverter.
    @JsonProperty("chapters")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<Chapter> chapters;

    @JsonProperty("paragraphs")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<Paragraph> paragraphs;

    @JsonProperty("url")
    private String url;

    // Holds JSON keys with no matching field; Jackson skips it as a property and Realm does not
    // store it.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    // Starts as an empty string rather than null, and has no JSON name.
    private String orderString;

    private boolean isIntroductionChapter;

    // Both lists start null, not empty, so code reading chapters or paragraphs must allow for
    // null.
    public Chapter() {
        this.chapters = null;
        this.paragraphs = null;
        this.additionalProperties = new HashMap<String, Object>();
        this.orderString = "";
        this.isIntroductionChapter = false;
    }

    @JsonProperty("id")
    public Integer getId() {
        return this.id;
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

    @JsonProperty("permissions")
    public Permissions getPermissions() {
        return permissions;
    }

    @JsonProperty("permissions")
    public void setPermissions(Permissions permissions) {
        this.permissions = permissions;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("chapters")
    public RealmList<Chapter> getChapters() {
        return chapters;
    }

    @JsonProperty("chapters")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setChapters(RealmList<Chapter> chapters) {
        this.chapters = chapters;
    }

    @JsonProperty("paragraphs")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public RealmList<Paragraph> getParagraphs() {
        return paragraphs;
    }


    @JsonProperty("paragraphs")
    public void setParagraphs(RealmList<Paragraph> paragraphs) {
        this.paragraphs = paragraphs;
    }

    @JsonProperty("url")
    public String getUrl() {
        return url;
    }

    @JsonProperty("url")
    public void setUrl(String url) {
        this.url = url;
    }

    @JsonProperty("root")
    public Integer getRootId() {
        return rootId;
    }

    @JsonProperty("root")
    public void setRootId(Integer rootId) {
        this.rootId = rootId;
    }

    @JsonProperty("level")
    public Integer getLevel() {
        return level;
    }

    @JsonProperty("level")
    public void setLevel(Integer level) {
        this.level = level;
    }

    // With setAdditionalProperty this carries unknown JSON keys through a round trip: the setter
    // stores each one on reading and this getter writes them back out.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated key replaces the earlier value in the map.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }

    public boolean getIsIntroductionChapter() {
        return isIntroductionChapter;
    }

    public void setIsIntroductionChapter(boolean isIntroductionChapter) {
        this.isIntroductionChapter = isIntroductionChapter;
    }

    // True only for a Chapter whose id equals this one's non-null id. A null own id, a null
    // argument or a non-Chapter argument throws inside the try and yields false.
    @Override
    public boolean equals(Object obj) {
        try {
            Chapter chapter = ((Chapter) obj);
            return getId().equals(chapter.getId());
        } catch (Exception e) {
            return false;
        }
    }
}
