/*
 * Models a node in a tree of units (parent, children, level, type, stats and departments). Realm
 * persists it, Jackson maps it to and from JSON, and Parceler packs it into Android parcels
 * through Unit$$Parcelable using its bean getters and setters. Public accessors go through
 * realmGet$/realmSet$ methods, so a managed Realm proxy can supply stored values, while on a plain
 * instance those methods read and write the private fields. equals and hashCode rest on the
 * integer id alone, which is also the Realm primary key.
 */
package com.bradanix.bradanix.model.user;

import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.groups.Stats;
import com.bradanix.bradanix.model.unit.Department;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.com_bradanix_bradanix_model_user_UnitRealmProxy;
import io.realm.com_bradanix_bradanix_model_user_UnitRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.ParcelPropertyConverter;

/**
 * BEAN serialization makes Parceler use the getters and setters. Listing the Realm proxy class as
 * an implementation lets a managed instance be parcelled by the same wrapper.
 */
@org.parceler.Parcel(analyze = { Unit.class }, implementations = { com_bradanix_bradanix_model_user_UnitRealmProxy.class }, value = org.parceler.Parcel.Serialization.BEAN)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "name",
        "url"
})
public class Unit extends RealmObject implements Serializable,
        com_bradanix_bradanix_model_user_UnitRealmProxyInterface {

    // The Realm primary key. equals and hashCode use only this value.
    @PrimaryKey
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("url")
    private String url;
    // Realm does not persist this list, so it lives only on the Java object and is set from JSON,
    // a parcel or a direct setter call.
    @Ignore
    @JsonProperty("children")
    private List<Unit> children;

    @JsonProperty("selectable")
    private Boolean selectable;
    @JsonProperty("group")
    private Boolean group;
    // Kept out of Realm storage and out of Jackson's declared properties. It holds unknown JSON
    // keys, which getAdditionalProperties writes back out.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    @JsonProperty("unit_type")
    private String unitType;

    @JsonProperty("falldown")
    private Boolean falldown;

    @JsonProperty("parent")
    private Unit parent;

    @JsonProperty("level")
    private Integer level;

    @JsonProperty("stats")
    private Stats stats;

    // Parcelled by RealmListParcelConverter, whose toParcel and fromParcel calls sit at fixed
    // positions in Unit$$Parcelable.
    @JsonProperty("departments")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<Department> departments;

    /**
     * No args constructor for use in serialization
     */
    public Unit() {
        // For a managed proxy instance, Realm's object context is injected first so that later
        // accessor calls work against it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.children = null;
        realmSet$departments(null);
        additionalProperties = new HashMap<>();
    }

    @Override
    public Boolean realmGet$falldown() {
        return falldown;
    }

    @Override
    public void realmSet$falldown(Boolean falldown) {
        this.falldown = falldown;
    }

    @JsonProperty("id")
    public Integer getId() {
        return realmGet$id();
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        realmSet$id(id);
    }

    @JsonProperty("name")
    public String getName() {
        return realmGet$name();
    }

    @JsonProperty("name")
    public void setName(String name) {
        realmSet$name(name);
    }

    @JsonProperty("url")
    public String getUrl() {
        return realmGet$url();
    }

    @JsonProperty("url")
    public void setUrl(String url) {
        realmSet$url(url);
    }

    @JsonProperty("children")
    public List<Unit> getChildren() {
        // Unlike the other properties, children is read and written directly, because it has no
        // realmGet$/realmSet$ accessor.
        return children;
    }

    @JsonProperty("children")
    public void setChildren(List<Unit> children) {
        this.children = children;
    }

    @JsonProperty("selectable")
    public Boolean getSelectable() {
        return realmGet$selectable();
    }

    @JsonProperty("selectable")
    public void setSelectable(Boolean selectable) {
        realmSet$selectable(selectable);
    }

    @JsonProperty("group")
    public Boolean getGroup() {
        return realmGet$group();
    }

    @JsonProperty("group")
    public void setGroup(Boolean group) {
        realmSet$group(group);
    }

    // Returns the live map, not a copy. Jackson writes each entry as a top-level JSON field, so
    // unknown keys survive a read-then-write round trip.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("unit_type")
    public String getUnitType() {
        return realmGet$unitType();
    }

    @JsonProperty("unit_type")
    public void setUnitType(String unitType) {
        realmSet$unitType(unitType);
    }

    @JsonProperty("falldown")
    public Boolean getFalldown() {
        return this.realmGet$falldown();
    }

    @JsonProperty("falldown")
    public void setFalldown(Boolean falldown) {
        realmSet$falldown(falldown);
    }


    // The parent is itself a Unit, so a nested parent chain in JSON or a parcel builds one Unit
    // per level.
    @JsonProperty("parent")
    public Unit getParent() {
        return realmGet$parent();
    }

    @JsonProperty("parent")
    public void setParent(Unit unit) {
        realmSet$parent(unit);
    }


    @JsonProperty("level")
    public Integer getLevel() {
        return realmGet$level();
    }

    @JsonProperty("level")
    public void setLevel(Integer integer) {
        realmSet$level(integer);
    }


    @JsonProperty("stats")
    public Stats getStats() {
        return realmGet$stats();
    }

    @JsonProperty("stats")
    public void setStats(Stats stats) {
        realmSet$stats(stats);
    }

    // Jackson calls this for each unrecognised JSON key, and a repeated key replaces the earlier
    // value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }


    @JsonProperty("departments")
    public RealmList<Department> getDepartments() {
        return realmGet$departments();
    }



    @JsonProperty("departments")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setDepartments(RealmList<Department> departments) {
        realmSet$departments(departments);
    }

    @Override
    public String toString() {
        // Leaves out level, stats and departments. parent and children are printed through their
        // own toString.
        return "Unit{" +
                "id=" + this.getId() +
                ", name='" + this.getName() + '\'' +
                ", url='" + this.getUrl() + '\'' +
                ", children=" + children +
                ", selectable=" + this.getSelectable() +
                ", group=" + this.getGroup() +
                ", unitType=" + this.getUnitType() +
                ", falldown=" + this.getFalldown() +
                ", parent=" + this.getParent() +
                ", additionalProperties=" + additionalProperties +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        // Any failure counts as unequal: a non-Unit argument throws ClassCastException, and a null
        // argument or a null id on this object throws NullPointerException, and both are caught.
        // Two Units with id 5 are equal whatever their other fields hold.
        try {
            Unit unit = (Unit) obj;
            return (this.getId().equals(unit.getId()));
        } catch (Exception e) {
            return false;
        }

    }


    @Override
    public int hashCode() {
        // Agrees with equals by hashing only the id: id 5 gives 155, and a null id gives 0. The
        // multiplication wraps on overflow, which still gives equal hashes for equal ids.
        if (realmGet$id() != null) {
            Integer result = realmGet$id() * 31;
            return result.intValue();
        } else {
            return 0;
        }

    }


    // Returns a raw RealmList to match the proxy interface. getDepartments hands the same list
    // back typed as RealmList<Department>.
    @Override
    public RealmList realmGet$departments() {
        return this.departments;
    }

    @Override
    public Boolean realmGet$group() {
        return this.group;
    }

    @Override
    public Integer realmGet$id() {
        return this.id;
    }

    @Override
    public Integer realmGet$level() {
        return this.level;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    // On a plain instance the parent is just this field, while a managed proxy's override supplies
    // the stored link.
    @Override
    public Unit realmGet$parent() {
        return this.parent;
    }

    @Override
    public Boolean realmGet$selectable() {
        return this.selectable;
    }

    @Override
    public Stats realmGet$stats() {
        return this.stats;
    }

    @Override
    public String realmGet$unitType() {
        return this.unitType;
    }

    @Override
    public String realmGet$url() {
        return this.url;
    }

    @Override
    public void realmSet$departments(RealmList departments) {
        this.departments = departments;
    }

    @Override
    public void realmSet$group(Boolean group) {
        this.group = group;
    }

    @Override
    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public void realmSet$level(Integer level) {
        this.level = level;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$parent(Unit parent) {
        this.parent = parent;
    }

    @Override
    public void realmSet$selectable(Boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public void realmSet$stats(Stats stats) {
        this.stats = stats;
    }

    @Override
    public void realmSet$unitType(String unitType) {
        this.unitType = unitType;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
