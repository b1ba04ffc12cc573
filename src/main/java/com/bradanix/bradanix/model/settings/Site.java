/*
 * Describes a site through seven string properties read from JSON and stored through Realm, plus a
 * list of hostnames that Realm does not store. The string properties pass through realmGet$ and
 * realmSet$ accessors like the other models in this package. The hostnames getter and setter use
 * the field directly, since the list has no Realm accessor. JSON keys that match no property
 * collect in a map kept only in memory.
 */
package com.bradanix.bradanix.model.settings;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_bradanix_bradanix_model_settings_SiteRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Null properties, including a never-set hostnames, are skipped when writing.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)

@JsonPropertyOrder({
        "name",
        "tagline",
        "headline"
})
public class Site
        extends RealmObject
        implements Serializable, com_bradanix_bradanix_model_settings_SiteRealmProxyInterface
{


    @JsonProperty("name")
    private String name;
    @JsonProperty("status")
    private String status;
    @JsonProperty("tagline")
    private String tagline;
    @JsonProperty("headline")
    private String headline;
    // The JSON key differs in spelling from the field; the @JsonProperty name is what Jackson
    // matches, here and for terms_link.
    @JsonProperty("legal_name")
    private String legalName;
    @JsonProperty("identifier")
    private String identifier;
    @JsonProperty("terms_link")
    private String termsLink;
    // Excluded from both Jackson's field mapping and Realm's schema; it is filled only by the
    // any-setter and written only by the any-getter.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;
    // With @Ignore, Realm keeps no column for the list, so a Site read back from the database
    // starts with hostnames null until something sets it.
    @JsonProperty("hostnames")
    @Ignore
    private List<String> hostnames;

    /**
     * No args constructor for use in serialization
     *
     */
    public Site() {
        // The proxy's Realm context is injected before the fields below are initialised.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        additionalProperties = new HashMap<String, Object>();
        // Null rather than an empty list, so under NON_NULL a Site without hostnames writes no
        // "hostnames" key instead of an empty array.
        hostnames = null;
    }


    @JsonProperty("name")
    public String getName() {
        return realmGet$name();
    }

    @JsonProperty("name")
    public void setName(String name) {
        realmSet$name(name);
    }

    @JsonProperty("status")
    public String getStatus() {
        return realmGet$status();
    }

    @JsonProperty("status")
    public void setStatus(String status) {
        realmSet$status(status);
    }

    @JsonProperty("tagline")
    public String getTagline() {
        return realmGet$tagline();
    }

    @JsonProperty("tagline")
    public void setTagline(String tagline) {
        realmSet$tagline(tagline);
    }

    @JsonProperty("headline")
    public String getHeadline() {
        return realmGet$headline();
    }

    @JsonProperty("headline")
    public void setHeadline(String headline) {
        realmSet$headline(headline);
    }

    @JsonProperty("legal_name")
    public String getLegalName() {
        return realmGet$legalName();
    }

    @JsonProperty("legal_name")
    public void setLegalName(String legalName) {
        realmSet$legalName(legalName);
    }

    @JsonProperty("identifier")
    public String getIdentifier() {
        return realmGet$identifier();
    }

    @JsonProperty("identifier")
    public void setIdentifier(String identifier) {
        realmSet$identifier(identifier);
    }

    @JsonProperty("terms_link")
    public String getTermsLink() {
        return realmGet$termsLink();
    }

    @JsonProperty("terms_link")
    public void setTermsLink(String termsLink) {
        realmSet$termsLink(termsLink);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Receives only keys that none of the eight mapped properties claim, so "hostnames" never ends
    // up here; a duplicate key keeps its last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // Reads the field itself, not a realmGet$ accessor, so even on a managed proxy it returns only
    // what this Java instance was given.
    @JsonProperty("hostnames")
    public List<String> getHostnames() {
        return hostnames;
    }

    // Stores the caller's list reference as is; nothing is copied and nothing is written to Realm.
    @JsonProperty("hostnames")
    public void setHostnames(List<String> hostnames) {
        this.hostnames = hostnames;
    }

    // The accessors below cover the seven strings only, and the public getters and setters above
    // delegate to them so a managed proxy can substitute stored values.
    @Override
    public String realmGet$headline() {
        return headline;
    }

    @Override
    public String realmGet$identifier() {
        return identifier;
    }

    @Override
    public String realmGet$legalName() {
        return legalName;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$tagline() {
        return tagline;
    }

    @Override
    public String realmGet$termsLink() {
        return termsLink;
    }

    @Override
    public void realmSet$headline(String headline) {
        this.headline = headline;
    }

    @Override
    public void realmSet$identifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public void realmSet$legalName(String legalName) {
        this.legalName = legalName;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$tagline(String tagline) {
        this.tagline = tagline;
    }

    @Override
    public void realmSet$termsLink(String termsLink) {
        this.termsLink = termsLink;
    }
}
