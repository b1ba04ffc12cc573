/*
 * Chat message model that is filled from JSON by Jackson, stored by Realm under its integer id,
 * and passed between Android components through Parceler. Each public getter and setter goes
 * through a realmGet$/realmSet$ accessor. That lets a Realm proxy subclass redirect reads and
 * writes to managed storage, while an unmanaged instance uses its own fields. The date is exposed
 * as a Joda DateTime but persisted as epoch milliseconds, and setDate keeps the two in step.
 * Unknown JSON keys are kept in a side map that Realm does not store.
 */
package com.bradanix.bradanix.model.chat;

import com.bradanix.bradanix.common.DateDeserializer;
import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.user.User;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_bradanix_bradanix_model_chat_MessageRealmProxy;
import io.realm.com_bradanix_bradanix_model_chat_MessageRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * BEAN serialization makes Parceler go through getters and setters. Listing the Realm proxy as an
 * implementation lets managed proxies be parceled by the same wrapper.
 */
@Parcel(
        implementations = {com_bradanix_bradanix_model_chat_MessageRealmProxy.class},
        value = Parcel.Serialization.BEAN,
        analyze = {Message.class})
public class Message extends RealmObject implements Serializable,
        com_bradanix_bradanix_model_chat_MessageRealmProxyInterface {

    // Primary key, so Realm treats messages with the same id as the same row; equals also compares
    // by this field alone.
    @JsonProperty("id")
    @PrimaryKey
    private Integer id;
    // Not stored by Realm. Only dateMillis is persisted, and getDate rebuilds its value from that
    // field.
    @JsonProperty("date")
    @JsonDeserialize(using = DateDeserializer.class)
    @io.realm.annotations.Ignore
    private DateTime date;
    // Epoch milliseconds of date, or null when no date was set.
    private Long dateMillis;
    @JsonProperty("deleted")
    private Boolean deleted;
    @JsonProperty("author")
    private User author;
    @JsonProperty("conversationId")
    private Integer conversationId;
    @JsonProperty("meta")
    private MetaParticipants meta;
    // Local flag with no JSON annotation; the constructor starts it at false.
    private boolean isTyping;
    @JsonProperty("files")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<File> files;
    @JsonProperty("is_new")
    private Boolean isNew;
    @JsonProperty("message")
    private String message;
    @JsonProperty("url")
    private String url;
    // Not stored by Realm; it collects JSON keys that have no matching property.
    @JsonIgnore
    @io.realm.annotations.Ignore
    private Map<String, Object> additionalProperties;

    public Message() {
        // A Realm proxy subclass must have its object context attached before any accessor runs,
        // so this step comes first.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$files(null);
        realmSet$isTyping(false);
        // Created here so that setAdditionalProperty can put into it without a null check.
        additionalProperties = new HashMap<>();
    }

    @JsonProperty("id")
    public Integer getId() {
        return realmGet$id();
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        realmSet$id(id);
    }

    @JsonProperty("author")
    public User getAuthor() {
        return realmGet$author();
    }

    @JsonProperty("author")
    public void setAuthor(User author) {
        realmSet$author(author);
    }

    @JsonProperty("conversationId")
    public Integer getConversationId() {
        return realmGet$conversationId();
    }

    @JsonProperty("conversationId")
    public void setConversationId(Integer conversationId) {
        realmSet$conversationId(conversationId);
    }

    @JsonProperty("message")
    public String getMessage() {
        return realmGet$message();
    }

    @JsonProperty("message")
    public void setMessage(String message) {
        realmSet$message(message);
    }

    @JsonProperty("files")
    public RealmList<File> getFiles() {
        return realmGet$files();
    }

    @ParcelPropertyConverter(RealmListParcelConverter.class)
    @JsonProperty("files")
    public void setFiles(RealmList<File> files) {
        realmSet$files(files);
    }

    @JsonProperty("is_new")
    public Boolean getIsNew() {
        return realmGet$isNew();
    }

    @JsonProperty("is_new")
    public void setIsNew(Boolean isNew) {
        realmSet$isNew(isNew);
    }

    @JsonProperty("url")
    public String getUrl() {
        return realmGet$url();
    }

    @JsonProperty("url")
    public void setUrl(String url) {
        realmSet$url(url);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    // Reads dateMillis rather than the date field, because date is not persisted and would be
    // empty on a Realm-loaded object.
    @JsonProperty("date")
    public DateTime getDate() {
        try {
            return new DateTime(realmGet$dateMillis());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @JsonProperty("date")
    public void setDate(DateTime date) {
        this.date = date;
        // Keeps the persisted millis in step: a DateTime at 2000 ms stores 2000L, and null stores
        // null.
        setDateMillis(date == null ? null : date.getMillis());
    }

    @JsonProperty("meta")
    public MetaParticipants getMeta() {
        return realmGet$meta();
    }

    @JsonProperty("meta")
    public void setMeta(MetaParticipants meta) {
        realmSet$meta(meta);
    }

    // Jackson calls this for each JSON key with no matching property; a repeated key overwrites
    // the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("deleted")
    public Boolean getDeleted() {
        return realmGet$deleted();
    }

    @JsonProperty("deleted")
    public void setDeleted(Boolean deleted) {
        realmSet$deleted(deleted);
    }

    public Long getDateMillis() {
        return realmGet$dateMillis();
    }

    public void setDateMillis(Long dateMillis) {
        realmSet$dateMillis(dateMillis);
    }

    public boolean getTyping() {
        return realmGet$isTyping();
    }

    public void setTyping(boolean isTyping) {
        realmSet$isTyping(isTyping);
    }

    @Override
    public boolean equals(Object o) {
        try {
            // Equality is by id alone. A non-Message, a null argument or a null id on this object
            // throws inside the try, and the method yields false.
            Message that = (Message) o;
            return this.getId().equals(that.getId());
        } catch (Exception e) {
            return false;
        }
    }

    // These realmGet$ and realmSet$ methods touch the fields directly. A Realm proxy overrides
    // them, which is why the public accessors route through them.
    @Override
    public User realmGet$author() {
        return author;
    }

    @Override
    public Integer realmGet$conversationId() {
        return conversationId;
    }

    @Override
    public Long realmGet$dateMillis() {
        return dateMillis;
    }

    @Override
    public Boolean realmGet$deleted() {
        return deleted;
    }

    @Override
    public RealmList realmGet$files() {
        return files;
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public Boolean realmGet$isNew() {
        return isNew;
    }

    @Override
    public boolean realmGet$isTyping() {
        return isTyping;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public MetaParticipants realmGet$meta() {
        return meta;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$author(User author) {
        this.author = author;
    }

    @Override
    public void realmSet$conversationId(Integer conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void realmSet$dateMillis(Long dateMillis) {
        this.dateMillis = dateMillis;
    }

    @Override
    public void realmSet$deleted(Boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    public void realmSet$files(RealmList files) {
        this.files = files;
    }

    @Override
    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public void realmSet$isNew(Boolean isNew) {
        this.isNew = isNew;
    }

    @Override
    public void realmSet$isTyping(boolean isTyping) {
        this.isTyping = isTyping;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }

    @Override
    public void realmSet$meta(MetaParticipants meta) {
        this.meta = meta;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
