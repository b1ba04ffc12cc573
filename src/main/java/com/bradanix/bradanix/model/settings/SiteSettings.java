/*
 * Sits at the root of the settings tree and maps one JSON object onto the other models. The site,
 * images, colors, modules and broadcast keys become Site, Look, Colors, Modules and Broadcast
 * objects, and login becomes a RealmList of LoginData. Every property goes through realmGet$ and
 * realmSet$ accessors, so a managed proxy that overrides them serves the stored objects and list.
 * The login list also carries a Parceler converter for packing into an Android Parcel. Unknown
 * top-level keys collect in a map kept only in memory.
 */
package com.bradanix.bradanix.model.settings;

import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.service.LoginData;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_bradanix_bradanix_model_settings_SiteSettingsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.ParcelPropertyConverter;

/**
 * Null children are omitted on output, so a settings object without broadcast writes no
 * "broadcast" key.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)

@JsonPropertyOrder({
        "site",
        "colors",
        "modules"
})
public class SiteSettings
        extends RealmObject
        implements Serializable, com_bradanix_bradanix_model_settings_SiteSettingsRealmProxyInterface
{


    @JsonProperty("site")
    private Site site;
    // The JSON key is "images" but the value is a Look; getImages and setImages keep the JSON
    // name.
    @JsonProperty("images")
    private Look images;
    @JsonProperty("colors")
    private Colors colors;
    @JsonProperty("modules")
    private Modules modules;
    @JsonProperty("broadcast")
    private Broadcast broadcast;
    // Tells Parceler to use RealmListParcelConverter for this field whenever the object is wrapped
    // into a Parcel.
    @JsonProperty("login")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<LoginData> login;
    // Neither persisted by Realm nor serialised as a field; its entries are flattened into the
    // top-level JSON by the any-getter.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    /**
     * No args constructor for use in serialization
     *
     */
    public SiteSettings() {
        // Injects the Realm context for a managed proxy before anything else runs.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        additionalProperties = new HashMap<String, Object>();
    }


    /**
     *
     * @return
     *     The configuring login data
     */
    @JsonProperty("login")
    public RealmList<LoginData> getLogin() {
        return realmGet$login();
    }

    /**
     *
     * @param logins - configuring login data
     */
    @JsonProperty("login")
    public void setLogin(RealmList<LoginData> logins) {
        // On an unmanaged instance the field holds the caller's list itself, so later additions to
        // that list are visible through getLogin.
        realmSet$login(logins);
    }

    /**
     *
     * @return
     *     The site
     */
    @JsonProperty("site")
    public Site getSite() {
        return realmGet$site();
    }

    /**
     *
     * @param site - The site
     */
    @JsonProperty("site")
    public void setSite(Site site) {
        realmSet$site(site);
    }

    /**
     *
     * @return
     *     The images
     */
    @JsonProperty("images")
    public Look getImages() {
        return realmGet$images();
    }

    @JsonProperty("images")
    public void setImages(Look images) {
        realmSet$images(images);
    }

    /**
     *
     * @return
     *     The colors
     */
    @JsonProperty("colors")
    public Colors getColors() {
        return realmGet$colors();
    }

    @JsonProperty("colors")
    public void setColors(Colors colors) {
        realmSet$colors(colors);
    }

    /**
     *
     * @return
     *     The modules
     */
    @JsonProperty("modules")
    public Modules getModules() {
        return realmGet$modules();
    }

    @JsonProperty("modules")
    public void setModules(Modules modules) {
        realmSet$modules(modules);
    }


    /**
     *
     * @return
     *     The broadcast
     */
    @JsonProperty("broadcast")
    public Broadcast getBroadcast() {
        return realmGet$broadcast();
    }

    @JsonProperty("broadcast")
    public void setBroadcast(Broadcast broadcast) {
        realmSet$broadcast(broadcast);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Jackson calls this for each top-level key that is not one of the six properties; a
        // repeated key overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }


    // Builds the text from the realmGet$ accessors so a managed proxy prints stored values.
    // Broadcast is left out, and each nested object appears through its own toString.
    @Override
    public String toString() {
        return "SiteSettings{" +
                "site=" + realmGet$site() +
                ", images=" + realmGet$images() +
                ", colors=" + realmGet$colors() +
                ", modules=" + realmGet$modules() +
                ", additionalProperties=" + additionalProperties +
                ", login=" + realmGet$login() +
                '}';
    }

    @Override
    public Broadcast realmGet$broadcast() {
        return broadcast;
    }

    @Override
    public Colors realmGet$colors() {
        return colors;
    }

    @Override
    public Look realmGet$images() {
        return images;
    }

    // Returned as a raw RealmList; getLogin hands it out as RealmList<LoginData> through an
    // unchecked conversion, so element types are not checked here.
    @Override
    public RealmList realmGet$login() {
        return login;
    }

    @Override
    public Modules realmGet$modules() {
        return modules;
    }

    @Override
    public Site realmGet$site() {
        return site;
    }

    @Override
    public void realmSet$broadcast(Broadcast broadcast) {
        this.broadcast = broadcast;
    }

    @Override
    public void realmSet$colors(Colors colors) {
        this.colors = colors;
    }

    @Override
    public void realmSet$images(Look images) {
        this.images = images;
    }

    @Override
    public void realmSet$login(RealmList login) {
        this.login = login;
    }

    @Override
    public void realmSet$modules(Modules modules) {
        this.modules = modules;
    }

    @Override
    public void realmSet$site(Site site) {
        this.site = site;
    }

}
