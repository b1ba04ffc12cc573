/*
 * Stand-in for the interface Realm's annotation processor writes for a model, which the model implements
 * with its realmGet$/realmSet$ accessors (README: Realm stand-in).
 */
package io.realm;

public interface com_bradanix_bradanix_model_news_InteractionRealmProxyInterface {

    Boolean realmGet$bookmarked();
    Boolean realmGet$liked();
    Boolean realmGet$read();
    Boolean realmGet$seen();
    int realmGet$unseen();
    void realmSet$bookmarked(Boolean bookmarked);
    void realmSet$liked(Boolean liked);
    void realmSet$read(Boolean read);
    void realmSet$seen(Boolean seen);
    void realmSet$unseen(int unseen);
}
