/*
 * Holds one handbook paragraph, made of an id, text and a list of File objects, as a single model
 * stored by Realm, mapped to and from JSON by Jackson, and passed between Android components
 * through Parceler. The id is the Realm primary key; JSON output leaves out null fields and orders
 * id, text, files. JSON keys with no matching property go into additionalProperties through the
 * any-setter and come back out through the any-getter, but Realm does not store them. Parceler
 * goes through the bean getters and setters, with the files list handled by
 * RealmListParcelConverter.
 */
package com.bradanix.bradanix.model.handbooks;

import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.news.File;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_bradanix_bradanix_model_handbooks_ParagraphRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * analyze and implementations let the Realm proxy class be parcelled with the same bean mapping as
 * this class.
 */
@Parcel(analyze = Paragraph.class, implementations = com_bradanix_bradanix_model_handbooks_ParagraphRealmProxy.class, value = Parcel.Serialization.BEAN)
@RealmClass
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "text",
        "files"
})
public class Paragraph extends RealmObject implements Serializable {

    // Primary key for Realm; an Integer, so it may be null, which the parcel wrapper encodes with
    // a flag.
    @PrimaryKey
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("text")
    private String text;
    // Starts null, so getFiles returns null until setFiles is called; the converter here and on
    // setFiles turns the list into parcel data.
    @JsonProperty("files")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<File> files = null;
    // Kept out of Realm storage by @Ignore and out of the normal JSON mapping by @JsonIgnore; only
    // the any-getter and any-setter expose it.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     *
     */
    public Paragraph() {
    }

    /**
     *
     * @return
     * The text
     */
    @JsonProperty("text")
    public String getText() {
        return text;
    }

    /**
     *
     * @param text
     * The text
     */
    @JsonProperty("text")
    public void setText(String text) {
        this.text = text;
    }

    /**
     *
     * @return
     * The files
     */
    @JsonProperty("files")
    public RealmList<File> getFiles() {
        return files;
    }

    /**
     *
     * @param files
     * The files
     */
    @JsonProperty("files")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setFiles(RealmList<File> files) {
        this.files = files;
    }

    // Returns the live map, so changes made by a caller show up in later JSON output.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     *
     * @return
     * The id
     */
    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    // Jackson calls this for each unknown JSON key; a repeated key overwrites the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
