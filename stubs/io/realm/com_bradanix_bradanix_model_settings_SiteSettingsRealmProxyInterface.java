/*
 * Stand-in for the interface Realm's annotation processor writes for a model, which the model implements
 * with its realmGet$/realmSet$ accessors (README: Realm stand-in).
 */
package io.realm;

import com.bradanix.bradanix.model.settings.Broadcast;
import com.bradanix.bradanix.model.settings.Colors;
import com.bradanix.bradanix.model.settings.Look;
import com.bradanix.bradanix.model.settings.Modules;
import com.bradanix.bradanix.model.settings.Site;

public interface com_bradanix_bradanix_model_settings_SiteSettingsRealmProxyInterface {

    Broadcast realmGet$broadcast();
    Colors realmGet$colors();
    Look realmGet$images();
    RealmList realmGet$login();
    Modules realmGet$modules();
    Site realmGet$site();
    void realmSet$broadcast(Broadcast broadcast);
    void realmSet$colors(Colors colors);
    void realmSet$images(Look images);
    void realmSet$login(RealmList login);
    void realmSet$modules(Modules modules);
    void realmSet$site(Site site);
}
