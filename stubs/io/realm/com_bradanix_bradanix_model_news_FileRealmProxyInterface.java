/*
 * Stand-in for the interface Realm's annotation processor writes for a model, which the model implements
 * with its realmGet$/realmSet$ accessors (README: Realm stand-in).
 */
package io.realm;

import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.settings.Versions;

/**
 * Pairs a getter and setter for fourteen File fields; processing and uploaded are primitive, never
 * null, and screenshot links another File.
 */
public interface com_bradanix_bradanix_model_news_FileRealmProxyInterface {

    String realmGet$extension();
    Integer realmGet$height();
    Integer realmGet$id();
    String realmGet$mime();
    String realmGet$name();
    boolean realmGet$processing();
    File realmGet$screenshot();
    Integer realmGet$size();
    String realmGet$source();
    String realmGet$stream();
    String realmGet$type();
    boolean realmGet$uploaded();
    Versions realmGet$versions();
    Integer realmGet$width();
    void realmSet$extension(String extension);
    void realmSet$height(Integer height);
    void realmSet$id(Integer id);
    void realmSet$mime(String mime);
    void realmSet$name(String name);
    void realmSet$processing(boolean processing);
    void realmSet$screenshot(File screenshot);
    void realmSet$size(Integer size);
    void realmSet$source(String source);
    void realmSet$stream(String stream);
    void realmSet$type(String type);
    void realmSet$uploaded(boolean uploaded);
    void realmSet$versions(Versions versions);
    void realmSet$width(Integer width);
}
