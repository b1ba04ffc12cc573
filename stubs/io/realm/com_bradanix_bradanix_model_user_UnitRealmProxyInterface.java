/*
 * Stand-in for the interface Realm's annotation processor writes for a model, which the model implements
 * with its realmGet$/realmSet$ accessors (README: Realm stand-in).
 */
package io.realm;

import com.bradanix.bradanix.model.groups.Stats;
import com.bradanix.bradanix.model.user.Unit;

public interface com_bradanix_bradanix_model_user_UnitRealmProxyInterface {

    RealmList realmGet$departments();
    Boolean realmGet$falldown();
    Boolean realmGet$group();
    Integer realmGet$id();
    Integer realmGet$level();
    String realmGet$name();
    Unit realmGet$parent();
    Boolean realmGet$selectable();
    Stats realmGet$stats();
    String realmGet$unitType();
    String realmGet$url();
    void realmSet$departments(RealmList departments);
    void realmSet$falldown(Boolean falldown);
    void realmSet$group(Boolean group);
    void realmSet$id(Integer id);
    void realmSet$level(Integer level);
    void realmSet$name(String name);
    void realmSet$parent(Unit parent);
    void realmSet$selectable(Boolean selectable);
    void realmSet$stats(Stats stats);
    void realmSet$unitType(String unitType);
    void realmSet$url(String url);
}
