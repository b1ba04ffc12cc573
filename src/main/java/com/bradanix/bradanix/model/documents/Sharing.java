/*
 * Data bean with two User lists and a nullable flag, bound to the JSON keys shares, shared and
 * inheritedShares by Jackson. Parceler makes it parcelable through its getters and setters.
 */
package com.bradanix.bradanix.model.documents;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;

/**
 * Null fields, null lists included, are omitted when Jackson writes JSON, while an empty list is
 * still written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({

})
@Parcel(analyze = Sharing.class, value = Parcel.Serialization.BEAN)
public class Sharing implements Serializable {
    // Setters store the list reference as given, so later changes the caller makes to that list
    // show through the getter.
    @JsonProperty("shares")
    private List<com.bradanix.bradanix.model.user.User> shares;
    @JsonProperty("shared")
    private Boolean shared;
    @JsonProperty("inheritedShares")
    private List<com.bradanix.bradanix.model.user.User> inheritedShares;

    @JsonProperty("shares")
    public List<com.bradanix.bradanix.model.user.User> getShares() {
        return shares;
    }

    @JsonProperty("shares")
    public void setShares(List<com.bradanix.bradanix.model.user.User> shares) {
        this.shares = shares;
    }

    @JsonProperty("shared")
    public Boolean getShared() {
        return shared;
    }

    @JsonProperty("shared")
    public void setShared(Boolean shared) {
        this.shared = shared;
    }

    @JsonProperty("inheritedShares")
    public List<com.bradanix.bradanix.model.user.User> getInheritedShares() {
        return inheritedShares;
    }

    @JsonProperty("inheritedShares")
    public void setInheritedShares(List<com.bradanix.bradanix.model.user.User> inheritedShares) {
        this.inheritedShares = inheritedShares;
    }

}
