/*
 * Holds a user's settings as one Realm record keyed by id. Jackson reads and writes it as JSON,
 * and Settings$$Parcelable parcels it through its getters and setters. Realm stores only id,
 * birthdaysOptout, expire and language. showBirthdays, privatemsg and the extra-key map are marked
 * @Ignore and live only in memory, though the first two still travel through JSON and parcels.
 * Unknown JSON keys go into the extra-key map and are written back as top-level keys.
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
import io.realm.annotations.PrimaryKey;
import io.realm.com_bradanix_bradanix_model_user_SettingsRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "show_birthdays",
    "birthdays_optout",
    "expire",
    "privatemsg",
    "language"
})
@Parcel(value = Parcel.Serialization.BEAN, analyze = { Settings.class }, implementations = { com_bradanix_bradanix_model_user_SettingsRealmProxy.class })
public class Settings extends RealmObject implements Serializable {

    // Realm needs a distinct value here for each stored Settings. id carries no JSON annotation
    // and is not in the property order above.
    @PrimaryKey
    private String id;//primary key

    // @Ignore keeps this out of Realm, so a Settings loaded from the database does not have this
    // value. It is still carried in JSON and in parcels.
    @JsonProperty("show_birthdays")
    @Ignore
    private String showBirthdays;
    // Boxed, so JSON null or a missing key leaves it null. The parcel code keeps that null with
    // its -1 flag.
    @JsonProperty("birthdays_optout")
    private Boolean birthdaysOptout;
    @JsonProperty("expire")
    private String expire;
    // Also not stored in Realm; the nested Privatemsg exists only in memory, JSON and parcels.
    @JsonProperty("privatemsg")
    @Ignore
    private Privatemsg privatemsg;
    @JsonProperty("language")
    private String language;
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * No args constructor for use in serialization
     *
     */
    public Settings() {
        additionalProperties = new HashMap<String, Object>();
    }

    /**
     * 
     * @return
     *     The showBirthdays
     */
    @JsonProperty("show_birthdays")
    public String getShowBirthdays() {
        return showBirthdays;
    }

    /**
     * 
     * @param showBirthdays
     *     The show_birthdays
     */
    @JsonProperty("show_birthdays")
    public void setShowBirthdays(String showBirthdays) {
        this.showBirthdays = showBirthdays;
    }

    /**
     * 
     * @return
     *     The birthdaysOptout
     */
    @JsonProperty("birthdays_optout")
    public Boolean getBirthdaysOptout() {
        return birthdaysOptout;
    }

    /**
     * 
     * @param birthdaysOptout
     *     The birthdays_optout
     */
    @JsonProperty("birthdays_optout")
    public void setBirthdaysOptout(Boolean birthdaysOptout) {
        this.birthdaysOptout = birthdaysOptout;
    }

    /**
     * 
     * @return
     *     The expire
     */
    @JsonProperty("expire")
    public String getExpire() {
        return expire;
    }

    /**
     * 
     * @param expire
     *     The expire
     */
    @JsonProperty("expire")
    public void setExpire(String expire) {
        this.expire = expire;
    }

    /**
     * 
     * @return
     *     The privatemsg
     */
    @JsonProperty("privatemsg")
    public Privatemsg getPrivatemsg() {
        return privatemsg;
    }

    /**
     * 
     * @param privatemsg
     *     The privatemsg
     */
    @JsonProperty("privatemsg")
    public void setPrivatemsg(Privatemsg privatemsg) {
        this.privatemsg = privatemsg;
    }

    /**
     * 
     * @return
     *     The language
     */
    @JsonProperty("language")
    public String getLanguage() {
        return language;
    }

    /**
     * 
     * @param language
     *     The language
     */
    @JsonProperty("language")
    public void setLanguage(String language) {
        this.language = language;
    }

    // Returns the live map, so changes a caller makes show up in later JSON output.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
