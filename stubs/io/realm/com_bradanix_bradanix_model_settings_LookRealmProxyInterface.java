/*
 * Stand-in for the interface Realm's annotation processor writes for a model, which the model implements
 * with its realmGet$/realmSet$ accessors (README: Realm stand-in).
 */
package io.realm;

import com.bradanix.bradanix.model.news.File;

public interface com_bradanix_bradanix_model_settings_LookRealmProxyInterface {

    File realmGet$logo();
    File realmGet$mobile();
    File realmGet$mobileBg();
    String realmGet$selectedMobileLogo();
    void realmSet$logo(File logo);
    void realmSet$mobile(File mobile);
    void realmSet$mobileBg(File mobileBg);
    void realmSet$selectedMobileLogo(String selectedMobileLogo);
}
