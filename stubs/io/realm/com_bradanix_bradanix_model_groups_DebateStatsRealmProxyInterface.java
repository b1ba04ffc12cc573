/*
 * Stand-in for the interface Realm's annotation processor writes for a model, which the model implements
 * with its realmGet$/realmSet$ accessors (README: Realm stand-in).
 */
package io.realm;

public interface com_bradanix_bradanix_model_groups_DebateStatsRealmProxyInterface {

    Boolean realmGet$liked();
    Integer realmGet$likes();
    Integer realmGet$reads();
    Integer realmGet$seen();
    void realmSet$liked(Boolean liked);
    void realmSet$likes(Integer likes);
    void realmSet$reads(Integer reads);
    void realmSet$seen(Integer seen);
}
