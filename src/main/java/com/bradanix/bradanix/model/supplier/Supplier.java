/*
 * Models a supplier as one record. Jackson reads and writes it as JSON, Realm persists it with its
 * nested objects and lists, and Parceler copies it through Supplier$$Parcelable using the public
 * bean accessors. Each public getter and setter forwards to a realmGet$ or realmSet$ method that
 * in this class only touches the private field. A Realm proxy subclass can therefore redirect
 * every access by overriding that layer. Nested records such as Payment, Address, Webpage and
 * Webshop are held by reference, and the three relations are RealmLists. JSON keys without a
 * declared property are kept in an unpersisted map.
 */
package com.bradanix.bradanix.model.supplier;

import com.bradanix.bradanix.common.PermissionsDeserializer;
import com.bradanix.bradanix.common.UnitDeserializer;
import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.calendar.Visibility;
import com.bradanix.bradanix.model.news.Category;
import com.bradanix.bradanix.model.news.File;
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
import io.realm.com_bradanix_bradanix_model_supplier_SupplierRealmProxy;
import io.realm.com_bradanix_bradanix_model_supplier_SupplierRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * NON_NULL drops null properties from written JSON, including the three lists while they are still
 * null. The order list puts these keys first. webpage, webshop, image and visibility are not
 * listed, so Jackson writes them after the listed keys.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "id",
    "content_type",
    "permissions",
    "name",
    "description",
    "categories",
    "type",
    "unit",
    "address",
    "payment",
    "contacts",
    "agreement",
    "files",
    "url"
})
@Parcel(analyze = Supplier.class, implementations = com_bradanix_bradanix_model_supplier_SupplierRealmProxy.class, value = Parcel.Serialization.BEAN)
public class Supplier extends RealmObject implements Serializable,
        com_bradanix_bradanix_model_supplier_SupplierRealmProxyInterface {

    // A boxed Integer, so an absent JSON id stays null rather than 0. Supplier$$Parcelable frames
    // it with a presence marker for the same reason.
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("content_type")
    private String contentType;
    // Incoming JSON for this property is decoded by PermissionsDeserializer instead of default
    // binding. @JsonDeserialize affects reading only; output uses the default serializer.
    @JsonProperty("permissions")
    @JsonDeserialize(using = PermissionsDeserializer.class)
    private Permissions permissions;
    @JsonProperty("name")
    private String name;
    // Nested Realm objects are held by reference. When the supplier is stored, Realm keeps them as
    // links to their own records.
    @JsonProperty("webpage")
    private Webpage webpage;
    @JsonProperty("webshop")
    private Webshop webshop;
    @JsonProperty("description")
    private String description;
    // Marks this list to be parceled through RealmListParcelConverter, which is how
    // Supplier$$Parcelable writes and reads it.
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    @JsonProperty("categories")
    private RealmList<Category> categories;
    @JsonProperty("type")
    private String type;
    // Like permissions, incoming JSON is decoded by the named UnitDeserializer rather than by
    // default binding.
    @JsonProperty("unit")
    @JsonDeserialize(using = UnitDeserializer.class)
    private Unit unit;
    @JsonProperty("address")
    private Address address;
    @JsonProperty("payment")
    private Payment payment;
    @JsonProperty("contacts")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<Contact> contacts;
    @JsonProperty("agreement")
    private String agreement;
    @JsonProperty("files")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<File> files;
    @JsonProperty("url")
    private String url;
    // Catch-all for unknown JSON keys. @JsonIgnore keeps it from being written under its own name.
    // Realm's @Ignore leaves it out of storage, and the parcel code does not copy it.
    @JsonIgnore
    @Ignore
    private Map<String, Object> additionalProperties;

    public Supplier() {
        // Realm proxies need their object context before any field access
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The three relations start as null, not as empty lists. A fresh supplier therefore emits
        // no categories, contacts or files keys, and callers must check for null before iterating.
        realmSet$categories(null);
        realmSet$contacts(null);
        realmSet$files(null);
        // Created eagerly so the JSON any-setter can put into it as soon as parsing meets an
        // unknown key.
        additionalProperties = new HashMap<>();
    }

    /**
     *
     * @return
     *     The id
     */
    @JsonProperty("id")
    public Integer getId() {
        // Reads through realmGet$id rather than the field, so an overriding proxy supplies the
        // stored value. The other accessors follow the same pattern.
        return realmGet$id();
    }

    /**
     *
     * @param id
     *     The id
     */
    @JsonProperty("id")
    public void setId(Integer id) {
        // Null is accepted and means the supplier has no id, both in JSON and in the parcel.
        realmSet$id(id);
    }

    /**
     *
     * @return
     *     The contentType
     */
    @JsonProperty("content_type")
    public String getContentType() {
        return realmGet$contentType();
    }

    /**
     *
     * @param contentType
     *     The content_type
     */
    @JsonProperty("content_type")
    public void setContentType(String contentType) {
        realmSet$contentType(contentType);
    }

    /**
     *
     * @return
     *     The permissions
     */
    @JsonProperty("permissions")
    public Permissions getPermissions() {
        return realmGet$permissions();
    }

    /**
     *
     * @param permissions
     *     The permissions
     */
    @JsonProperty("permissions")
    public void setPermissions(Permissions permissions) {
        realmSet$permissions(permissions);
    }

    /**
     * @return the name
     */
    @JsonProperty("name")
    public String getName() {
        return realmGet$name();
    }

    /**
     * @param name the name to set
     */
    @JsonProperty("name")
    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     * @return the webpage
     */
    @JsonProperty("webpage")
    public Webpage getWebpage() {
        return realmGet$webpage();
    }

    /**
     * @param webpage the webpage to set
     */
    @JsonProperty("webpage")
    public void setWebpage(Webpage webpage) {
        realmSet$webpage(webpage);
    }

    /**
     * @return the webshop
     */
    @JsonProperty("webshop")
    public Webshop getWebshop() {
        return realmGet$webshop();
    }

    /**
     * @param webshop the webshop to set
     */
    @JsonProperty("webshop")
    public void setWebshop(Webshop webshop) {
        realmSet$webshop(webshop);
    }

    /**
     *
     * @return
     *     The description
     */
    @JsonProperty("description")
    public String getDescription() {
        return realmGet$description();
    }

    /**
     *
     * @param description
     *     The description
     */
    @JsonProperty("description")
    public void setDescription(String description) {
        realmSet$description(description);
    }

    /**
     *
     * @return
     *     The categories
     */
    @JsonProperty("categories")
    public RealmList<Category> getCategories() {
        // Returns the list itself, which may be null. Changes made through it act on this
        // supplier's relation directly.
        return realmGet$categories();
    }

    /**
     *
     * @param categories
     *     The categories
     */
    @JsonProperty("categories")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setCategories(RealmList<Category> categories) {
        // The converter annotation is repeated on the setter because Parceler's bean mode fills
        // the property through it.
        realmSet$categories(categories);
    }

    /**
     *
     * @return
     *     The type
     */
    @JsonProperty("type")
    public String getType() {
        return realmGet$type();
    }

    /**
     *
     * @param type
     *     The type
     */
    @JsonProperty("type")
    public void setType(String type) {
        realmSet$type(type);
    }

    /**
     *
     * @return
     *     The unit
     */
    @JsonProperty("unit")
    public Unit getUnit() {
        return realmGet$unit();
    }

    /**
     *
     * @param unit
     *     The unit
     */
    @JsonProperty("unit")
    public void setUnit(Unit unit) {
        realmSet$unit(unit);
    }

    /**
     *
     * @return
     *     The address
     */
    @JsonProperty("address")
    public Address getAddress() {
        return realmGet$address();
    }

    /**
     *
     * @param address
     *     The address
     */
    @JsonProperty("address")
    public void setAddress(Address address) {
        realmSet$address(address);
    }

    /**
     *
     * @return
     *     The payment
     */
    @JsonProperty("payment")
    public Payment getPayment() {
        // Returns the nested Payment by reference. Supplier$$Parcelable hands it to
        // Payment$$Parcelable.write, which reads its getters.
        return realmGet$payment();
    }

    /**
     *
     * @param payment
     *     The payment
     */
    @JsonProperty("payment")
    public void setPayment(Payment payment) {
        realmSet$payment(payment);
    }

    /**
     *
     * @return
     *     The contacts
     */
    @JsonProperty("contacts")
    public RealmList<Contact> getContacts() {
        // May be null until set, because the constructor starts the list as null.
        return realmGet$contacts();
    }

    /**
     *
     * @param contacts
     *     The contacts
     */
    @JsonProperty("contacts")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setContacts(RealmList<Contact> contacts) {
        realmSet$contacts(contacts);
    }

    /**
     *
     * @return
     *     The agreement
     */
    @JsonProperty("agreement")
    public String getAgreement() {
        return realmGet$agreement();
    }

    /**
     *
     * @param agreement
     *     The agreement
     */
    @JsonProperty("agreement")
    public void setAgreement(String agreement) {
        realmSet$agreement(agreement);
    }

    /**
     *
     * @return
     *     The files
     */
    @JsonProperty("files")
    public RealmList<File> getFiles() {
        // May be null until set, for the same reason as categories and contacts.
        return realmGet$files();
    }

    /**
     *
     * @param files
     *     The files
     */
    @JsonProperty("files")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setFiles(RealmList<File> files) {
        realmSet$files(files);
    }

    /**
     *
     * @return
     *     The url
     */
    @JsonProperty("url")
    public String getUrl() {
        return realmGet$url();
    }

    /**
     *
     * @param url
     *     The url
     */
    @JsonProperty("url")
    public void setUrl(String url) {
        realmSet$url(url);
    }

    // Returns the map itself, not a copy. Jackson writes each entry as a top-level key alongside
    // the declared properties.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key replaces the earlier value, as HashMap.put does.
        this.additionalProperties.put(name, value);
    }

    // Bound to the JSON key image. Supplier$$Parcelable writes this property first, through
    // File$$Parcelable.
    @JsonProperty("image")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private File image;

    /**
     * @return the image
     */
    @JsonProperty("image")
    public File getImage() {
        return realmGet$image();
    }

    /**
     * @param image the image to set
     */
    @JsonProperty("image")
    public void setImage(File image) {
        realmSet$image(image);
    }

    // Bound to the JSON key visibility and parceled through Visibility$$Parcelable. Like image, it
    // is not in the property-order list, so it is written after the listed keys.
    @JsonProperty("visibility")
    private Visibility visibility;

    /**
     * @return the visibility
     */
    @JsonProperty("visibility")
    public Visibility getVisibility() {
        return realmGet$visibility();
    }

    /**
     * @param visibility the visibility to set
     */
    @JsonProperty("visibility")
    public void setVisibility(Visibility visibility) {
        realmSet$visibility(visibility);
    }

    // The realmGet$ and realmSet$ methods below implement the proxy interface. In this class they
    // only read or assign the field, and every public accessor above routes through them.
    @Override
    public Address realmGet$address() {
        return address;
    }

    @Override
    public String realmGet$agreement() {
        return agreement;
    }

    @Override
    public RealmList<Category> realmGet$categories() {
        // Returns null until a list is set, because the constructor assigns null through
        // realmSet$categories.
        return categories;
    }

    @Override
    public RealmList<Contact> realmGet$contacts() {
        return contacts;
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
    public RealmList<File> realmGet$files() {
        return files;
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
    public String realmGet$name() {
        return name;
    }

    @Override
    public Payment realmGet$payment() {
        return payment;
    }

    @Override
    public Permissions realmGet$permissions() {
        return permissions;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public Unit realmGet$unit() {
        return unit;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public Visibility realmGet$visibility() {
        return visibility;
    }

    @Override
    public Webpage realmGet$webpage() {
        return webpage;
    }

    @Override
    public Webshop realmGet$webshop() {
        return webshop;
    }

    @Override
    public void realmSet$address(Address address) {
        this.address = address;
    }

    @Override
    public void realmSet$agreement(String agreement) {
        this.agreement = agreement;
    }

    // Stores the reference as given. Passing null clears the relation on this instance.
    @Override
    public void realmSet$categories(RealmList<Category> categories) {
        this.categories = categories;
    }

    @Override
    public void realmSet$contacts(RealmList<Contact> contacts) {
        this.contacts = contacts;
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
    public void realmSet$files(RealmList<File> files) {
        this.files = files;
    }

    // Accepts null, which is how a supplier without an id is carried through JSON and the parcel.
    @Override
    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public void realmSet$image(File image) {
        this.image = image;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$payment(Payment payment) {
        this.payment = payment;
    }

    @Override
    public void realmSet$permissions(Permissions permissions) {
        this.permissions = permissions;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$unit(Unit unit) {
        this.unit = unit;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$visibility(Visibility visibility) {
        this.visibility = visibility;
    }

    @Override
    public void realmSet$webpage(Webpage webpage) {
        this.webpage = webpage;
    }

    @Override
    public void realmSet$webshop(Webshop webshop) {
        this.webshop = webshop;
    }
}
