/*
 * Holds three string settings that arrive in a JSON object under the keys provider, key and
 * cluster, and makes them storable as a Realm model. Jackson fills the fields through the
 * annotated setters, and each setter forwards to the matching realmSet$ accessor. The getters read
 * back through realmGet$, so a Realm-managed proxy that overrides those accessors serves stored
 * values, while a plain instance just uses its own fields. Keys Jackson does not recognise land in
 * a map that is kept only in memory.
 */
package com.bradanix.bradanix.model.settings;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_bradanix_bradanix_model_settings_BroadcastRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Broadcast  extends RealmObject implements Serializable,
        com_bradanix_bradanix_model_settings_BroadcastRealmProxyInterface
{

    @JsonProperty("provider")
    private String provider;
    @JsonProperty("key")
    private String key;
    @JsonProperty("cluster")
    private String cluster;
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    /**
     * No args constructor for use in serialization
     *
     */
    public Broadcast() {
        // A managed proxy needs its Realm context injected before any accessor runs.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Every instance starts with an empty map, proxies included, so setAdditionalProperty
        // never meets a null map.
        additionalProperties = new HashMap<String, Object>();
    }

    /**
     *
     * @return
     *     The provider
     */
    @JsonProperty("provider")
    public String getProvider() {
        return realmGet$provider();
    }

    @JsonProperty("provider")
    public void setProvider(String provider) {
        realmSet$provider(provider);
    }

    /**
     *
     * @return
     *     The key
     */
    @JsonProperty("key")
    public String getKey() {
        return realmGet$key();
    }

    @JsonProperty("key")
    public void setKey(String key) {
        realmSet$key(key);
    }

    /**
     *
     * @return
     *     The cluster
     */
    @JsonProperty("cluster")
    public String getCluster() {
        return realmGet$cluster();
    }

    @JsonProperty("cluster")
    public void setCluster(String cluster) {
        realmSet$cluster(cluster);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Jackson calls this once for each key that matches none of the three properties; a repeated
     * key overwrites the earlier value, so two "region" entries keep only the last.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public String realmGet$cluster() {
        return cluster;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$provider() {
        return provider;
    }

    @Override
    public void realmSet$cluster(String cluster) {
        this.cluster = cluster;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$provider(String provider) {
        this.provider = provider;
    }

}
