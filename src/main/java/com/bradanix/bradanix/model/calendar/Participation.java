/*
 * Holds an event's participation summary: the invited, accepted and rejected counts, an enabled
 * flag, an optional rsvp value and the list of participating users. Jackson reads it from JSON,
 * Realm stores it with the users as a RealmList, and Parceler handles it as a bean, with a
 * converter on setParticipants for the list. Null fields are left out of JSON output, and the
 * three counts are written first, in the listed order.
 */
package com.bradanix.bradanix.model.calendar;

import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.user.User;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_bradanix_bradanix_model_calendar_ParticipationRealmProxy;

import java.io.Serializable;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

@Parcel(analyze = Participation.class, implementations = com_bradanix_bradanix_model_calendar_ParticipationRealmProxy.class, value = Parcel.Serialization.BEAN)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "invited",
        "accepted",
        "rejected"
})
public class Participation extends RealmObject implements Serializable {

    // Three fixed codes, 0, 1 and 2; no method here compares them with rsvp or with the counts.
    public static final int INVITED = 0;
    public static final int ACCEPTED = 1;
    public static final int REJECTED = 2;

    // Primitive, so a missing JSON key leaves 0 rather than null, and NON_NULL output still
    // includes the field.
    @JsonProperty("invited")
    private int invited;
    @JsonProperty("accepted")
    private int accepted;
    @JsonProperty("rejected")
    private int rejected;
    @JsonProperty("enabled")
    private boolean enabled;
    // Boxed so it can be null; the parcel marks null with -1 before any value.
    @JsonProperty("rsvp")
    private Integer rsvp;
    // A Realm link list, which stays null when the JSON has no participants key and nothing sets
    // it.
    @JsonProperty("participants")
    private RealmList<User> participants;

    /**
     * No args constructor for use in serialization
     *
     */
    public Participation() {
    }

    /**
     *
     * @return
     *     The invited
     */
    public int getInvited() {
        return invited;
    }

    /**
     *
     * @param invited
     *     The invited
     */
    public void setInvited(int invited) {
        this.invited = invited;
    }

    public int getAccepted() {
        return accepted;
    }

    public void setAccepted(int accepted) {
        this.accepted = accepted;
    }

    public int getRejected() {
        return rejected;
    }

    public void setRejected(int rejected) {
        this.rejected = rejected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Integer getRsvp() {
        return rsvp;
    }

    public void setRsvp(Integer rsvp) { this.rsvp = rsvp; }

    @JsonProperty("participants")
    public RealmList<User> getParticipants() {
        return participants;
    }

    @JsonProperty("participants")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setParticipants(RealmList<User> participants) {
        this.participants = participants;
    }

    // Labels itself Participants and lists only the three counts, so enabled, rsvp and the user
    // list do not appear in the text.
    @Override
    public String toString() {
        return "Participants{" +
                "invited=" + invited +
                ", accepted=" + accepted +
                ", rejected=" + rejected +
                '}';
    }
}
