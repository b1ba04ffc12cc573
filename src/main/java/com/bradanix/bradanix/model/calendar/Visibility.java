/*
 * Realm-stored model describing who can see a calendar entry: a list of user types, a list of
 * units, and an owner unit. Jackson maps these to the JSON keys "userTypes", "units" and
 * "ownerUnit". NON_NULL leaves unset values out of the output. Parceler uses the bean accessors,
 * with RealmListParcelConverter for the two lists, and lists the Realm proxy class as an
 * implementation.
 */
package com.bradanix.bradanix.model.calendar;

import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.user.Unit;
import com.bradanix.bradanix.model.user.UserType;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_bradanix_bradanix_model_calendar_VisibilityRealmProxy;

import java.io.Serializable;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

@Parcel(implementations = { com_bradanix_bradanix_model_calendar_VisibilityRealmProxy.class },
        value = Parcel.Serialization.BEAN,
        analyze = { Visibility.class })
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "userTypes", "units", "ownerUnit"})
public class Visibility extends RealmObject implements Serializable
{
    @JsonProperty("userTypes")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<UserType>  userTypes;

    // The JSON key is "units" while the Java name is areas; renaming either side breaks the
    // mapping.
    @JsonProperty("units")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<Unit>  areas;

    // No converter here: the owner unit is a single object, and its parcelling is delegated to its
    // own wrapper.
    @JsonProperty("ownerUnit")
    private OwnerUnit ownerUnit;

    // Both lists, like ownerUnit, start null, so callers must check for null before iterating.
    public Visibility() {
        userTypes = null;
        areas = null;
    }

    @JsonProperty("userTypes")
    public RealmList<UserType> getUserTypes() {
        return userTypes;
    }

    // Annotated with the same "units" key as the field and setter, so Jackson treats all three as
    // one property.
    @JsonProperty("units")
    public RealmList<Unit> getAreas() {
        return areas;
    }

    @JsonProperty("userTypes")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setUserTypes(RealmList<UserType> userTypes) {
        this.userTypes = userTypes;
    }

    @JsonProperty("units")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setAreas(RealmList<Unit> areas) {
        this.areas = areas;
    }

    @JsonProperty("ownerUnit")
    public OwnerUnit getOwnerUnit() {
        return ownerUnit;
    }

    @JsonProperty("ownerUnit")
    public void setOwnerUnit(OwnerUnit ownerUnit) {
        this.ownerUnit = ownerUnit;
    }

    @Override
    public String toString() {
        return "Visibility{" +
                "userTypes=" + userTypes +
                ", areas=" + areas +
                ", ownerUnit=" + ownerUnit +
                '}';
    }
}
