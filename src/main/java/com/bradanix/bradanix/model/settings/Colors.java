/*
 * Keeps four string properties (top, icon, active, lightness) that come from JSON and are also
 * persisted through Realm. Each public getter and setter forwards to a realmGet$ or realmSet$
 * accessor. A managed proxy can therefore supply database values, while an unmanaged instance
 * reads its fields directly. Unknown JSON keys are collected in a map that exists only in memory.
 */
package com.bradanix.bradanix.model.settings;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_bradanix_bradanix_model_settings_ColorsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Null properties are skipped when writing, so a Colors with only top set serialises to a single
 * "top" key plus any extra properties.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)

@JsonPropertyOrder({
        "top",
        "icon",
        "active"
})
public class Colors  extends RealmObject implements Serializable,
        com_bradanix_bradanix_model_settings_ColorsRealmProxyInterface
{

    @JsonProperty("top")
    private String top;
    @JsonProperty("icon")
    private String icon;
    @JsonProperty("active")
    private String active;

    @JsonProperty("lightness")
    private String lightness;
    // Hidden from both Jackson's field mapping and Realm's schema; Jackson reaches it only through
    // the any-getter and any-setter below, which flatten its entries into the surrounding JSON
    // object.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    /**
     * No args constructor for use in serialization
     *
     */
    public Colors() {
        // A managed proxy must have its Realm context injected before the map is created or any
        // accessor runs.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        additionalProperties = new HashMap<String, Object>();
    }

    /**
     *
     * @return
     *     The top
     */
    @JsonProperty("top")
    public String getTop() {
        return realmGet$top();
    }

    @JsonProperty("top")
    public void setTop(String top) {
        realmSet$top(top);
    }

    /**
     *
     * @return
     *     The icon
     */
    @JsonProperty("icon")
    public String getIcon() {
        return realmGet$icon();
    }

    @JsonProperty("icon")
    public void setIcon(String icon) {
        realmSet$icon(icon);
    }

    /**
     *
     * @return
     *     The active
     */
    @JsonProperty("active")
    public String getActive() {
        return realmGet$active();
    }

    @JsonProperty("active")
    public void setActive(String active) {
        realmSet$active(active);
    }

    @JsonProperty("lightness")
    public String getLightness() {
        return realmGet$lightness();
    }

    @JsonProperty("lightness")
    public void setLightness(String lightness) {
        realmSet$lightness(lightness);
    }

    // Returns the live map, not a copy, so a caller's changes show up in the next serialisation.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Receives each JSON key that matches none of the four properties; a key seen twice keeps its
    // last value, and a null value is still stored as an entry.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public String realmGet$active() {
        return active;
    }

    @Override
    public String realmGet$icon() {
        return icon;
    }

    @Override
    public String realmGet$lightness() {
        return lightness;
    }

    @Override
    public String realmGet$top() {
        return top;
    }

    @Override
    public void realmSet$active(String active) {
        this.active = active;
    }

    @Override
    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    @Override
    public void realmSet$lightness(String lightness) {
        this.lightness = lightness;
    }

    @Override
    public void realmSet$top(String top) {
        this.top = top;
    }

}
