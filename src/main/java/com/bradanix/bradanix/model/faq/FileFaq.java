/*
 * Describes one file attached to a FAQ entry and serves three mappings at once. Jackson fills it
 * from JSON through the annotated accessors, Realm stores it with id as the primary key, and
 * Parceler copies it through FileFaq$$Parcelable using the bean getters and setters. Fields marked
 * @Ignore (the bitmap, local path, the two File values and extra JSON keys) live only in memory
 * and are not stored by Realm. getSource and isVideo together choose the address to use: for a
 * video with an id and a stream, the stream replaces the source.
 */
package com.bradanix.bradanix.model.faq;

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
import io.realm.com_bradanix_bradanix_model_faq_FileFaqRealmProxy;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

/**
 * BEAN mode makes Parceler go through getters and setters rather than fields, and listing the
 * Realm proxy class lets instances returned by Realm be wrapped by the same parcel wrapper.
 */
@Parcel(
        value = Parcel.Serialization.BEAN,
        implementations = { com_bradanix_bradanix_model_faq_FileFaqRealmProxy.class },
        analyze = { FileFaq.class }
)
public class FileFaq extends RealmObject implements Serializable {

    // Boxed, so it may be null; getSource checks for that, and equals gives false when a null id
    // is reached.
    @JsonProperty("id")
    @PrimaryKey
    private Integer id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("mime")
    private String mime;
    @JsonProperty("size")
    private Integer size;
    @JsonProperty("height")
    private Integer height;
    @JsonProperty("width")
    private Integer width;
    @JsonProperty("type")
    private String type;
    @JsonProperty("source")
    private String source;
    // Primitive, so when JSON leaves it out it stays false.
    @JsonProperty("processing")
    private boolean processing;

    @JsonProperty("fv")
    private String stream;

    // Versions is built from JSON by the custom VersionsDeserializer instead of the default bean
    // mapping.
    @JsonDeserialize(using = VersionsDeserializer.class)
    @JsonProperty("versions")
    private Versions versions;
    @JsonProperty("extension")
    private String extension;
    @JsonProperty("screenshot")
    private com.bradanix.bradanix.model.news.File screenshot;
    @Ignore
    private Bitmap bitmap;
    @Ignore
    private String locationPath;
    @Ignore
    private File file;
    @Ignore
    private File compressedFile;
    // Collects JSON keys that match no property through the any-setter and emits them again
    // through the any-getter; Realm does not store it, and it is kept out of the ordinary JSON
    // property set.
    @Ignore
    @JsonIgnore
    private Map<String, Object> additionalProperties;

    // The map is created here so setAdditionalProperty can add entries at once; every other field
    // starts null or false.
    public FileFaq() {
        additionalProperties = new HashMap<>();
    }

    /**
     * @return The id
     */
    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    /**
     * @param id The id
     */
    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return The name
     */
    @JsonProperty("name")
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The mime
     */
    @JsonProperty("mime")
    public String getMime() {
        return mime;
    }

    /**
     * @param mime The mime
     */
    @JsonProperty("mime")
    public void setMime(String mime) {
        this.mime = mime;
    }

    /**
     * @return The size
     */
    @JsonProperty("size")
    public Integer getSize() {
        return size;
    }

    /**
     * @param size The size
     */
    @JsonProperty("size")
    public void setSize(Integer size) {
        this.size = size;
    }

    /**
     * @return The height
     */
    @JsonProperty("height")
    public Integer getHeight() {
        return height;
    }

    /**
     * @param height The height
     */
    @JsonProperty("height")
    public void setHeight(Integer height) {
        this.height = height;
    }

    /**
     * @return The width
     */
    @JsonProperty("width")
    public Integer getWidth() {
        return width;
    }

    /**
     * @param width The width
     */
    @JsonProperty("width")
    public void setWidth(Integer width) {
        this.width = width;
    }

    /**
     * @return The type
     */
    @JsonProperty("type")
    public String getType() {
        return type;
    }

    /**
     * @param type The type
     */
    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return The source
     */
    @JsonProperty("source")
    public String getSource() {
        // For a video whose id and stream are both set, the stream is returned in place of the
        // stored source. For example, mime video/mp4 with id 7 and a stream returns the stream,
        // while mime image/png, or a video whose id is null, returns the source.
        if (isVideo() && id != null && stream != null) {
            return stream;
        } else {
            return source;
        }
    }

    /**
     * @param source The source
     */
    @JsonProperty("source")
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * @return The versions
     */
    @JsonProperty("versions")
    public Versions getVersions() {
        return versions;
    }

    /**
     * @param versions The versions
     */
    @JsonProperty("versions")
    public void setVersions(Versions versions) {
        this.versions = versions;
    }

    /**
     * @return The screenshot
     */
    @JsonProperty("screenshot")
    public com.bradanix.bradanix.model.news.File getScreenshot() {
        return screenshot;
    }

    /**
     * @param screenshot The screenshot
     */
    @JsonProperty("screenshot")
    public void setScreenshot(com.bradanix.bradanix.model.news.File screenshot) {
        this.screenshot = screenshot;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // Two files are equal when their names match or, failing that, their ids match. Any exception
    // ends the check with false. A null argument, an argument of another class, or a null name on
    // this object all give false. A null name gives false even when the ids are equal, because the
    // id comparison is never reached.
    @Override
    public boolean equals(Object o) {
        try {
            if (getName().equals(((FileFaq) o).getName())) {
                return true;
            } else if (getId().equals(((FileFaq) o).getId())) {
                return true;
            }
        } catch (Exception ignored) {

        }
        return false;
    }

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

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public File getCompressedFile() {
        return compressedFile;
    }

    public void setCompressedFile(File compressedFile) {
        this.compressedFile = compressedFile;
    }

    @JsonProperty("extension")
    public String getExtension() {
        return extension;
    }

    @JsonProperty("extension")
    public void setExtension(String extension) {
        this.extension = extension;
    }

    @JsonProperty("stream")
    public String getStream() {
        return stream;
    }

    // Returns the same stream value as getStream, but without a JSON annotation.
    public String getStreamParsed() {
        return stream;
    }

    @JsonProperty("stream")
    public void setStream(String stream) {
        this.stream = stream;
    }

    // A substring test on the mime type: any of the six listed markers anywhere in it counts. So
    // video/mp4 and video/webm are videos, image/jpeg is not, and a null mime never is.
    public boolean isVideo() {
        return mime != null && (mime.contains("vimeo") || mime.contains("youtube") || mime.contains("mp4") || mime.contains("3gp") || mime.contains("quicktime") || mime.contains("webm"));
    }

    public boolean isProcessing() {
        return processing;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    // Reads the fields directly, so source appears as stored, not as getSource would return it for
    // a video.
    @Override
    public String toString() {
        return "File{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", mime='" + mime + '\'' +
                ", size=" + size +
                ", type='" + type + '\'' +
                ", source='" + source + '\'' +
                ", stream='" + stream + '\'' +
                ", versions=" + versions +
                ", extension='" + extension + '\'' +
                ", screenshot=" + screenshot +
                ", bitmap=" + bitmap +
                ", locationPath='" + locationPath + '\'' +
                ", file=" + file +
                ", compressedFile=" + compressedFile +
                ", additionalProperties=" + additionalProperties +
                '}';
    }
}
