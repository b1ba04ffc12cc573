/*
 * Holds the four strings a device reported about itself, mapped to and from JSON keys such as
 * "os_version" by Jackson, stored as a Realm object and passed between Android components through
 * Parceler's bean serialization. Any JSON key other than these four goes into the
 * additional-properties map through the any-setter. The any-getter writes those keys back out, so
 * they survive a Jackson read and write. Realm skips that map, and Jackson reaches it only through
 * those two methods.
 */
package com.bradanix.bradanix.model.user;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_bradanix_bradanix_model_user_DeviceInfoRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

/**
 * What a registered device reported about itself (RegisteredDevice.info), as NotificationService sends it.
 */
@Parcel(value = Parcel.Serialization.BEAN,
        implementations = { com_bradanix_bradanix_model_user_DeviceInfoRealmProxy.class },
        analyze = { DeviceInfo.class })
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "os_version",
        "model_name",
        "model_identifier",
        "build_number"
})
public class DeviceInfo extends RealmObject implements Serializable {

    // All four fields are optional strings. Because of the NON_NULL inclusion, a null one is left
    // out of written JSON rather than sent as null.
    @JsonProperty("os_version")
    private String osVersion;
    @JsonProperty("model_name")
    private String modelName;
    @JsonProperty("model_identifier")
    private String modelIdentifier;
    @JsonProperty("build_number")
    private String buildNumber;
    // Realm ignores this map, so extra keys live only in memory and are never persisted with the
    // device info.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    /**
     * No args constructor for use in serialization
     */
    public DeviceInfo() {
        // The any-setter writes into this map, so it must exist before Jackson meets the first
        // unknown key.
        additionalProperties = new HashMap<String, Object>();
    }

    @JsonProperty("os_version")
    public String getOsVersion() {
        return osVersion;
    }

    @JsonProperty("os_version")
    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    @JsonProperty("model_name")
    public String getModelName() {
        return modelName;
    }

    @JsonProperty("model_name")
    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    @JsonProperty("model_identifier")
    public String getModelIdentifier() {
        return modelIdentifier;
    }

    @JsonProperty("model_identifier")
    public void setModelIdentifier(String modelIdentifier) {
        this.modelIdentifier = modelIdentifier;
    }

    @JsonProperty("build_number")
    public String getBuildNumber() {
        return buildNumber;
    }

    @JsonProperty("build_number")
    public void setBuildNumber(String buildNumber) {
        this.buildNumber = buildNumber;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated unknown key replaces the earlier value. The any-getter hands back this same
        // live map, not a copy.
        this.additionalProperties.put(name, value);
    }
}
