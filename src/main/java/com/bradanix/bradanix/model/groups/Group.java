/*
 * Represents a group as the server sends it and as the app stores it. Jackson binds JSON keys to
 * the fields, Realm persists the group with id as its primary key, and Group$$Parcelable copies it
 * between Android components. Every public getter and setter goes through a realmGet$/realmSet$
 * accessor, so a Realm proxy subclass can override those accessors and read from the database. On
 * a plain instance the accessors just use the fields. Permissions and membership use custom
 * Jackson deserializers, unknown JSON keys go to additionalProperties, and equals compares groups
 * by id alone.
 */
package com.bradanix.bradanix.model.groups;

import com.bradanix.bradanix.common.MembershipDeserializer;
import com.bradanix.bradanix.common.PermissionsDeserializer;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.news.Interaction;
import com.bradanix.bradanix.model.user.Membership;
import com.bradanix.bradanix.model.user.Permissions;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.com_bradanix_bradanix_model_groups_GroupRealmProxy;
import io.realm.com_bradanix_bradanix_model_groups_GroupRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

/**
 * Null fields are omitted from JSON output. The Parcel annotation makes the wrapper use getters
 * and setters and lists the Realm proxy so that proxy instances can be wrapped as Group.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "id",
    "content_type",
    "name",
    "description",
    "type",
    "stats",
    "permissions",
    "url",
    "user_stats"
})
@Parcel(value = Parcel.Serialization.BEAN,
        analyze = {Group.class},
        implementations = {com_bradanix_bradanix_model_groups_GroupRealmProxy.class})
public class Group extends RealmObject implements Serializable,
        com_bradanix_bradanix_model_groups_GroupRealmProxyInterface
{

    // Realm primary key that identifies a stored group; equals compares groups on this value as
    // well.
    @JsonProperty("id")
    @PrimaryKey
    private Integer id;

    @JsonProperty("content_type")
    private String contentType;

    @JsonProperty("name")
    private String name;

    @JsonProperty("description")
    private String description;

    @JsonProperty("auto")
    private Auto auto;

    @JsonProperty("type")
    private String type;

    @JsonProperty("stats")
    private Stats stats;

    // Decoded with PermissionsDeserializer instead of Jackson's default binding.
    @JsonProperty("permissions")
    @JsonDeserialize(using = PermissionsDeserializer.class)
    private Permissions permissions;

    @JsonProperty("url")
    private String url;

    @JsonProperty("user_stats")
    private UserStats userStats;

    @JsonProperty(value = "interaction")
    private Interaction interaction;


    @JsonProperty("image")
    private File image;

    // Decoded with MembershipDeserializer; the parcel wrapper writes it with Java serialization.
    @JsonProperty("membership")
    @JsonDeserialize(using = MembershipDeserializer.class)
    private Membership membership;

    // Has no Jackson annotation of its own, but Realm stores it and the parcel wrapper carries it
    // like the other fields.
    private String tab;

    // Excluded from JSON property binding and from Realm storage; it only collects extra JSON keys
    // and is not written into a parcel.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties ;

    /**
     * No args constructor for use in serialization
     *
     */
    public Group() {
        // A Realm proxy needs its object context set before any accessor runs; plain instances
        // skip this step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy)this).realm$injectObjectContext();

        }
        // Created for every instance so that setAdditionalProperty can always put into it.
        this.additionalProperties = new HashMap<String, Object>();

    }

    public String getTab() {
        // Like every public accessor here, this goes through realmGet$/realmSet$ so that a proxy
        // override is used.
        return realmGet$tab();
    }

    public void setTab(String tab) {
        realmSet$tab(tab);
    }

    @JsonProperty("id")
    public Integer getId() {
        return realmGet$id();
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        realmSet$id(id);
    }

    @JsonProperty("content_type")
    public String getContentType() {
        return realmGet$contentType();
    }

    @JsonProperty("content_type")
    public void setContentType(String contentType) {
        realmSet$contentType(contentType);
    }

    @JsonProperty("name")
    public String getName() {
        return realmGet$name();
    }

    @JsonProperty("name")
    public void setName(String name) {
        realmSet$name(name);
    }

    @JsonProperty("description")
    public String getDescription() {
        return realmGet$description();
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        realmSet$description(description);
    }

    @JsonProperty("type")
    public String getType() {
        return realmGet$type();
    }

    @JsonProperty("type")
    public void setType(String type) {
        realmSet$type(type);
    }

    @JsonProperty("stats")
    public Stats getStats() {
        return realmGet$stats();
    }

    @JsonProperty("stats")
    public void setStats(Stats stats) {
        realmSet$stats(stats);
    }

    @JsonProperty("auto")
    public Auto getAuto() {
        return realmGet$auto();
    }

    @JsonProperty("auto")
    public void setAuto(Auto auto) {
        realmSet$auto(auto);
    }

    @JsonProperty(value = "interaction")
    public void setInteraction(Interaction interaction) {
        realmSet$interaction(interaction);
    }

    @JsonProperty(value = "interaction")
    public Interaction getInteraction() {
        return realmGet$interaction();
    }

    @JsonProperty("permission")
    public Permissions getPermissions() {
        return realmGet$permissions();
    }

    @JsonProperty("permission")
    public void setPermissions(Permissions permissions) {
        realmSet$permissions(permissions);
    }

    @JsonProperty("url")
    public String getUrl() {
        return realmGet$url();
    }

    @JsonProperty("url")
    public void setUrl(String url) {
        realmSet$url(url);
    }

    @JsonProperty("user_stats")
    public UserStats getUserStats() {
        return realmGet$userStats();
    }

    @JsonProperty("user_stats")
    public void setUserStats(UserStats userStats) {
        realmSet$userStats(userStats);
    }

    @JsonProperty("image")
    public File getImage() {
        return realmGet$image();
    }

    @JsonProperty("image")
    public void setImage(File image) {
        realmSet$image(image);
    }

    @JsonProperty("membership")
    public Membership getMembership() {
        return realmGet$membership();
    }

    @JsonProperty("membership")
    public void setMembership(Membership membership) {
        realmSet$membership(membership);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated unknown key overwrites the value stored earlier.
        this.additionalProperties.put(name, value);
    }


    // Two groups are equal when this group's id equals the other group's id, whatever their other
    // fields hold; for example, two groups with id 5 but different names are equal. A non-Group
    // argument fails the cast, and a null argument or a null id on this group throws inside
    // getId().equals. Each of those exceptions is caught and the result is false. A Group argument
    // with a null id also gives false, because Integer.equals(null) is false.
    @Override
    public boolean equals(Object obj) {
        try {
            Group inGroup = (Group) obj;

            return (this.getId().equals(inGroup.getId()));
        }
        catch (Exception e){
            return false;
        }
    }

    // Plain-object versions of the proxy interface accessors; on an unmanaged instance they read
    // the fields directly.
    @Override
    public Auto realmGet$auto() {
        return auto;
    }

    @Override
    public String realmGet$contentType() {
        return contentType;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public File realmGet$image() {
        return image;
    }

    @Override
    public Interaction realmGet$interaction() {
        return interaction;
    }

    @Override
    public Membership realmGet$membership() {
        return membership;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public Permissions realmGet$permissions() {
        return permissions;
    }

    @Override
    public Stats realmGet$stats() {
        return stats;
    }

    @Override
    public String realmGet$tab() {
        return tab;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public UserStats realmGet$userStats() {
        return userStats;
    }

    // The matching setters write the fields directly on an unmanaged instance.
    @Override
    public void realmSet$auto(Auto auto) {
        this.auto = auto;
    }

    @Override
    public void realmSet$contentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public void realmSet$image(File image) {
        this.image = image;
    }

    @Override
    public void realmSet$interaction(Interaction interaction) {
        this.interaction = interaction;
    }

    @Override
    public void realmSet$membership(Membership membership) {
        this.membership = membership;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$permissions(Permissions permissions) {
        this.permissions = permissions;
    }

    @Override
    public void realmSet$stats(Stats stats) {
        this.stats = stats;
    }

    @Override
    public void realmSet$tab(String tab) {
        this.tab = tab;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$userStats(UserStats userStats) {
        this.userStats = userStats;
    }
}
