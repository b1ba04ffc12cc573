/*
 * Stand-in for the interface Realm's annotation processor writes for a model, which the model implements
 * with its realmGet$/realmSet$ accessors (README: Realm stand-in).
 */
package io.realm;

public interface com_bradanix_bradanix_model_news_PublishRealmProxyInterface {

    Integer realmGet$createdAt();
    Integer realmGet$publishOn();
    Integer realmGet$publishedAt();
    Boolean realmGet$status();
    Integer realmGet$unpublishOn();
    Integer realmGet$updatedAt();
    void realmSet$createdAt(Integer createdAt);
    void realmSet$publishOn(Integer publishOn);
    void realmSet$publishedAt(Integer publishedAt);
    void realmSet$status(Boolean status);
    void realmSet$unpublishOn(Integer unpublishOn);
    void realmSet$updatedAt(Integer updatedAt);
}
