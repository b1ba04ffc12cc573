/*
 * Realm-stored object that wraps one string value.
 */
package com.bradanix.bradanix.model;

import io.realm.RealmObject;

public class RealmString extends RealmObject {

    public String value;

    public RealmString() {
    }
}
