/*
 * Holds two Realm lists, one of units and one of user types, as a Realm object that Jackson binds
 * from JSON and Parceler can pack into an Android Parcel. The public accessors go through
 * realmGet$ and realmSet$ methods that use the fields directly, so a subclass that overrides them,
 * such as the Realm proxy, can supply the values instead. JSON keys with no matching property are
 * kept in a side map and written back out with the rest.
 */
package com.bradanix.bradanix.model.groups;

import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.user.Unit;
import com.bradanix.bradanix.model.user.UserType;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_bradanix_bradanix_model_groups_AutoRealmProxy;
import io.realm.com_bradanix_bradanix_model_groups_AutoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * BEAN mode makes Parceler go through the getters and setters, and listing the proxy class lets
 * the generated wrapper accept a Realm-managed Auto as well as a plain one.
 */
@Parcel(value = Parcel.Serialization.BEAN,
        analyze = Auto.class,
        implementations = com_bradanix_bradanix_model_groups_AutoRealmProxy.class)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
})
public class Auto extends RealmObject implements Serializable,
        com_bradanix_bradanix_model_groups_AutoRealmProxyInterface {

    // The converter named here handles each list on its way into and out of a parcel.
    @JsonProperty("units")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<Unit> units;
    @JsonProperty("userTypes")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<UserType> userTypes;
    // Not stored by Realm; Jackson fills it through the any-setter and emits its entries through
    // the any-getter.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    /**
     * No args constructor for use in serialization
     */
    public Auto() {
        // Runs only for a Realm proxy subclass and binds it to its Realm context; a plain new Auto
        // skips the call.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.additionalProperties = new HashMap<>();
    }

    /**
     * @return The units
     */
    @JsonProperty("units")
    public RealmList<Unit> getUnits() {
        return realmGet$units();
    }

    /**
     * @param units The units
     */
    @JsonProperty("units")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setUnits(RealmList<Unit> units) {
        realmSet$units(units);
    }

    /**
     * @return The userTypes
     */
    @JsonProperty("userTypes")
    public RealmList<UserType> getUserTypes() {
        return realmGet$userTypes();
    }

    /**
     * @param userTypes The userTypes
     */
    @JsonProperty("userTypes")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setUserTypes(RealmList<UserType> userTypes) {
        realmSet$userTypes(userTypes);
    }

    // Returns the map itself, not a copy, so changes the caller makes show up in the next
    // serialization.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public RealmList realmGet$units() {
        return units;
    }

    @Override
    public RealmList realmGet$userTypes() {
        return userTypes;
    }

    @Override
    public void realmSet$units(RealmList value) {
        this.units = value;
    }

    @Override
    public void realmSet$userTypes(RealmList value) {
        this.userTypes = value;
    }
}
