/*
 * Stand-in for the proxy class Realm's annotation processor writes for a model; the model names it in
 * @Parcel(implementations = ...). The in-memory Realm stand-in stores the models themselves (README).
 */
package io.realm;

import com.bradanix.bradanix.model.unit.Addresses;

public class com_bradanix_bradanix_model_unit_AddressesRealmProxy extends Addresses {
}
