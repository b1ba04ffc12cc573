/*
 * Describes one device record: id, device and os strings plus a nested DeviceInfo. Jackson maps it
 * to JSON, Realm stores it, and RegisteredDevice$$Parcelable passes it through Android parcels.
 * Parceler works through the bean getters and setters. Because the annotation lists the Realm
 * proxy class as an implementation, a Realm-backed instance is parcelled the same way.
 */
package com.bradanix.bradanix.model.user;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmObject;
import io.realm.com_bradanix_bradanix_model_user_RegisteredDeviceRealmProxy;

import java.io.Serializable;

import org.parceler.Parcel;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "id",
    "device",
    "os",
    "info"
})
@Parcel(value = Parcel.Serialization.BEAN, analyze = { RegisteredDevice.class }, implementations = { com_bradanix_bradanix_model_user_RegisteredDeviceRealmProxy.class })
public class RegisteredDevice extends RealmObject implements Serializable {

    @JsonProperty("id")
    String id;

    @JsonProperty("device")
    private String device;
    @JsonProperty("os")
    private String os;
    @JsonProperty("info")
    private DeviceInfo info;

    /**
     * No args constructor for use in serialization
     * 
     */
    public RegisteredDevice() {
    }

    /**
     * 
     * @return
     *         The id
     */
    @JsonProperty("id")
    public String getId() {
        return this.id;
    }

    /**
     * 
     * @param id
     *            The id
     */
    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *         The device
     */
    @JsonProperty("device")
    public String getDevice() {
        return device;
    }

    /**
     * 
     * @param device
     *            The device
     */
    @JsonProperty("device")
    public void setDevice(String device) {
        this.device = device;
    }

    /**
     * 
     * @return
     *         The os
     */
    @JsonProperty("os")
    public String getOs() {
        return os;
    }

    /**
     * 
     * @param os
     *            The os
     */
    @JsonProperty("os")
    public void setOs(String os) {
        this.os = os;
    }

    /**
     * 
     * @return
     *         The info
     */
    @JsonProperty("info")
    public DeviceInfo getInfo() {
        return info;
    }

    /**
     * 
     * @param info
     *            The info
     */
    @JsonProperty("info")
    public void setInfo(DeviceInfo info) {
        this.info = info;
    }

    // Reads the fields directly rather than through the getters. info is printed through its own
    // toString and wrapped in quotes, like the string fields.
    @Override
    public String toString() {
        return "RegisteredDevice{" +
                "id='" + id + '\'' +
                ", device='" + device + '\'' +
                ", os='" + os + '\'' +
                ", info='" + info + '\'' +
                '}';
    }

}
