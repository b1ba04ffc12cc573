/*
 * Holds three File-typed properties (logo, mobile, mobile_bg) and the string selected_mobile_logo,
 * mapped from JSON and persisted through Realm. Jackson turns each of the three values into a File
 * instance and passes it to a setter, which forwards to the matching realmSet$ accessor. Getters
 * read back through realmGet$, so a managed proxy can serve stored links while a plain instance
 * returns its fields. Keys that match no property go to a map kept only in memory.
 */
package com.bradanix.bradanix.model.settings;

import com.bradanix.bradanix.model.news.File;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_bradanix_bradanix_model_settings_LookRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Null properties are omitted when writing, so a missing logo produces no "logo" key at all rather
 * than "logo": null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)

@JsonPropertyOrder({
        "logo",
        "mobile",
        "icon",
        "selected_mobile_logo"
})
public class Look
        extends RealmObject
        implements Serializable, com_bradanix_bradanix_model_settings_LookRealmProxyInterface
{

    @JsonProperty("logo")
    private File logo;
    @JsonProperty("mobile")
    private File mobile;
    // The JSON key uses underscores while the field is camel case; only the @JsonProperty name
    // ties the two together.
    @JsonProperty("selected_mobile_logo")
    private String selectedMobileLogo;
    @JsonProperty("mobile_bg")
    private File mobileBg;

    // Neither serialised as a field nor stored by Realm; its entries reach JSON only through the
    // any-getter, which writes them as top-level keys.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    /**
     * No args constructor for use in serialization
     *
     */
    public Look() {
        // Injecting the Realm context first lets a managed proxy answer the accessors correctly.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        additionalProperties = new HashMap<String, Object>();
    }

    /**
     *
     * @return
     *     The logo
     */
    @JsonProperty("logo")
    public File getLogo() {
        return realmGet$logo();
    }

    @JsonProperty("logo")
    public void setLogo(File logo) {
        realmSet$logo(logo);
    }

    /**
     *
     * @return
     *     The mobile
     */
    @JsonProperty("mobile")
    public File getMobile() {
        return realmGet$mobile();
    }

    @JsonProperty("mobile")
    public void setMobile(File mobile) {
        realmSet$mobile(mobile);
    }

    /**
     *
     * @return
     *     The mobile icon path
     */
    @JsonProperty("selected_mobile_logo")
    public String getSelectedMobileLogo() {
        return realmGet$selectedMobileLogo();
    }

    // The parameter keeps the JSON key's spelling and is passed straight to
    // realmSet$selectedMobileLogo.
    @JsonProperty("selected_mobile_logo")
    public void setSelectedMobileLogo(String selected_mobile_logo) {
        realmSet$selectedMobileLogo(selected_mobile_logo);
    }

    @JsonProperty("mobile_bg")
    public File getMobileBg() {
        return realmGet$mobileBg();
    }

    @JsonProperty("mobile_bg")
    public void setMobileBg(File mobileBg) {
        realmSet$mobileBg(mobileBg);
    }

    // Hands out the live map, so entries added by a caller are written on the next serialisation.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for every key that is not logo, mobile, mobile_bg or
    // selected_mobile_logo; a duplicate key overwrites the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public File realmGet$logo() {
        return logo;
    }

    @Override
    public File realmGet$mobile() {
        return mobile;
    }

    @Override
    public File realmGet$mobileBg() {
        return mobileBg;
    }

    @Override
    public String realmGet$selectedMobileLogo() {
        return selectedMobileLogo;
    }

    @Override
    public void realmSet$logo(File logo) {
        this.logo = logo;
    }

    @Override
    public void realmSet$mobile(File mobile) {
        this.mobile = mobile;
    }

    @Override
    public void realmSet$mobileBg(File mobileBg) {
        this.mobileBg = mobileBg;
    }

    @Override
    public void realmSet$selectedMobileLogo(String selectedMobileLogo) {
        this.selectedMobileLogo = selectedMobileLogo;
    }

}
