/*
 * Serves three roles at once: a Realm-stored object, a Jackson-read API model and a Parceler bean.
 * Realm cannot store a Joda DateTime, so date is kept out of the schema. The persisted value is
 * dateMillis, and each setter updates the other field. getDate also rebuilds date from dateMillis
 * when it is missing, for example after the Faq is loaded from Realm. Parceler analyzes Faq and
 * also accepts the generated Realm proxy class, so a managed Faq can be wrapped as well. Its
 * RealmLists go through RealmListParcelConverter.
 */
package com.bradanix.bradanix.model.faq;

import com.bradanix.bradanix.common.DateDeserializer;
import com.bradanix.bradanix.common.PermissionsDeserializer;
import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.calendar.Visibility;
import com.bradanix.bradanix.model.news.Category;
import com.bradanix.bradanix.model.news.File;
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
import io.realm.com_bradanix_bradanix_model_faq_FaqRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * A question of the FAQ with its (html) answer, categories, attached files and visibility.
 */
@Parcel(value = Parcel.Serialization.BEAN,
        implementations = { com_bradanix_bradanix_model_faq_FaqRealmProxy.class },
        analyze = { Faq.class })
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "question",
        "answer",
        "author",
        "date",
        "categories",
        "files",
        "visibility",
        "permissions"
})
public class Faq extends RealmObject implements Serializable {

    // Realm primary key, so two stored Faq objects cannot share one id.
    @PrimaryKey
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("question")
    private String question;
    @JsonProperty("answer")
    private String answer;
    @JsonProperty("author")
    private User author;
    // @Ignore keeps this field out of Realm, so on a Faq read from storage it starts null until
    // getDate rebuilds it from dateMillis.
    @JsonProperty("date")
    @JsonDeserialize(using = DateDeserializer.class)
    @Ignore
    private DateTime date;
    // Has no JSON name, and its accessors are @JsonIgnore, so it never appears in JSON; it is
    // filled as a side effect of setDate when the API date is bound.
    private Long dateMillis;
    // The converter writes the list as its size, or -1 for null, and then the wrapped elements, so
    // a null list comes back as null rather than empty.
    @JsonProperty("categories")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<Category> categories;
    @JsonProperty("files")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<File> files;
    @JsonProperty("visibility")
    private Visibility visibility;
    @JsonProperty("permissions")
    @JsonDeserialize(using = PermissionsDeserializer.class)
    private Permissions permissions;
    // Ignored by Realm, so keys caught from JSON are lost when a Faq is stored and read back; the
    // map is created in the constructor.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    /**
     * No args constructor for use in serialization
     */
    public Faq() {
        // Both lists start as null, not empty, so callers must check them before iterating.
        categories = null;
        files = null;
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

    @JsonProperty("question")
    public String getQuestion() {
        return question;
    }

    @JsonProperty("question")
    public void setQuestion(String question) {
        this.question = question;
    }

    @JsonProperty("answer")
    public String getAnswer() {
        return answer;
    }

    @JsonProperty("answer")
    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @JsonProperty("author")
    public User getAuthor() {
        return author;
    }

    @JsonProperty("author")
    public void setAuthor(User author) {
        this.author = author;
    }

    /**
     * @return the date, kept in Realm as dateMillis (DateTime is no Realm type)
     */
    @JsonProperty("date")
    public DateTime getDate() {
        // Builds date on first access and caches it. For example, a dateMillis of 0 gives the
        // epoch instant in the default time zone.
        if (date == null && dateMillis != null) {
            date = new DateTime(dateMillis.longValue());
        }
        return date;
    }

    @JsonProperty("date")
    public void setDate(DateTime date) {
        this.date = date;
        // Keeps dateMillis in step, so storing in Realm keeps the date; null clears both fields.
        this.dateMillis = date != null ? date.getMillis() : null;
    }

    @JsonIgnore
    public Long getDateMillis() {
        return dateMillis;
    }

    @JsonIgnore
    public void setDateMillis(Long dateMillis) {
        this.dateMillis = dateMillis;
        // The reverse direction: it sets date from the millis, or sets it to null, so the two
        // fields never disagree after either setter runs.
        this.date = dateMillis != null ? new DateTime(dateMillis.longValue()) : null;
    }

    @JsonProperty("categories")
    public RealmList<Category> getCategories() {
        return categories;
    }

    @JsonProperty("categories")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setCategories(RealmList<Category> categories) {
        this.categories = categories;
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

    @JsonProperty("visibility")
    public Visibility getVisibility() {
        return visibility;
    }

    @JsonProperty("visibility")
    public void setVisibility(Visibility visibility) {
        this.visibility = visibility;
    }

    @JsonProperty("permissions")
    public Permissions getPermissions() {
        return permissions;
    }

    @JsonProperty("permissions")
    public void setPermissions(Permissions permissions) {
        this.permissions = permissions;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Puts into the map created in the constructor; a repeated key keeps its last value.
        this.additionalProperties.put(name, value);
    }
}
