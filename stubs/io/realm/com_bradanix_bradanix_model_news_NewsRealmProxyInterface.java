/*
 * Stand-in for the interface Realm's annotation processor writes for a model, which the model implements
 * with its realmGet$/realmSet$ accessors (README: Realm stand-in).
 */
package io.realm;

import com.bradanix.bradanix.model.calendar.Visibility;
import com.bradanix.bradanix.model.groups.Comments;
import com.bradanix.bradanix.model.groups.DebateStats;
import com.bradanix.bradanix.model.news.Category;
import com.bradanix.bradanix.model.news.Confirm;
import com.bradanix.bradanix.model.news.Interaction;
import com.bradanix.bradanix.model.news.Publish;
import com.bradanix.bradanix.model.user.Permissions;
import com.bradanix.bradanix.model.user.User;

public interface com_bradanix_bradanix_model_news_NewsRealmProxyInterface {

    /**
     * The list accessors here use raw RealmList, while Realm's generated interface gives the
     * element type.
     */
    RealmList realmGet$areas();
    User realmGet$author();
    String realmGet$body();
    Category realmGet$category();
    Boolean realmGet$cluster();
    Comments realmGet$comments();
    Confirm realmGet$confirm();
    String realmGet$contentType();
    Long realmGet$dateMillis();
    RealmList realmGet$files();
    Integer realmGet$id();
    Interaction realmGet$interaction();
    Permissions realmGet$permissions();
    Publish realmGet$publish();
    DebateStats realmGet$stats();
    String realmGet$title();
    Integer realmGet$total();
    Long realmGet$updatedAt();
    Integer realmGet$uploadingFiles();
    String realmGet$url();
    RealmList realmGet$userTypes();
    Visibility realmGet$visibility();
    void realmSet$areas(RealmList areas);
    void realmSet$author(User author);
    void realmSet$body(String body);
    void realmSet$category(Category category);
    void realmSet$cluster(Boolean cluster);
    void realmSet$comments(Comments comments);
    void realmSet$confirm(Confirm confirm);
    void realmSet$contentType(String contentType);
    void realmSet$dateMillis(Long dateMillis);
    void realmSet$files(RealmList files);
    void realmSet$id(Integer id);
    void realmSet$interaction(Interaction interaction);
    void realmSet$permissions(Permissions permissions);
    void realmSet$publish(Publish publish);
    void realmSet$stats(DebateStats stats);
    void realmSet$title(String title);
    void realmSet$total(Integer total);
    void realmSet$updatedAt(Long updatedAt);
    void realmSet$uploadingFiles(Integer uploadingFiles);
    void realmSet$url(String url);
    void realmSet$userTypes(RealmList userTypes);
    void realmSet$visibility(Visibility visibility);
}
