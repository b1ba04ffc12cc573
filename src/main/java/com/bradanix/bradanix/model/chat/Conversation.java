/*
 * Holds one chat conversation that is at once a Realm-persisted object, a Jackson JSON binding and
 * a Parceler bean whose parcel code targets the Realm proxy class. The date is kept twice: the
 * DateTime field is ignored by Realm, while dateMillis is stored and is what getDate actually
 * reads, so setDate keeps both in step. setPublish copies the publish's timestamps into
 * updatedMillis and startedMillis. Unrecognised JSON keys are collected in additionalProperties
 * and written back out on serialization.
 */
package com.bradanix.bradanix.model.chat;

import com.bradanix.bradanix.common.DateDeserializer;
import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.news.Interaction;
import com.bradanix.bradanix.model.news.Publish;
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
import io.realm.com_bradanix_bradanix_model_chat_ConversationRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * Null fields are omitted when serializing; the order list fixes the output position only for the
 * keys it names.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "participants",
        "latestMessage",
        "url",
        "messages",
        "date",
        "author",
        "user_stats",
        "interaction"
})
@Parcel(analyze = Conversation.class, implementations = com_bradanix_bradanix_model_chat_ConversationRealmProxy.class, value = Parcel.Serialization.BEAN)
public class Conversation extends RealmObject implements Serializable
{

    // Realm primary key, so its value identifies the stored row for this conversation.
    @JsonProperty("id")
    @PrimaryKey
    private Integer id;
    @JsonProperty("conversationId")
    private Integer conversationId;
    // Parcelled through RealmListParcelConverter; the same annotation is repeated on the setter
    // that bean serialization calls.
    @JsonProperty("participants")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<User> participants;
    @JsonProperty("latestMessage")
    private Message latestMessage;
    @JsonProperty("url")
    private String url;
    // Parsed by DateDeserializer and excluded from Realm storage, so it is gone once the object is
    // reloaded; dateMillis is the persisted copy.
    @JsonProperty("date")
    @JsonDeserialize(using = DateDeserializer.class)
    @Ignore
    private DateTime date;

    @JsonProperty("author")
    private User author;

    @JsonProperty("message")
    private String message;

    @JsonProperty("title")
    private String title;

    @JsonProperty("type")
    private Integer type;


    @JsonProperty("interaction")
    private Interaction interaction;

    @JsonProperty("user_stats")
    private ChatUserStats userStats;

    @JsonProperty("publish")
    private Publish publish;

    // These three carry no JSON annotation on the field; updatedMillis and startedMillis are
    // filled by setPublish and dateMillis by setDate, besides the parcel read.
    private Integer updatedMillis;
    private Integer startedMillis;
    private Long dateMillis;

    // Catch-all for JSON keys without a matching property; it is kept out of Realm and out of the
    // declared JSON mapping.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    // participants starts as null rather than empty, so callers must handle a null list; the
    // extras map always starts empty.
    public Conversation() {
        participants = null;
        additionalProperties = new HashMap<String, Object>();
    }

    public Interaction getInteraction() {
        return interaction;
    }

    public void setInteraction(Interaction interaction) {
        this.interaction = interaction;
    }

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("participants")
    public RealmList<User> getParticipants() {
        return participants;
    }

    @JsonProperty("participants")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setParticipants(RealmList<User> participants) {
        this.participants = participants;
    }

    @JsonProperty("latestMessage")
    public Message getLatestMessage() {
        return latestMessage;
    }

    @JsonProperty("latestMessage")
    public void setLatestMessage(Message latestMessage) {
        this.latestMessage = latestMessage;
    }

    @JsonProperty("url")
    public String getUrl() {
        return url;
    }

    @JsonProperty("url")
    public void setUrl(String url) {
        this.url = url;
    }

    // Each entry is emitted as a top-level JSON key beside the declared properties.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called by Jackson once per unmatched key; a repeated key replaces the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("message")
    public void setMessage(String message) {
        this.message = message;
    }

    // Builds a new DateTime from dateMillis on each call and ignores the date field: a null
    // dateMillis gives null, and 0 gives the epoch instant.
    @JsonProperty("date")
    public DateTime getDate() {
        try {
            return dateMillis == null ? null : new DateTime(dateMillis);
        }
        catch (NumberFormatException except)
        {
            return null;
        }
    }

    @JsonProperty("date")
    public void setDate(DateTime date) {
        this.date = date;
        // Keeps dateMillis in step so the value survives Realm storage, where the DateTime field
        // is ignored; a null date clears dateMillis.
        this.setDateMillis(date == null ? null : date.getMillis());
    }

    @JsonProperty("author")
    public User getAuthor() {
        return author;
    }

    @JsonProperty("author")
    public void setAuthor(User author) {
        this.author = author;
    }

    @JsonProperty("user_stats")
    public ChatUserStats getUserStats() {
        return userStats;
    }

    @JsonProperty("user_stats")
    public void setUserStats(ChatUserStats userStats) {
        this.userStats = userStats;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("type")
    public Integer getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(Integer type) {
        this.type = type;
    }

    @JsonProperty("publish")
    public Publish getPublish() {
        return publish;
    }

    // A null publish leaves updatedMillis and startedMillis untouched instead of clearing them.
    @JsonProperty("publish")
    public void setPublish(Publish publish) {
        this.publish = publish;
        if (publish != null) {
            this.setUpdatedMillis(publish.getUpdatedAt());
            this.setStartedMillis(publish.getCreatedAt());
        }
    }

    public Integer getConversationId() {
        return conversationId;
    }

    public void setConversationId(Integer conversationId) {
        this.conversationId = conversationId;
    }

    public Integer getUpdatedMillis() {
        return updatedMillis;
    }

    public void setUpdatedMillis(Integer updatedMillis) {
        this.updatedMillis = updatedMillis;
    }

    public Integer getStartedMillis() {
        return startedMillis;
    }

    public void setStartedMillis(Integer startedMillis) {
        this.startedMillis = startedMillis;
    }

    public Long getDateMillis() {
        return dateMillis;
    }

    public void setDateMillis(Long dateMillis) {
        this.dateMillis = dateMillis;
    }
}
