/*
 * Binds a user together with the time of that user's action. DateDeserializer turns the timestamp
 * into a Joda DateTime. Any other key lands in additionalProperties, and on writing the any-getter
 * emits those keys again, with null fields left out.
 */
package com.bradanix.bradanix.model.news;

import com.bradanix.bradanix.common.DateDeserializer;
import com.bradanix.bradanix.model.user.User;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * A user's action on a content (liked it, read it, saw it): the user and when (null timestamp = not yet).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "user",
    "timestamp"
})
public class UserAction implements Serializable {

    @JsonProperty("user")
    private User user;
    // Under NON_NULL, a null timestamp is left out on writing, so a null timestamp and an absent
    // one produce the same JSON.
    @JsonProperty("timestamp")
    @JsonDeserialize(using = DateDeserializer.class)
    private DateTime timestamp;
    // Filled only by the any-setter for keys other than "user" and "timestamp"; a key that appears
    // twice keeps its last value.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     */
    public UserAction() {
    }

    @JsonProperty("user")
    public User getUser() {
        return user;
    }

    @JsonProperty("user")
    public void setUser(User user) {
        this.user = user;
    }

    @JsonProperty("timestamp")
    public DateTime getTimestamp() {
        return timestamp;
    }

    @JsonProperty("timestamp")
    public void setTimestamp(DateTime timestamp) {
        this.timestamp = timestamp;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so changes made by a caller are written out by the any-getter.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
