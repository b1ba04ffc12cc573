/*
 * Realm object keyed by id that records whether a membership was granted automatically, read from
 * the JSON field "auto". toString prints both values.
 */
package com.bradanix.bradanix.model.user;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class Membership extends RealmObject implements Serializable {
    /**
     * Boolean rather than boolean, so a missing "auto" value stays null instead of becoming false.
     */
    @JsonProperty("auto")
    private Boolean autoMembership;

    @PrimaryKey
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getAutoMembership() {
        return autoMembership;
    }

    public void setAutoMembership(Boolean autoMembership) {
        this.autoMembership = autoMembership;
    }

    @Override
    public String toString() {
        return "Membership{" +
                "auto='" + autoMembership + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
