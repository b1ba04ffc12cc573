/*
 * Holds one news category, an id, a name and a url, as a model stored by Realm with the id as
 * primary key, mapped to and from JSON by Jackson, and parcelled through its bean getters and
 * setters. JSON output skips null fields and orders id, name, url; unknown JSON keys are kept in
 * an in-memory map that Realm ignores. Equality depends only on the id, so two categories with the
 * same id but different names compare equal.
 */
package com.bradanix.bradanix.model.news;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_bradanix_bradanix_model_news_CategoryRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

/**
 * Lets the Realm proxy class be parcelled with the same property mapping as this class.
 */
@Parcel(analyze = Category.class, implementations = com_bradanix_bradanix_model_news_CategoryRealmProxy.class, value = Parcel.Serialization.BEAN)
@RealmClass
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "id",
    "name",
    "url"
})
public class Category  extends RealmObject implements Serializable{

    // Realm primary key; an Integer that may be null, which makes equals return false.
    @PrimaryKey
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("url")
    private String url;
    // In-memory only: @Ignore keeps it out of Realm and @JsonIgnore keeps it out of the named JSON
    // mapping.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     * 
     */
    public Category() {
    }

    /**
     * 
     * @return
     *     The id
     */
    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The name
     */
    @JsonProperty("name")
    public String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @return
     *     The url
     */
    @JsonProperty("url")
    public String getUrl() {
        return url;
    }

    /**
     * 
     * @param url
     *     The url
     */
    @JsonProperty("url")
    public void setUrl(String url) {
        this.url = url;
    }

    // Jackson writes each entry of this map as an extra JSON field beside the named ones.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Receives each JSON key with no matching property; a repeated key replaces the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // Compares ids only. A null argument, a non-Category argument or a null id on this object
    // makes the cast or call throw, and the catch returns false; a null id on the other object
    // gives false through Integer.equals. A category with a null id is therefore not equal even to
    // itself.
    @Override
    public boolean equals(Object o) {
        try {
            Category category = (Category) o;
            return getId().equals(category.getId());
        } catch (Exception e) {
            return false;
        }
    }
}
