/*
 * A shift is mapped three ways: to and from JSON through Jackson property names, stored in Realm
 * with shiftId as the primary key, and parceled through Parceler's getter/setter bean mode. The
 * shift type is kept in a field Realm ignores. Its stored form is typeString, and getType rebuilds
 * the enum from that string each time. Start and end times live in ShiftDate, which stores them in
 * a similar way. JSON keys with no matching property are collected in additionalProperties. Shifts
 * sort by start time and are equal when their numeric ids are equal.
 */
package com.bradanix.bradanix.model.schedule;

import com.bradanix.bradanix.common.PermissionsDeserializer;
import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.user.Permissions;
import com.bradanix.bradanix.model.user.Unit;
import com.bradanix.bradanix.model.user.User;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.com_bradanix_bradanix_model_schedule_ShiftRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * Listing the Realm proxy as an implementation lets Parceler handle managed Realm instances as
 * plain Shifts, reading and writing them through getters and setters.
 */
@Parcel(analyze = Shift.class, implementations = com_bradanix_bradanix_model_schedule_ShiftRealmProxy.class, value = Parcel.Serialization.BEAN)
@SuppressWarnings("unused")
public class Shift extends RealmObject implements Comparable<Shift>, Serializable {
    @JsonProperty("id")
    private Integer id;

    @JsonProperty("content_type")
    private String contentType;

    @JsonProperty("permissions")
    @JsonDeserialize(using = PermissionsDeserializer.class)
    private Permissions permissions;

    @JsonProperty("unit")
    private Unit unit;

    @JsonProperty("created_by")
    @Ignore
    private User createdBy;

    /**
     * The converter is needed because the applicant list is a RealmList and is parceled through
     * RealmListParcelConverter.
     */
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    @JsonProperty("applicants")
    private RealmList<User> applicants;

    @JsonProperty("date")
    private ShiftDate date;


    /**
     * Realm does not store this enum field; the type survives storage only through typeString.
     */
    @JsonProperty("type")
    @Ignore
    private ShiftType type;

    @JsonProperty("trade")
    private Boolean trade;

    @JsonProperty("assigned")
    private User assigned;

    @JsonProperty("url")
    private String url;

    @JsonProperty("comment")
    private String comment;

    @JsonProperty("note")
    private String note;

    @JsonProperty("break")
    private String breakk;

    /**
     * The stored string form of the type, for example "open" for OPEN. getType reads from this
     * field.
     */
    private String typeString;

    private String tab;

    /**
     * Realm primary key, separate from the numeric id that equals compares.
     */
    @PrimaryKey
    private String shiftId;

    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    public Shift() {
        // applicants starts null rather than empty, so callers must check for null before
        // iterating.
        this.applicants = null;
        this.additionalProperties = new HashMap<>();
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public String getTypeString() {
        return typeString;
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("content_type")
    public String getContentType() {
        return contentType;
    }

    @JsonProperty("content_type")
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @JsonProperty("permissions")
    public Permissions getPermissions() {
        return permissions;
    }

    @JsonProperty("permissions")
    public void setPermissions(Permissions permissions) {
        this.permissions = permissions;
    }

    @JsonProperty("unit")
    public Unit getUnit() {
        return unit;
    }

    @JsonProperty("unit")
    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    @JsonProperty("created_by")
    public User getCreatedBy() {
        return createdBy;
    }

    @JsonProperty("created_by")
    public void setCreatedBy(User createdBy) {
        this.createdBy = createdBy;
    }

    @JsonProperty("applicants")
    public RealmList<User> getApplicants() {
        return applicants;
    }

    @SuppressWarnings("unchecked")
    @JsonProperty("applicants")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setApplicants(RealmList<User> realmList) {
        this.applicants = realmList;
    }

    @JsonProperty("date")
    public ShiftDate getDate() {
        return date;
    }

    @JsonProperty("date")
    public void setDate(ShiftDate date) {
        this.date = date;
    }

    // The type is persisted through its string value
    @JsonProperty("type")
    public ShiftType getType() {
        // Deriving the type from typeString keeps it correct after a Realm reload, where the type
        // field is not stored. The result is null when typeString is null or matches no constant.
        return ShiftType.forValue(typeString);
    }

    @JsonProperty("type")
    public void setType(ShiftType shiftType) {
        this.type = shiftType;
        // Keeps typeString in step with the enum: OPEN stores "open", and null clears it.
        this.typeString = shiftType == null ? null : shiftType.getValue();
    }


    @JsonProperty("trade")
    public Boolean getTrade() {
        return trade;
    }

    @JsonProperty("trade")
    public void setTrade(Boolean trade) {
        this.trade = trade;
    }

    @JsonProperty("assigned")
    public User getAssigned() {
        return assigned;
    }

    @JsonProperty("assigned")
    public void setAssigned(User assigned) {
        this.assigned = assigned;
    }

    @JsonProperty("url")
    public String getUrl() {
        return url;
    }

    @JsonProperty("url")
    public void setUrl(String url) {
        this.url = url;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // The map is created in the constructor, so this put never meets a null map on an instance
        // built with the no-argument constructor.
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("comment")
    public String getComment() {
        return comment;
    }

    @JsonProperty("comment")
    public void setComment(String comment) {
        this.comment = comment;
    }

    @JsonProperty("note")
    public String getNote() {
        return note;
    }

    @JsonProperty("note")
    public void setNote(String note) {
        this.note = note;
    }

    @JsonProperty("break")
    public String getBreakk() {
        return breakk;
    }

    @JsonProperty("break")
    public void setBreakk(String breakk) {
        this.breakk = breakk;
    }

    @Override
    public int compareTo(Shift another) {
        // Shifts are ordered by start only when both have a date and a start. For example, 09:00
        // against 13:00 gives -1.
        if (this.getDate() != null && this.getDate().getStart() != null && another.getDate() != null && another.getDate().getStart() != null) {
            if (this.getDate().getStart().isBefore(another.getDate().getStart())) return -1;
            else if (this.getDate().getStart().isEqual(another.getDate().getStart())) return 0;
            else return 1;

        } else {
            // If either start time is missing the result is 0, so such a shift counts as equal to
            // any other when sorting.
            return 0;
        }

    }

    @Override
    public boolean equals(Object object) {
        try {
            // A non-Shift argument throws ClassCastException, and a null argument or a null id on
            // this shift throws NullPointerException. Both are caught and give false. Ids 7 and 7
            // give true.
            Shift otherShift = (Shift) object;
            return this.getId().equals(otherShift.getId());
        } catch (Exception ex) {
            return false;
        }
    }

    public String getShiftId() {
        return shiftId;
    }

    public void setShiftId(String shiftId) {
        this.shiftId = shiftId;
    }

    @Override
    public String toString() {
        // Prints the raw type field, which is set only by setType. It can be null even when
        // typeString holds a value.
        return "Shift{" +
                "id=" + id +
                ", contentType='" + contentType + '\'' +
                ", permissions=" + permissions +
                ", unit=" + unit +
                ", createdBy=" + createdBy +
                ", applicants=" + applicants +
                ", date=" + date +
                ", type=" + type +
                ", trade=" + trade +
                ", assigned=" + assigned +
                ", url='" + url + '\'' +
                ", comment='" + comment + '\'' +
                ", note='" + note + '\'' +
                ", breakk='" + breakk + '\'' +
                ", typeString='" + typeString + '\'' +
                ", tab='" + tab + '\'' +
                ", shiftId='" + shiftId + '\'' +
                ", additionalProperties=" + additionalProperties +
                '}';
    }
}
