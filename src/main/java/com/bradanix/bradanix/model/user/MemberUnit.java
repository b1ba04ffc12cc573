/*
 * Realm-persisted link from a member to a unit, carrying two permission sets, the unit, the
 * department and a list of user types. Jackson fills it from JSON, with both permission sets
 * passing through PermissionsDeserializer. Parceler copies it through its getters and setters
 * (BEAN mode) for both the plain class and its Realm proxy.
 */
package com.bradanix.bradanix.model.user;

import com.bradanix.bradanix.common.PermissionsDeserializer;
import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.unit.Department;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_bradanix_bradanix_model_user_MemberUnitRealmProxy;

import java.io.Serializable;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

@Parcel(analyze = MemberUnit.class, implementations = com_bradanix_bradanix_model_user_MemberUnitRealmProxy.class, value = Parcel.Serialization.BEAN)
public class MemberUnit extends RealmObject implements Serializable {
    /**
     * abilities and permissions share a type and a deserializer but are separate fields, and each
     * gets its own parcel slot.
     */
    @JsonProperty("abilities")
    @JsonDeserialize(using = PermissionsDeserializer.class)
    private Permissions abilities;
    @JsonProperty("unit") private Unit unit;
    @JsonProperty("department") private Department department;
    @JsonProperty("permissions") @JsonDeserialize(using = PermissionsDeserializer.class) private Permissions permissions;
    /**
     * Parceler is told to move this list with RealmListParcelConverter, and the setter repeats
     * that annotation.
     */
    @JsonProperty("userTypes") @ParcelPropertyConverter(RealmListParcelConverter.class) private RealmList<UserType> userTypes;

    /**
     * The list starts as null, not empty, so getUserTypes returns null until JSON or a setter
     * supplies a list.
     */
    public MemberUnit() {
        userTypes = null;
    }

    @JsonProperty("abilities")
    public Permissions getAbilities() {
        return abilities;
    }

    @JsonProperty("abilities")
    public void setAbilities(Permissions abilities) {
        this.abilities = abilities;
    }

    @JsonProperty("unit")
    public Unit getUnit() {
        return unit;
    }

    @JsonProperty("unit")
    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    @JsonProperty("department")
    public Department getDepartment() {
        return department;
    }

    @JsonProperty("department")
    public void setDepartment(Department department) {
        this.department = department;
    }

    @JsonProperty("userTypes")
    public RealmList<UserType> getUserTypes() {
        return userTypes;
    }

    @JsonProperty("userTypes")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setUserTypes(RealmList<UserType> userTypes) {
        this.userTypes = userTypes;
    }

    @JsonProperty("permissions")
    public Permissions getPermissions() {
        return permissions;
    }

    @JsonProperty("permissions")
    public void setPermissions(Permissions permissions) {
        this.permissions = permissions;
    }
}
