/*
 * Realm-stored record pairing a name and user id with an action string, read from the JSON keys
 * name, user_id and action. Its getters and setters pass through realmGet$/realmSet$ accessors, so
 * a Realm proxy can serve the values from managed storage. It is Serializable, which lets
 * Message$$Parcelable write it with writeSerializable.
 */
package com.bradanix.bradanix.model.chat;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.com_bradanix_bradanix_model_chat_MetaParticipantsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class MetaParticipants extends RealmObject implements Serializable,
        com_bradanix_bradanix_model_chat_MetaParticipantsRealmProxyInterface {

    @JsonProperty("name")
    private String name;
    @JsonProperty("user_id")
    private Integer userId;
    @JsonProperty("action")
    private String action;

    public MetaParticipants() {
        // On a proxy subclass, this attaches the Realm object context before any accessor can run;
        // an unmanaged instance skips it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @JsonProperty("action")
    public String getAction() {
        return realmGet$action();
    }

    @JsonProperty("action")
    public void setAction(String action) {
        realmSet$action(action);
    }

    @JsonProperty("user_id")
    public Integer getUserId() {
        return realmGet$userId();
    }

    @JsonProperty("user_id")
    public void setUserId(Integer userId) {
        realmSet$userId(userId);
    }

    @JsonProperty("name")
    public String getName() {
        return realmGet$name();
    }

    @JsonProperty("name")
    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     * Plain field access on an unmanaged instance; a Realm proxy overrides these methods to use
     * its row instead.
     */
    @Override
    public String realmGet$action() {
        return action;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public Integer realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$action(String action) {
        this.action = action;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$userId(Integer userId) {
        this.userId = userId;
    }
}
