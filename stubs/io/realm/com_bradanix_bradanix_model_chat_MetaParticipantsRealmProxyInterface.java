/*
 * Stand-in for the interface Realm's annotation processor writes for a model, which the model implements
 * with its realmGet$/realmSet$ accessors (README: Realm stand-in).
 */
package io.realm;

public interface com_bradanix_bradanix_model_chat_MetaParticipantsRealmProxyInterface {

    String realmGet$action();
    String realmGet$name();
    Integer realmGet$userId();
    void realmSet$action(String action);
    void realmSet$name(String name);
    void realmSet$userId(Integer userId);
}
