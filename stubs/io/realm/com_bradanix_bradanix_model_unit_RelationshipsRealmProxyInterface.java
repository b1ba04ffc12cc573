/*
 * Stand-in for the interface Realm's annotation processor writes for a model, which the model implements
 * with its realmGet$/realmSet$ accessors (README: Realm stand-in).
 */
package io.realm;

import com.bradanix.bradanix.model.unit.Cluster;
import com.bradanix.bradanix.model.user.Unit;

public interface com_bradanix_bradanix_model_unit_RelationshipsRealmProxyInterface {

    Unit realmGet$area();
    Cluster realmGet$cluster();
    void realmSet$area(Unit area);
    void realmSet$cluster(Cluster cluster);
}
