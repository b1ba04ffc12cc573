package com.bradanix.bradanix.model.calendar;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Level an event (content of type event) belongs to; the API sends it as its lower case value.
 */
public enum EventType {

    USER("user"),
    UNIT("unit"),
    CLUSTER("cluster"),
    CHAIN("chain");

    private final String value;

    EventType(String value) {
        this.value = value;
    }

    @JsonValue
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    @JsonCreator
    public static EventType forValue(String value) {
        if (value == null) {
            return null;
        }
        for (EventType eventType : EventType.values()) {
            if (eventType.value.equalsIgnoreCase(value)) {
                return eventType;
            }
        }
        return null;
    }
}
