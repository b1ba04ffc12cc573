/*
 * Realm-stored set of nullable permission flags plus an edit deadline, filled from JSON by Jackson
 * and copied between components by Parceler. The deadline is kept in two forms: editUntilTimestamp
 * in milliseconds, which Realm stores, and editUntil as a Joda DateTime that Realm skips because
 * of @Ignore. setEditUntil writes both forms, while getEditUntil always rebuilds its result from
 * the timestamp. JSON keys with no matching property are collected in additionalProperties and
 * written back out on serialization.
 */
package com.bradanix.bradanix.model.user;

import com.bradanix.bradanix.common.DateDeserializer;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.com_bradanix_bradanix_model_user_PermissionsRealmProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.parceler.Parcel;

/**
 * NON_NULL leaves unset flags and a null deadline out of serialized JSON instead of writing them
 * as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "news",
        "calendar_chain",
        "calendar_cluster",
        "calendar_unit",
        "chain_documents",
        "cluster_documents",
        "unit_documents",
        "manuals",
        "faq",
        "groups",
        "quick_links",
        "user",
        "look_and_feel",
        "areas",
        "usertypes",
        "units",
        "supplier_unit",
        "supplier_chain",
        "schedule_unit",
        "shift_trading"
})
@Parcel(analyze = Permissions.class, implementations = com_bradanix_bradanix_model_user_PermissionsRealmProxy.class, value = Parcel.Serialization.BEAN)
public class Permissions extends RealmObject implements Serializable {

    // id is not mapped to any JSON key, so it stays null unless setId is called.
    @PrimaryKey
    private String id;

    @JsonProperty("member")
    private String member;

    // Each flag is a Boolean, so null (not sent) stays distinct from false, and callers unboxing
    // these values must allow for null.
    @JsonProperty("edit")
    private Boolean edit;
    @JsonProperty("add")
    private Boolean add;
    @JsonProperty("view")
    private Boolean view;
    @JsonProperty("delete")
    private Boolean delete;
    @JsonProperty("take")
    private Boolean take;
    @JsonProperty("request")
    private Boolean request;
    @JsonProperty("close")
    private Boolean close;
    @JsonProperty("apply")
    private Boolean apply;
    @JsonProperty("approve")
    private Boolean approve;
    @JsonProperty("employees")
    private Boolean employees;


    /**
     * Gespeicherter Zeitstempel von editUntil in Millisekunden.
     */
    private Long editUntilTimestamp;

    /**
     * Zeitpunkt, bis zu dem bearbeitet werden darf
     */
    @Ignore
    @JsonProperty("edit_until")
    @JsonDeserialize(using = DateDeserializer.class)
    private DateTime editUntil;
    // Jackson skips this field in its own property mapping. JSON keys that bind to no declared
    // property land here through setAdditionalProperty.
    @Ignore
    @JsonIgnore
    private Map<String, Object> additionalProperties;

    // The map is created up front so the any-setter can put into it without a null check.
    public Permissions() {
        additionalProperties = new HashMap<String, Object>();
    }

    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("edit")
    public Boolean getEdit() {
        return edit;
    }

    @JsonProperty("edit")
    public void setEdit(Boolean edit) {
        this.edit = edit;
    }

    @JsonProperty("add")
    public Boolean getAdd() {
        return add;
    }

    @JsonProperty("add")
    public void setAdd(Boolean add) {
        this.add = add;
    }

    @JsonProperty("delete")
    public Boolean getDelete() {
        return delete;
    }

    @JsonProperty("delete")
    public void setDelete(Boolean delete) {
        this.delete = delete;
    }

    @JsonProperty("view")
    public Boolean getView() {
        return view;
    }

    @JsonProperty("view")
    public void setView(Boolean view) {
        this.view = view;
    }

    @JsonProperty("employees")
    public Boolean getEmployees() {
        return employees;
    }

    @JsonProperty("employees")
    public void setEmployees(Boolean employees) {
        this.employees = employees;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("member")
    public String getMember() {
        return member;
    }

    @JsonProperty("member")
    public void setMember(String member) {
        this.member = member;
    }

    @JsonProperty("take")
    public Boolean getTake() {
        return take;
    }

    @JsonProperty("take")
    public void setTake(Boolean take) {
        this.take = take;
    }

    @JsonProperty("request")
    public Boolean getRequest() {
        return request;
    }

    @JsonProperty("request")
    public void setRequest(Boolean request) {
        this.request = request;
    }

    @JsonProperty("close")
    public Boolean getClose() {
        return close;
    }

    @JsonProperty("close")
    public void setClose(Boolean close) {
        this.close = close;
    }

    @JsonProperty("apply")
    public Boolean getApply() {
        return apply;
    }

    @JsonProperty("apply")
    public void setApply(Boolean apply) {
        this.apply = apply;
    }

    @JsonProperty("approve")
    public Boolean getApprove() {
        return approve;
    }

    @JsonProperty("approve")
    public void setApprove(Boolean approve) {
        this.approve = approve;
    }

    // Rebuilt on each call from the millisecond timestamp, in the default time zone. For example,
    // a timestamp of 0 gives the epoch instant, and a null timestamp gives null.
    @JsonProperty("edit_until")
    public DateTime getEditUntil() {
        try {
            return getEditUntilTimestamp() == null ? null : new DateTime(getEditUntilTimestamp());
        } catch (NumberFormatException ignore) {
            // Ignorieren
            return null;
        }
    }

    // Keeps both forms in step: the DateTime goes into this field and its getMillis value goes
    // into the stored timestamp. Passing null clears both.
    @JsonProperty("edit_until")
    public void setEditUntil(DateTime editUntil) {
        this.editUntil = editUntil;
        setEditUntilTimestamp(editUntil == null ? null : editUntil.getMillis());
    }

    // A later value for the same key replaces the earlier one in the map.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // These are the raw milliseconds Realm stores. Setting them directly changes what getEditUntil
    // returns but leaves the editUntil field untouched.
    public Long getEditUntilTimestamp() {
        return editUntilTimestamp;
    }

    public void setEditUntilTimestamp(Long editUntil) {
        this.editUntilTimestamp = editUntil;
    }

    // Prints the editUntil field rather than getEditUntil(), so after a call to
    // setEditUntilTimestamp alone the two printed deadline values can differ.
    @Override
    public String toString() {
        return "Permissions{" +
                "member='" + member + '\'' +
                ", edit=" + edit +
                ", delete=" + delete +
                ", take=" + take +
                ", request=" + request +
                ", close=" + close +
                ", apply=" + apply +
                ", approve=" + approve +
                ", editUntil=" + editUntil +
                ", editUntilTimestamp=" + editUntilTimestamp +
                ", id='" + id + '\'' +
                ", additionalProperties=" + additionalProperties +
                '}';
    }
}
