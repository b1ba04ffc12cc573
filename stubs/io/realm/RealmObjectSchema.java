/*
 * Stand-in for Realm's native storage (io.realm): Realm's native runtime can't load on a desktop JVM,
 * so the app's Realm calls go to a small in-memory store that lives as long as the process (README).
 */
package io.realm;

import java.util.HashSet;
import java.util.Set;

/** The field names of one class of a store, as a migration sees and changes them. */
public class RealmObjectSchema {

    private final Set<String> fields = new HashSet<>();

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        return add(fieldName);
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        return add(fieldName);
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return add(fieldName);
    }

    public boolean hasField(String fieldName) {
        return fields.contains(fieldName);
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        if (!fields.contains(fieldName)) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + fieldName + "'.");
        }
        return this;
    }

    private RealmObjectSchema add(String fieldName) {
        if (!fields.add(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + fieldName + "'.");
        }
        return this;
    }
}
