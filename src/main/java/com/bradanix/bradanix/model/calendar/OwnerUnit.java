/*
 * Describes an owning unit for calendar data: numeric id, name, level, unit type, content type and
 * parent id, mapped from snake_case JSON keys, stored in Realm with id as the primary key, and
 * parceled as a bean. Every field is a nullable boxed number or String with a plain getter and
 * setter; nothing checks them or relates them to each other, so any combination can arrive from
 * JSON or a parcel.
 */
package com.bradanix.bradanix.model.calendar;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_bradanix_bradanix_model_calendar_OwnerUnitRealmProxy;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * Bean serialization makes Parceler go through the getters and setters, and the Realm proxy class
 * is listed as an implementation so that proxied instances use the same parcel code.
 */
@Parcel(analyze = OwnerUnit.class, implementations = com_bradanix_bradanix_model_calendar_OwnerUnitRealmProxy.class, value = Parcel.Serialization.BEAN)
public class OwnerUnit extends RealmObject implements Serializable{

    /**
     * No args constructor for use in serialization
     *
     */
    public OwnerUnit() {
    }

    /**
     * As the Realm primary key, it allows at most one stored unit for a given id.
     */
    @JsonProperty("id")
    @PrimaryKey
    private Integer id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("level")
    private Integer level;
    @JsonProperty("unit_type")
    private String unitType;

    @JsonProperty("content_type")
    private String contentType;

    /**
     * Holds another unit's id as a plain number and keeps no link object, so the parent can only
     * be found by looking up this id.
     */
    @JsonProperty("parent_id")
    private Integer parentId;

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
     *     The content type
     */
    @JsonProperty("content_type")
    public String getContentType() {
        return contentType;
    }

    /**
     *
     * @param contentType
     *     The content type
     */
    @JsonProperty("content_type")
    public void setContentType(String contentType) {
        this.contentType = contentType;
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
     *     The level
     */
    @JsonProperty("level")
    public Integer getLevel() {
        return level;
    }

    /**
     *
     * @param level
     *     The level
     */
    @JsonProperty("level")
    public void setLevel(Integer level) {
        this.level = level;
    }

    /**
     *
     * @return
     *     The unitType
     */
    @JsonProperty("unit_type")
    public String getUnitType() {
        return unitType;
    }

    /**
     *
     * @param unitType
     *     The unit_type
     */
    @JsonProperty("unit_type")
    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    /**
     *
     * @return
     *     The parent_id
     */
    @JsonProperty("parent_id")
    public Integer getParentId() {
        return parentId;
    }

    /**
     *
     * @param parentId
     *     The parent_id
     */
    @JsonProperty("parent_id")
    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

}
