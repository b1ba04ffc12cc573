/*
 * Holds one handbook manual: a Realm object keyed by id, a Jackson JSON bean and a Parceler bean
 * handled by Manual$$Parcelable. It carries an image File and two RealmLists, one of Chapter and
 * one of Paragraph, which hold the manual's content. Unknown JSON keys are kept in a map that
 * Realm does not store and that Jackson writes back out, and toString prints every field for
 * logging.
 */
package com.bradanix.bradanix.model.handbooks;

import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.news.File;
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
import io.realm.com_bradanix_bradanix_model_handbooks_ManualRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * NON_NULL leaves null fields out of written JSON. BEAN makes Parceler use the getters and
 * setters, and naming the Realm proxy lets managed instances use the same wrapper.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "type",
        "title",
        "description",
        "image",
        "url",
        "chapters",
        "paragraphs"
})
@Parcel(value = Parcel.Serialization.BEAN, analyze = {Manual.class},
        implementations = {com_bradanix_bradanix_model_handbooks_ManualRealmProxy.class})
public class Manual extends RealmObject implements Serializable {

    // Realm primary key; a manual saved with an id already stored is matched to that stored entry.
    @JsonProperty("id")
    @PrimaryKey
    private Integer id;

    @JsonProperty("type")
    private String type;

    @JsonProperty("title")
    private String title;

    @JsonProperty("description")
    private String description;

    // Realm stores this File as a linked object, and parcelling hands it to File$$Parcelable.
    @JsonProperty("image")
    private File image;

    @JsonProperty("url")
    private String url;

    @JsonProperty("chapters")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<Chapter> chapters;

    @JsonProperty("paragraphs")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<Paragraph> paragraphs;

    // Holds JSON keys with no matching field; neither Jackson, as a property, nor Realm stores it.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    // Both lists start null, not empty, so code reading chapters or paragraphs must allow for
    // null.
    public Manual() {
        this.chapters = null;
        this.paragraphs = null;
        this.additionalProperties = new HashMap<String, Object>();
    }

    @JsonProperty("id")
    public Integer getId() {
        return this.id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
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

    @JsonProperty("image")
    public File getImage() {
        return image;
    }

    @JsonProperty("image")
    public void setImage(File image) {
        this.image = image;
    }

    @JsonProperty("url")
    public String getUrl() {
        return url;
    }

    @JsonProperty("url")
    public void setUrl(String url) {
        this.url = url;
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
    public RealmList<Paragraph> getParagraphs() {
        return paragraphs;
    }

    @JsonProperty("paragraphs")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setParagraphs(RealmList<Paragraph> paragraphs) {
        this.paragraphs = paragraphs;
    }

    // With setAdditionalProperty this keeps unknown JSON keys through a round trip; the setter
    // stores each one, replacing any earlier value for the same key.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // Null fields print as null, and the lists and the extra-key map print through their own
    // toString.
    @Override
    public String toString() {
        return "Manual{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", image=" + image +
                ", url='" + url + '\'' +
                ", chapters=" + chapters +
                ", paragraphs=" + paragraphs +
                ", additionalProperties=" + additionalProperties +
                '}';
    }
}
