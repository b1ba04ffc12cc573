/*
 * Holds a department's integer id and name as a Realm record that Jackson maps to JSON and
 * Parceler copies through its getters and setters. The public getters and setters go through the
 * realmGet$ and realmSet$ accessors, so a Realm proxy subclass that overrides those accessors can
 * serve values from the database, while a plain instance keeps them in its fields.
 */
package com.bradanix.bradanix.model.unit;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_bradanix_bradanix_model_unit_DepartmentRealmProxy;
import io.realm.com_bradanix_bradanix_model_unit_DepartmentRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * NON_NULL drops null fields from JSON output; listing the Realm proxy class under implementations
 * lets a proxy instance be parcelled like a plain Department.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "id",
    "name"
})
@Parcel(analyze={Department.class},
        value= Parcel.Serialization.BEAN,
        implementations = { com_bradanix_bradanix_model_unit_DepartmentRealmProxy.class })
public class Department extends RealmObject implements Serializable,
        com_bradanix_bradanix_model_unit_DepartmentRealmProxyInterface {

    // Realm primary key; being an Integer it can be null, which the parcel form encodes with a -1
    // marker.
    @JsonProperty("id")
    @PrimaryKey
    private Integer id;
    @JsonProperty("name")
    private String name;


    public Department() {
        // Only a Realm proxy instance has its object context injected; a plain new Department
        // skips this step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @JsonProperty("id")
    public Integer getId() {
        return realmGet$id();
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        realmSet$id(id);
    }

    @JsonProperty("name")
    public String getName() {
        return realmGet$name();
    }

    @JsonProperty("name")
    public void setName(String name) {
        realmSet$name(name);
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$id(Integer value) {
        this.id = value;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }
}
