/*
 * Holds one unit record in three forms: JSON bound by Jackson under the @JsonProperty names, a
 * Realm object whose primary key is id, and a Parceler bean that UnitVM$$Parcelable writes and
 * reads. Public getters and setters for the Realm-stored properties go through the
 * realmGet$/realmSet$ accessors of the proxy interface, which here read and write the plain
 * fields. The proxy class listed in @Parcel can supply managed values through them. children,
 * departments and additionalProperties are marked @Ignore and are reached directly. Equality and
 * hashing depend on id alone.
 */
package com.bradanix.bradanix.model.unit;

import com.bradanix.bradanix.common.PermissionsDeserializer;
import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.groups.Stats;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.supplier.Contact;
import com.bradanix.bradanix.model.user.Permissions;
import com.bradanix.bradanix.model.user.Unit;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.com_bradanix_bradanix_model_unit_UnitVMRealmProxy;
import io.realm.com_bradanix_bradanix_model_unit_UnitVMRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * NON_NULL leaves null properties out of the JSON, and the listed keys are written first in this
 * order. For Parcelable, BEAN mode goes through the getters and setters, and listing the Realm
 * proxy class lets a managed instance be parcelled as a UnitVM.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "id",
    "name",
    "description",
    "image",
    "relationships",
    "unit",
    "delivery",
    "invoicing",
    "opening_hours",
    "features",
    "permissions",
    "url"
})
@Parcel(
    implementations = { com_bradanix_bradanix_model_unit_UnitVMRealmProxy.class },
    value = Parcel.Serialization.BEAN,
    analyze = { UnitVM.class })
public class UnitVM extends RealmObject implements Serializable, com_bradanix_bradanix_model_unit_UnitVMRealmProxyInterface{

    // A nullable Integer primary key. equals and hashCode rely on it alone.
    @JsonProperty("id")
    @PrimaryKey
    private Integer id;

    @JsonProperty("name")
    private String name;
    @JsonProperty("description")
    private String description;
    @JsonProperty("image")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private File image;
    @JsonProperty("relationships")
    private Relationships relationships;
    @JsonProperty("unit")
    private UnitDescription unit;
    @JsonProperty("delivery")
    private Delivery delivery;
    @JsonProperty("invoicing")
    private Invoicing invoicing;
    @JsonProperty("opening_hours")
    private OpeningHours openingHours;
    // The constructors set this to null, so it stays null until a setter, JSON or a parcel
    // supplies a list.
    @JsonProperty("features")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<Feature> features;
    // JSON for permissions is parsed by PermissionsDeserializer rather than by the default bean
    // binding.
    @JsonDeserialize(using = PermissionsDeserializer.class)
    @JsonProperty("permissions")
    private Permissions permissions;
    @JsonProperty("url")
    private String url;

    @JsonProperty("stats")
    private Stats stats;

    @JsonProperty("contact")
    private Contact contact;

    @JsonProperty("parent")
    private Unit parent;

    @JsonProperty("addresses")
    private Addresses addresses;


    // @Ignore keeps this out of Realm storage, but Jackson still binds it and the parcel wrapper
    // still writes it.
    @JsonProperty("children")
    @Ignore
    private List<Unit> children;
    // Nested UnitVM entries, also excluded from Realm storage. In a parcel, each entry goes
    // through RealmListParcelConverter.
    @JsonProperty("departments")
    @Ignore
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<UnitVM> departments;
    // Collects JSON keys that match no declared property. It is neither stored by Realm nor
    // written by UnitVM$$Parcelable, so its contents do not survive a parcel round trip.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;




    // When the instance is a Realm proxy, its object context is injected before any accessor runs.
    // The map is created here so setAdditionalProperty never finds it null.
    public UnitVM() {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$features(null);
        this.additionalProperties = new HashMap<>();

        this.children = null;
        this.departments = null;
    }
    // Runs the same initialisation as the no-argument constructor, then sets id and name through
    // the Realm setters.
    public UnitVM(Integer id, String name) {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$features(null);
        this.additionalProperties = new HashMap<>();

        this.children = null;
        this.departments = null;

        realmSet$id(id);
        realmSet$name(name);
    }

    // Reads the ignored field directly instead of through a Realm accessor.
    @JsonProperty("children")
    public List<Unit> getChildren() {
        return children;
    }

    @JsonProperty("children")
    public void setChildren(List<Unit> children) {
        this.children = children;
    }



    // Like the other Realm-backed getters, this goes through realmGet$ so that a proxy can supply
    // the value.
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

    @JsonProperty("description")
    public String getDescription() {
        return realmGet$description();
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        realmSet$description(description);
    }

    @JsonProperty("image")
    public File getImage() {
        return realmGet$image();
    }

    @JsonProperty("image")
    public void setImage(File image) {
        realmSet$image(image);
    }
    // departments is ignored by Realm, so both accessors touch the field directly.
    @JsonProperty("departments")
    public RealmList<UnitVM> getDepartments() {
        return departments;
    }

    @JsonProperty("departments")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setDepartments(RealmList<UnitVM> departments) {
        this.departments = departments;
    }
    @JsonProperty("relationships")
    public Relationships getRelationships() {
        return realmGet$relationships();
    }

    @JsonProperty("relationships")
    public void setRelationships(Relationships relationships) {
        realmSet$relationships(relationships);
    }

    @JsonProperty("addresses")
    public Addresses getAddresses() {
        return realmGet$addresses();
    }

    @JsonProperty("addresses")
    public void setAddresses(Addresses addresses) {
        realmSet$addresses(addresses);
    }

    @JsonProperty("contact")
    public Contact getContact() {
        return realmGet$contact();
    }

    @JsonProperty("contact")
    public void setContact(Contact contact) {
        realmSet$contact(contact);
    }


    @JsonProperty("unit")
    public UnitDescription getUnit() {
        return realmGet$unit();
    }

    @JsonProperty("unit")
    public void setUnit(UnitDescription unit) {
        realmSet$unit(unit);
    }

    @JsonProperty("delivery")
    public Delivery getDelivery() {
        return realmGet$delivery();
    }

    @JsonProperty("delivery")
    public void setDelivery(Delivery delivery) {
        realmSet$delivery(delivery);
    }
    @JsonProperty("invoicing")
    public Invoicing getInvoicing() {
        return realmGet$invoicing();
    }

    @JsonProperty("invoicing")
    public void setInvoicing(Invoicing invoicing) {
        realmSet$invoicing(invoicing);
    }
    @JsonProperty("opening_hours")
    public OpeningHours getOpeningHours() {
        return realmGet$openingHours();
    }

    @JsonProperty("opening_hours")
    public void setOpeningHours(OpeningHours openingHours) {
        realmSet$openingHours(openingHours);
    }

    @JsonProperty("features")
    public RealmList<Feature> getFeatures() {
        return realmGet$features();
    }

    @JsonProperty("features")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setFeatures(RealmList<Feature> features) {
        realmSet$features(features);
    }
    @JsonProperty("permissions")
    public Permissions getPermissions() {
        return realmGet$permissions();
    }

    @JsonProperty("permissions")
    public void setPermissions(Permissions permissions) {
        realmSet$permissions(permissions);
    }

    @JsonProperty("stats")
    public Stats getStats() {
        return realmGet$stats();
    }

    @JsonProperty("stats")
    public void setStats(Stats stats) {
        realmSet$stats(stats);
    }
    @JsonProperty("url")
    public String getUrl() {
        return realmGet$url();
    }

    @JsonProperty("url")
    public void setUrl(String url) {
        realmSet$url(url);
    }

    @JsonProperty("parent")
    public Unit getParent() {
        return realmGet$parent();
    }

    @JsonProperty("parent")
    public void setParent(Unit parent) {
        realmSet$parent(parent);
    }


    // Returns the live map rather than a copy, so changes made by a caller show up in this object.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each unknown JSON key. A repeated key replaces the earlier value,
    // because HashMap.put overwrites.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // stats, contact, parent, addresses, children and departments are left out of the text.
    @Override
    public String toString() {
        return "UnitVM{" +
            "id=" + realmGet$id() +
            ", name='" + realmGet$name() + '\'' +
            ", description='" + realmGet$description() + '\'' +
            ", image=" + realmGet$image() +
            ", relationships=" + realmGet$relationships() +
            ", unit=" + realmGet$unit() +
            ", delivery=" + realmGet$delivery() +
            ", invoicing=" + realmGet$invoicing() +
            ", openingHours=" + realmGet$openingHours() +
            ", features=" + realmGet$features() +
            ", permissions=" + realmGet$permissions() +
            ", url='" + realmGet$url() + '\'' +
            ", additionalProperties=" + additionalProperties +
            '}';
    }
    // Compares ids only. An argument that is not a UnitVM fails the cast, and a null argument or a
    // null id on this object throws on the getId().equals call; the catch turns each of these into
    // false.
    @Override
    public boolean equals(final Object o) {
        try {
            UnitVM unitVM = (UnitVM) o;
            return getId().equals(unitVM.getId());
        }catch (Exception ex){
            return false;
        }
    }
    // Derived from id alone, so equal ids give equal hashes, and a null id gives 0. For example,
    // id 5 gives 155; large ids wrap in int multiplication.
    @Override
    public int hashCode() {
        return realmGet$id() != null ? realmGet$id().intValue() * 31 : 0;
    }

    // The proxy interface's getters, implemented as plain field reads. A Realm proxy overrides
    // them to read managed data.
    @Override
    public Addresses realmGet$addresses() {
        return addresses;
    }

    @Override
    public Contact realmGet$contact() {
        return contact;
    }

    @Override
    public Delivery realmGet$delivery() {
        return delivery;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    // The interface declares a raw RealmList, so the element type is not checked here.
    @Override
    public RealmList realmGet$features() {
        return features;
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
    public Invoicing realmGet$invoicing() {
        return invoicing;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public OpeningHours realmGet$openingHours() {
        return openingHours;
    }

    @Override
    public Unit realmGet$parent() {
        return parent;
    }

    @Override
    public Permissions realmGet$permissions() {
        return permissions;
    }

    @Override
    public Relationships realmGet$relationships() {
        return relationships;
    }

    @Override
    public Stats realmGet$stats() {
        return stats;
    }

    @Override
    public UnitDescription realmGet$unit() {
        return unit;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    // The matching setters write the plain fields. The public setters and the constructors reach
    // the fields only through these.
    @Override
    public void realmSet$addresses(Addresses addresses) {
        this.addresses = addresses;
    }

    @Override
    public void realmSet$contact(Contact contact) {
        this.contact = contact;
    }

    @Override
    public void realmSet$delivery(Delivery delivery) {
        this.delivery = delivery;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$features(RealmList features) {
        this.features = features;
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
    public void realmSet$invoicing(Invoicing invoicing) {
        this.invoicing = invoicing;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$openingHours(OpeningHours openingHours) {
        this.openingHours = openingHours;
    }

    @Override
    public void realmSet$parent(Unit parent) {
        this.parent = parent;
    }

    @Override
    public void realmSet$permissions(Permissions permissions) {
        this.permissions = permissions;
    }

    @Override
    public void realmSet$relationships(Relationships relationships) {
        this.relationships = relationships;
    }

    @Override
    public void realmSet$stats(Stats stats) {
        this.stats = stats;
    }

    @Override
    public void realmSet$unit(UnitDescription unit) {
        this.unit = unit;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
