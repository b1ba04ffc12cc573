/*
 * Stand-in for the interface Realm's annotation processor writes for a model, which the model implements
 * with its realmGet$/realmSet$ accessors (README: Realm stand-in).
 */
package io.realm;

import com.bradanix.bradanix.model.calendar.Visibility;
import com.bradanix.bradanix.model.news.Category;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.supplier.Address;
import com.bradanix.bradanix.model.supplier.Contact;
import com.bradanix.bradanix.model.supplier.Payment;
import com.bradanix.bradanix.model.supplier.Webpage;
import com.bradanix.bradanix.model.supplier.Webshop;
import com.bradanix.bradanix.model.user.Permissions;
import com.bradanix.bradanix.model.user.Unit;

public interface com_bradanix_bradanix_model_supplier_SupplierRealmProxyInterface {

    Address realmGet$address();
    String realmGet$agreement();
    RealmList<Category> realmGet$categories();
    RealmList<Contact> realmGet$contacts();
    String realmGet$contentType();
    String realmGet$description();
    RealmList<File> realmGet$files();
    Integer realmGet$id();
    File realmGet$image();
    String realmGet$name();
    Payment realmGet$payment();
    Permissions realmGet$permissions();
    String realmGet$type();
    Unit realmGet$unit();
    String realmGet$url();
    Visibility realmGet$visibility();
    Webpage realmGet$webpage();
    Webshop realmGet$webshop();
    void realmSet$address(Address address);
    void realmSet$agreement(String agreement);
    void realmSet$categories(RealmList<Category> categories);
    void realmSet$contacts(RealmList<Contact> contacts);
    void realmSet$contentType(String contentType);
    void realmSet$description(String description);
    void realmSet$files(RealmList<File> files);
    void realmSet$id(Integer id);
    void realmSet$image(File image);
    void realmSet$name(String name);
    void realmSet$payment(Payment payment);
    void realmSet$permissions(Permissions permissions);
    void realmSet$type(String type);
    void realmSet$unit(Unit unit);
    void realmSet$url(String url);
    void realmSet$visibility(Visibility visibility);
    void realmSet$webpage(Webpage webpage);
    void realmSet$webshop(Webshop webshop);
}
