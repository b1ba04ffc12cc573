/*
 * Holds one alert record (integer id, start and end, plus message and type text) as a Realm object
 * that Jackson also binds from and to JSON. Each public getter and setter goes through a realmGet$
 * or realmSet$ accessor, and those accessors read and write the private fields directly. A
 * subclass that overrides the accessors, such as a Realm proxy, can therefore change where the
 * values live without touching the public methods. JSON keys with no matching property land in a
 * side map that Realm does not store.
 */
package com.bradanix.bradanix.model.feed;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_bradanix_bradanix_model_feed_AlertsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL leaves any null property out of serialized JSON, so an alert with no end value is
 * written without an end key.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "message",
        "type",
        "start",
        "end"
})
public class Alerts extends RealmObject implements Serializable,
        com_bradanix_bradanix_model_feed_AlertsRealmProxyInterface {

    @JsonProperty("id")
    private Integer id;
    @JsonProperty("message")
    private String message;
    @JsonProperty("type")
    private String type;
    @JsonProperty("start")
    private Integer start;
    @JsonProperty("end")
    private Integer end;
    // Filled only from JSON keys that match none of the five properties; Ignore keeps it out of
    // the Realm schema, and JsonIgnore keeps the map itself from being read or written as a
    // property.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    public Alerts() {
        // When Realm creates a proxy subclass, this constructor runs as part of it and binds the
        // proxy to its Realm context; a plain new Alerts skips the call.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Created here so setAdditionalProperty can put into it straight away.
        this.additionalProperties = new HashMap<>();
    }

    /**
     * 
     * @return
     *     The id
     */
    @JsonProperty("id")
    public Integer getId() {
        return realmGet$id();
    }

    /**
     * 
     * @param id
     *     The id
     */
    @JsonProperty("id")
    public void setId(Integer id) {
        realmSet$id(id);
    }

    /**
     * 
     * @return
     *     The message
     */
    @JsonProperty("message")
    public String getMessage() {
        return realmGet$message();
    }

    /**
     * 
     * @param message
     *     The message
     */
    @JsonProperty("message")
    public void setMessage(String message) {
        realmSet$message(message);
    }

    /**
     * 
     * @return
     *     The type
     */
    @JsonProperty("type")
    public String getType() {
        return realmGet$type();
    }

    /**
     * 
     * @param type
     *     The type
     */
    @JsonProperty("type")
    public void setType(String type) {
        realmSet$type(type);
    }

    /**
     * 
     * @return
     *     The start
     */
    @JsonProperty("start")
    public Integer getStart() {
        return realmGet$start();
    }

    /**
     * 
     * @param start
     *     The start
     */
    @JsonProperty("start")
    public void setStart(Integer start) {
        realmSet$start(start);
    }

    /**
     * 
     * @return
     *     The end
     */
    @JsonProperty("end")
    public Integer getEnd() {
        return realmGet$end();
    }

    /**
     * 
     * @param end
     *     The end
     */
    @JsonProperty("end")
    public void setEnd(Integer end) {
        realmSet$end(end);
    }

    // Jackson calls this once for each unknown key; a second put under the same name replaces the
    // earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public String toString() {
        // The text carries only the extra properties, not the id, message, type, start or end
        // values.
        return "Alerts{" +
                ", additionalProperties=" + additionalProperties +
                '}';
    }

    @Override
    public Integer realmGet$end() {
        return end;
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public Integer realmGet$start() {
        return start;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$end(Integer value) {
        this.end = value;
    }

    @Override
    public void realmSet$id(Integer value) {
        this.id = value;
    }

    @Override
    public void realmSet$message(String value) {
        this.message = value;
    }

    @Override
    public void realmSet$start(Integer value) {
        this.start = value;
    }

    @Override
    public void realmSet$type(String value) {
        this.type = value;
    }
}
