/*
 * Models one media item held in three forms at once. Jackson binds it from JSON through the
 * @JsonProperty keys, Realm stores the fields not marked @Ignore, and Parceler copies it as a bean
 * through its getters and setters. The public getters and setters go through realmGet$ and
 * realmSet$ methods, which in this class read and write plain fields. Local-only data such as a
 * decoded Bitmap and on-device files sits in @Ignore fields beside the stored ones. isVideo
 * classifies the item purely from its mime string.
 */
package com.bradanix.bradanix.model.news;

import android.graphics.Bitmap;

import com.bradanix.bradanix.common.VersionsDeserializer;
import com.bradanix.bradanix.model.settings.Versions;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.com_bradanix_bradanix_model_news_FileRealmProxy;
import io.realm.com_bradanix_bradanix_model_news_FileRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

/**
 * BEAN serialization makes Parceler move data through accessors rather than fields.
 * implementations lets an instance of the Realm proxy class be parcelled as this type.
 */
@Parcel(
		analyze = {File.class},
		value = Parcel.Serialization.BEAN,
		implementations = { com_bradanix_bradanix_model_news_FileRealmProxy.class }
)
public class File extends RealmObject implements Serializable,
		com_bradanix_bradanix_model_news_FileRealmProxyInterface {

	// This is the Realm primary key, so two stored Files cannot share an id.
	@JsonProperty("id")
	@PrimaryKey
	private Integer id;
	@JsonProperty("name")
	private String name;
	@JsonProperty("mime")
	private String mime;
	@JsonProperty("size")
	private Integer size;
	@JsonProperty("type")
	private String type;
	@JsonProperty("source")
	private String source;
	// width and height are nullable Integers, so a value missing from the JSON stays null, and the
	// parcel wrapper marks that null explicitly.
	@JsonProperty("width")
	private Integer width;
	@JsonProperty("height")
	private Integer height;
	// Versions is bound through VersionsDeserializer instead of Jackson's default binding.
	@JsonProperty("versions")
	@JsonDeserialize(using = VersionsDeserializer.class)
	private Versions versions;
	@JsonProperty("extension")
	private String extension;
	// @Required makes Realm refuse a null stream when the object is stored, even though the Java
	// type allows null.
	@JsonProperty("stream")
	@Required
	private String stream;
	// This is a primitive, so it is false whenever the JSON omits it.
	@JsonProperty("uploaded")
	private boolean uploaded;
	// A nested File, which Realm stores as a link to another File object.
	@JsonProperty("screenshot")
	private File screenshot;

	// @Ignore fields are never stored by Realm and live only on this instance. The parcel wrapper
	// still carries bitmap, locationPath, file and compressedFile, but not this flag.
	@Ignore
	private boolean isOrientationRotated;
	@Ignore
	private Bitmap bitmap;
	@Ignore
	private String locationPath;
	@Ignore
	private java.io.File file;
	@Ignore
	private java.io.File compressedFile;

	// Collects JSON keys that match no declared property. It is kept out of Realm storage and is
	// not itself a JSON property; its entries go back out through getAdditionalProperties.
	@JsonIgnore
	@Ignore
	private Map<String, Object> additionalProperties;

	@JsonProperty("processing")
	private boolean processing;

	/**
	 * No args constructor for use in serialization
	 *
	 */
	public File() {
		// A Realm proxy subclass needs its object context injected while it is being constructed;
		// a plain instance skips this step.
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		this.isOrientationRotated = false;
		// Created here so that setAdditionalProperty never finds a null map.
		this.additionalProperties = new HashMap<String, Object>();
	}

	/**
	 *
	 * @return
	 * The id
	 */
	@JsonProperty("id")
	public Integer getId() {
		return realmGet$id();
	}

	/**
	 *
	 * @param id
	 * The id
	 */
	@JsonProperty("id")
	public void setId(Integer id) {
		this.realmSet$id(id);
	}

	/**
	 *
	 * @return
	 * The name
	 */
	@JsonProperty("name")
	public String getName() {
		return realmGet$name();
	}

	/**
	 *
	 * @param name
	 * The name
	 */
	@JsonProperty("name")
	public void setName(String name) {
		this.realmSet$name(name);
	}

	/**
	 *
	 * @return
	 * The mime
	 */
	@JsonProperty("mime")
	public String getMime() {
		return realmGet$mime();
	}

	/**
	 *
	 * @param mime
	 * The mime
	 */
	@JsonProperty("mime")
	public void setMime(String mime) {
		this.realmSet$mime(mime);
	}

	/**
	 *
	 * @return
	 * The size
	 */
	@JsonProperty("size")
	public Integer getSize() {
		return realmGet$size();
	}

	/**
	 *
	 * @param size
	 * The size
	 */
	@JsonProperty("size")
	public void setSize(Integer size) {
		this.realmSet$size(size);
	}

	/**
	 *
	 * @return
	 * The height
	 */
	@JsonProperty("height")
	public Integer getHeight() {
		return realmGet$height();
	}

	/**
	 *
	 * @param height
	 * The height
	 */
	@JsonProperty("height")
	public void setHeight(Integer height) {
		this.realmSet$height(height);
	}

	/**
	 *
	 * @return
	 * The width
	 */
	@JsonProperty("width")
	public Integer getWidth() {
		return realmGet$width();
	}

	/**
	 *
	 * @param width
	 * The width
	 */
	@JsonProperty("width")
	public void setWidth(Integer width) {
		this.realmSet$width(width);
	}

	/**
	 *
	 * @return
	 * The type
	 */
	@JsonProperty("type")
	public String getType() {
		return realmGet$type();
	}

	/**
	 *
	 * @param type
	 * The type
	 */
	@JsonProperty("type")
	public void setType(String type) {
		this.realmSet$type(type);
	}

	/**
	 *
	 * @return
	 * The source
	 */
	@JsonProperty("source")
	public String getSource() {
		if (isVideo() && this.realmGet$id() != null && this.realmGet$stream() != null) {
			return realmGet$source();
		} else {
			return realmGet$source();
		}
	}

	/**
	 *
	 * @param source
	 * The source
	 */
	@JsonProperty("source")
	public void setSource(String source) {
		this.realmSet$source(source);
	}

	/**
	 *
	 * @return
	 * The versions
	 */
	@JsonProperty("versions")
	public Versions getVersions() {
		return realmGet$versions();
	}

	/**
	 *
	 * @param versions
	 * The versions
	 */
	@JsonProperty("versions")
	public void setVersions(Versions versions) {
		this.realmSet$versions(versions);
	}

	/**
	 *
	 * @return
	 * The screenshot
	 */
	@JsonProperty("screenshot")
	public File getScreenshot() {
		return realmGet$screenshot();
	}

	/**
	 *
	 * @param screenshot
	 * The screenshot
	 */
	@JsonProperty("screenshot")
	public void setScreenshot(File screenshot) {
		this.realmSet$screenshot(screenshot);
	}

	// Jackson writes each entry of this map as its own top-level key when the object is
	// serialized.
	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	// Jackson calls this for every unknown key. If a key repeats, the last value wins.
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	// Two Files are equal when their names match or, failing that, when their ids match. Any
	// exception ends in false: a null name on this object, a null id, or obj not being a File. For
	// example, if this has a null name and id 7 and obj also has id 7, getName().equals throws,
	// and false is returned without the id ever being checked. If only obj's name is null, the
	// name test is false and the id test still runs.
	@Override
	public boolean equals(Object obj) {

		try {

			if (this.getName().equals(((File) obj).getName()))
				return true;

			if (this.getId().equals(((File) obj).getId()))
				return true;

		} catch (Exception e) {}

		return false;
	}

	// These accessors skip realmGet$ and realmSet$ because bitmap and the java.io.File fields are
	// @Ignore and never stored.
	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getLocationPath() {
		return locationPath;
	}

	public void setLocationPath(String locationPath) {
		this.locationPath = locationPath;
	}

	public java.io.File getFile() {
		return file;
	}

	public void setFile(java.io.File file) {
		this.file = file;
	}

	public java.io.File getCompressedFile() {
		return compressedFile;
	}

	public void setCompressedFile(java.io.File compressedFile) {
		this.compressedFile = compressedFile;
	}

	// The constructor sets this flag to false, and the parcel wrapper does not carry it.
	public boolean IsOrientationRotated() {
		return this.isOrientationRotated;
	}

	public void setIsOrientationRotated(boolean isOrientationRotated) {
		this.isOrientationRotated = isOrientationRotated;
	}

	@JsonProperty("extension")
	public String getExtension() {
		return realmGet$extension();
	}

	@JsonProperty("extension")
	public void setExtension(String extension) {
		this.realmSet$extension(extension);
	}

	@JsonProperty("stream")
	public String getStream() {
		return realmGet$stream();
	}

	// Returns the stored stream unchanged, the same value as getStream.
	public String getStreamParsed() {
		return realmGet$stream();
	}

	@JsonProperty("stream")
	public void setStream(String stream) {
		this.realmSet$stream(stream);
	}

	// A substring test on mime. "video/mp4" is true because it contains mp4, while "image/png" is
	// false. A null mime gives false before any contains call is made.
	public boolean isVideo() {
		return realmGet$mime() != null && (
				realmGet$mime().contains("vimeo") ||
				realmGet$mime().contains("youtube") ||
				realmGet$mime().contains("mp4") ||
				realmGet$mime().contains("3gp") ||
				realmGet$mime().contains("quicktime") ||
				realmGet$mime().contains("webm"));
	}

	public boolean isProcessing() {
		return realmGet$processing();
	}

	public void setProcessing(boolean processing) {
		this.realmSet$processing(processing);
	}

	public boolean isUploaded() {
		return realmGet$uploaded();
	}

	public void setUploaded(boolean uploaded) {
		this.realmSet$uploaded(uploaded);
	}

	// The screenshot's own toString is nested inside this one, and the @Ignore fields are listed
	// alongside the stored ones.
	@Override
	public String toString() {
		return "File{" +
				"id=" + realmGet$id() +
				", name='" + realmGet$name() + '\'' +
				", mime='" + realmGet$mime() + '\'' +
				", size=" + realmGet$size() +
				", type='" + realmGet$type() + '\'' +
				", source='" + realmGet$source() + '\'' +
				", stream='" + realmGet$stream() + '\'' +
				", versions=" + realmGet$versions() +
				", extension='" + realmGet$extension() + '\'' +
				", uploaded='" + realmGet$uploaded() + '\'' +
				", processing='" + realmGet$processing() + '\'' +
				", screenshot=" + realmGet$screenshot() +
				", bitmap=" + bitmap +
				", locationPath='" + locationPath + '\'' +
				", file=" + file +
				", compressedFile=" + compressedFile +
				", additionalProperties=" + additionalProperties +
				'}';
	}

	// The public getters and setters above route through these Realm interface accessors. On a
	// plain instance they read and write the fields directly.
	@Override
	public String realmGet$extension() {
		return this.extension;
	}

	@Override
	public Integer realmGet$height() {
		return this.height;
	}

	@Override
	public Integer realmGet$id() {
		return this.id;
	}

	@Override
	public String realmGet$mime() {
		return this.mime;
	}

	@Override
	public String realmGet$name() {
		return this.name;
	}

	@Override
	public boolean realmGet$processing() {
		return this.processing;
	}

	@Override
	public File realmGet$screenshot() {
		return this.screenshot;
	}

	@Override
	public Integer realmGet$size() {
		return this.size;
	}

	@Override
	public String realmGet$source() {
		return this.source;
	}

	@Override
	public String realmGet$stream() {
		return this.stream;
	}

	@Override
	public String realmGet$type() {
		return this.type;
	}

	@Override
	public boolean realmGet$uploaded() {
		return this.uploaded;
	}

	@Override
	public Versions realmGet$versions() {
		return this.versions;
	}

	@Override
	public Integer realmGet$width() {
		return this.width;
	}

	// These setters store the value as given with no checks, so null is accepted even for stream
	// until Realm stores the object.
	@Override
	public void realmSet$extension(String extension) {
		this.extension = extension;
	}

	@Override
	public void realmSet$height(Integer height) {
		this.height = height;
	}

	@Override
	public void realmSet$id(Integer id) {
		this.id = id;
	}

	@Override
	public void realmSet$mime(String mime) {
		this.mime = mime;
	}

	@Override
	public void realmSet$name(String name) {
		this.name = name;
	}

	@Override
	public void realmSet$processing(boolean processing) {
		this.processing = processing;
	}

	@Override
	public void realmSet$screenshot(File screenshot) {
		this.screenshot = screenshot;
	}

	@Override
	public void realmSet$size(Integer size) {
		this.size = size;
	}

	@Override
	public void realmSet$source(String source) {
		this.source = source;
	}

	@Override
	public void realmSet$stream(String stream) {
		this.stream = stream;
	}

	@Override
	public void realmSet$type(String type) {
		this.type = type;
	}

	@Override
	public void realmSet$uploaded(boolean uploaded) {
		this.uploaded = uploaded;
	}

	@Override
	public void realmSet$versions(Versions versions) {
		this.versions = versions;
	}

	@Override
	public void realmSet$width(Integer width) {
		this.width = width;
	}
}
