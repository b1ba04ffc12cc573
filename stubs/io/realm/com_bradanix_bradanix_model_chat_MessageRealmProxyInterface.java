/*
 * Stand-in for the interface Realm's annotation processor writes for a model, which the model implements
 * with its realmGet$/realmSet$ accessors (README: Realm stand-in).
 */
package io.realm;

import com.bradanix.bradanix.model.chat.MetaParticipants;
import com.bradanix.bradanix.model.user.User;

public interface com_bradanix_bradanix_model_chat_MessageRealmProxyInterface {

    User realmGet$author();
    Integer realmGet$conversationId();
    Long realmGet$dateMillis();
    Boolean realmGet$deleted();
    RealmList realmGet$files();
    Integer realmGet$id();
    Boolean realmGet$isNew();
    boolean realmGet$isTyping();
    String realmGet$message();
    MetaParticipants realmGet$meta();
    String realmGet$url();
    void realmSet$author(User author);
    void realmSet$conversationId(Integer conversationId);
    void realmSet$dateMillis(Long dateMillis);
    void realmSet$deleted(Boolean deleted);
    void realmSet$files(RealmList files);
    void realmSet$id(Integer id);
    void realmSet$isNew(Boolean isNew);
    void realmSet$isTyping(boolean isTyping);
    void realmSet$message(String message);
    void realmSet$meta(MetaParticipants meta);
    void realmSet$url(String url);
}
