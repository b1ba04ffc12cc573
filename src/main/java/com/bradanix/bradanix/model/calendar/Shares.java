/*
 * Realm-stored model that holds the list of users an item is shared with. Jackson maps the list to
 * the JSON key "shares". Parceler moves it through the bean getter and setter, using
 * RealmListParcelConverter for the list. The Realm proxy class is declared as an implementation so
 * that managed instances can be parcelled too.
 */
package com.bradanix.bradanix.model.calendar;

import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.user.User;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_bradanix_bradanix_model_calendar_SharesRealmProxy;

import java.io.Serializable;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

@Parcel(implementations = { com_bradanix_bradanix_model_calendar_SharesRealmProxy.class },
        value = Parcel.Serialization.BEAN,
        analyze = { Shares.class })
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"shares"})
public class Shares extends RealmObject implements Serializable {

    // The JSON name "shares" differs from the field name users; with NON_NULL, a null list is left
    // out of the JSON entirely.
    @JsonProperty("shares")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<User> users;

    // Starts with no list, so getUsers returns null until a setter or deserializer assigns one.
    public Shares() {
        users = null;
    }

    @JsonProperty("shares")
    public RealmList<User> getUsers() {
        return users;
    }

    @JsonProperty("shares")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setUsers(RealmList<User> shares_users) {
        this.users = shares_users;
    }

    @Override
    public String toString() {
        return "Shares{" +
                "users=" + users +
                '}';
    }
}
