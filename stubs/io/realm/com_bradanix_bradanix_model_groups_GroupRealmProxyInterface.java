/*
 * Stand-in for the interface Realm's annotation processor writes for a model, which the model implements
 * with its realmGet$/realmSet$ accessors (README: Realm stand-in).
 */
package io.realm;

import com.bradanix.bradanix.model.groups.Auto;
import com.bradanix.bradanix.model.groups.Stats;
import com.bradanix.bradanix.model.groups.UserStats;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.news.Interaction;
import com.bradanix.bradanix.model.user.Membership;
import com.bradanix.bradanix.model.user.Permissions;

/**
 * Declares a realmGet$ and realmSet$ pair for each of fourteen Group fields, so an implementing
 * model must supply all twenty-eight accessors, each pair sharing one type.
 */
public interface com_bradanix_bradanix_model_groups_GroupRealmProxyInterface {

    Auto realmGet$auto();
    String realmGet$contentType();
    String realmGet$description();
    Integer realmGet$id();
    File realmGet$image();
    Interaction realmGet$interaction();
    Membership realmGet$membership();
    String realmGet$name();
    Permissions realmGet$permissions();
    Stats realmGet$stats();
    String realmGet$tab();
    String realmGet$type();
    String realmGet$url();
    UserStats realmGet$userStats();
    void realmSet$auto(Auto auto);
    void realmSet$contentType(String contentType);
    void realmSet$description(String description);
    void realmSet$id(Integer id);
    void realmSet$image(File image);
    void realmSet$interaction(Interaction interaction);
    void realmSet$membership(Membership membership);
    void realmSet$name(String name);
    void realmSet$permissions(Permissions permissions);
    void realmSet$stats(Stats stats);
    void realmSet$tab(String tab);
    void realmSet$type(String type);
    void realmSet$url(String url);
    void realmSet$userStats(UserStats userStats);
}
