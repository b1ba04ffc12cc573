/*
 * Holds nine flags (faq, chat, groups, shifts, manuals, calendar, documents, quicklinks, news) as
 * Boolean objects, so each flag can be true, false or null when its key is absent. Jackson writes
 * each flag through its setter into a realmSet$ accessor, and the getters read back through
 * realmGet$, which lets a managed proxy serve stored values. Unknown keys go into an in-memory
 * map. Callers can replace that map wholesale, while the per-key setter is private and reached
 * only by Jackson. Unlike the other models in this package, the class does not implement
 * Serializable.
 */
package com.bradanix.bradanix.model.settings;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_bradanix_bradanix_model_settings_ModulesRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Null flags are left out when writing, so a Modules with only news set to true serialises to just
 * that key plus extra properties; no property order is given, so key order is Jackson's default.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Modules
        extends RealmObject
        implements com_bradanix_bradanix_model_settings_ModulesRealmProxyInterface
{

    /**
     * Being boxed, a flag missing from the JSON stays null, and code that writes if (getFaq())
     * throws NullPointerException on it; Boolean.TRUE.equals(getFaq()) treats null as off.
     */
    @JsonProperty("faq")
    private Boolean faq;
    @JsonProperty("chat")
    private Boolean chat;
    @JsonProperty("groups")
    private Boolean groups;
    @JsonProperty("shifts")
    private Boolean shifts;
    @JsonProperty("manuals")
    private Boolean manuals;
    @JsonProperty("calendar")
    private Boolean calendar;
    @JsonProperty("documents")
    private Boolean documents;
    @JsonProperty("quicklinks")
    private Boolean quicklinks;
    @JsonProperty("news")
    private Boolean news;
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    /**
     * No args constructor for use in serialization
     *
     */
    public Modules() {
        // A managed proxy gets its Realm context before the map is set up or any accessor is used.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Starts empty for every instance; setAdditionalProperties can later swap it for another
        // map.
        additionalProperties = new HashMap<String, Object>();
    }


    /**
     * Like every getter here, returns null rather than false when the key never arrived.
     */
    @JsonProperty("faq")
    public Boolean getFaq() {
        return realmGet$faq();
    }

    @JsonProperty("faq")
    public void setFaq(Boolean faq) {
        realmSet$faq(faq);
    }

    @JsonProperty("chat")
    public Boolean getChat() {
        return realmGet$chat();
    }

    @JsonProperty("chat")
    public void setChat(Boolean chat) {
        realmSet$chat(chat);
    }


    @JsonProperty("groups")
    public Boolean getGroups() {
        return realmGet$groups();
    }

    @JsonProperty("groups")
    public void setGroups(Boolean groups) {
        realmSet$groups(groups);
    }

    @JsonProperty("shifts")
    public Boolean getShifts() {
        return realmGet$shifts();
    }

    @JsonProperty("shifts")
    public void setShifts(Boolean shifts) {
        realmSet$shifts(shifts);
    }

    @JsonProperty("manuals")
    public Boolean getManuals() {
        return realmGet$manuals();
    }

    @JsonProperty("manuals")
    public void setManuals(Boolean manuals) {
        realmSet$manuals(manuals);
    }

    @JsonProperty("calendar")
    public Boolean getCalendar() {
        return realmGet$calendar();
    }

    @JsonProperty("calendar")
    public void setCalendar(Boolean calendar) {
        realmSet$calendar(calendar);
    }

    @JsonProperty("documents")
    public Boolean getDocuments() {
        return realmGet$documents();
    }

    @JsonProperty("documents")
    public void setDocuments(Boolean documents) {
        realmSet$documents(documents);
    }

    @JsonProperty("quicklinks")
    public Boolean getQuicklinks() {
        return realmGet$quicklinks();
    }

    @JsonProperty("quicklinks")
    public void setQuicklinks(Boolean quicklinks) {
        realmSet$quicklinks(quicklinks);
    }

    @JsonProperty("news")
    public Boolean getNews() {
        return realmGet$news();
    }

    @JsonProperty("news")
    public void setNews(Boolean news) {
        realmSet$news(news);
    }

    /**
     * Returns the current map itself, so a caller's edits are written on the next serialisation.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonIgnore
    public void setAdditionalProperties(Map<String, Object> additionalProperties) {
        this.additionalProperties = additionalProperties;
    }

    /**
     * Private, so other code cannot add single entries; Jackson still calls it for each unmatched
     * key because of the annotation, and a repeated key keeps its last value.
     */
    @JsonAnySetter
    private void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * These accessors touch only the fields; the public getters and setters above go through them
     * so that a managed proxy overriding them reads and writes the database instead.
     */
    @Override
    public Boolean realmGet$calendar() {
        return calendar;
    }

    @Override
    public Boolean realmGet$chat() {
        return chat;
    }

    @Override
    public Boolean realmGet$documents() {
        return documents;
    }

    @Override
    public Boolean realmGet$faq() {
        return faq;
    }

    @Override
    public Boolean realmGet$groups() {
        return groups;
    }

    @Override
    public Boolean realmGet$manuals() {
        return manuals;
    }

    @Override
    public Boolean realmGet$news() {
        return news;
    }

    @Override
    public Boolean realmGet$quicklinks() {
        return quicklinks;
    }

    @Override
    public Boolean realmGet$shifts() {
        return shifts;
    }

    @Override
    public void realmSet$calendar(Boolean calendar) {
        this.calendar = calendar;
    }

    @Override
    public void realmSet$chat(Boolean chat) {
        this.chat = chat;
    }

    @Override
    public void realmSet$documents(Boolean documents) {
        this.documents = documents;
    }

    @Override
    public void realmSet$faq(Boolean faq) {
        this.faq = faq;
    }

    @Override
    public void realmSet$groups(Boolean groups) {
        this.groups = groups;
    }

    @Override
    public void realmSet$manuals(Boolean manuals) {
        this.manuals = manuals;
    }

    @Override
    public void realmSet$news(Boolean news) {
        this.news = news;
    }

    @Override
    public void realmSet$quicklinks(Boolean quicklinks) {
        this.quicklinks = quicklinks;
    }

    @Override
    public void realmSet$shifts(Boolean shifts) {
        this.shifts = shifts;
    }

}
