/*
 * Stand-in for the interface Realm's annotation processor writes for a model, which the model implements
 * with its realmGet$/realmSet$ accessors (README: Realm stand-in).
 */
package io.realm;

import com.bradanix.bradanix.model.groups.Stats;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.supplier.Contact;
import com.bradanix.bradanix.model.unit.Addresses;
import com.bradanix.bradanix.model.unit.Delivery;
import com.bradanix.bradanix.model.unit.Invoicing;
import com.bradanix.bradanix.model.unit.OpeningHours;
import com.bradanix.bradanix.model.unit.Relationships;
import com.bradanix.bradanix.model.unit.UnitDescription;
import com.bradanix.bradanix.model.user.Permissions;
import com.bradanix.bradanix.model.user.Unit;

public interface com_bradanix_bradanix_model_unit_UnitVMRealmProxyInterface {

    Addresses realmGet$addresses();
    Contact realmGet$contact();
    Delivery realmGet$delivery();
    String realmGet$description();
    /**
     * The list accessors here use raw RealmList, while Realm's generated interface gives the
     * element type.
     */
    RealmList realmGet$features();
    Integer realmGet$id();
    File realmGet$image();
    Invoicing realmGet$invoicing();
    String realmGet$name();
    OpeningHours realmGet$openingHours();
    Unit realmGet$parent();
    Permissions realmGet$permissions();
    Relationships realmGet$relationships();
    Stats realmGet$stats();
    UnitDescription realmGet$unit();
    String realmGet$url();
    void realmSet$addresses(Addresses addresses);
    void realmSet$contact(Contact contact);
    void realmSet$delivery(Delivery delivery);
    void realmSet$description(String description);
    void realmSet$features(RealmList features);
    void realmSet$id(Integer id);
    void realmSet$image(File image);
    void realmSet$invoicing(Invoicing invoicing);
    void realmSet$name(String name);
    void realmSet$openingHours(OpeningHours openingHours);
    void realmSet$parent(Unit parent);
    void realmSet$permissions(Permissions permissions);
    void realmSet$relationships(Relationships relationships);
    void realmSet$stats(Stats stats);
    void realmSet$unit(UnitDescription unit);
    void realmSet$url(String url);
}
