/*
 * Pairs a title with a nested uploaded-file object of the news model. Jackson binds the two named
 * keys, keeps any other key in additionalProperties and writes those keys back through the
 * any-getter.
 */
package com.bradanix.bradanix.model.documents;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A document of a folder: its title in the folder and the uploaded file behind it.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "title",
    "file"
})
public class File implements Serializable {

    @JsonProperty("title")
    private String title;
    // Written fully qualified because, inside this class, the simple name File means this class
    // itself.
    @JsonProperty("file")
    private com.bradanix.bradanix.model.news.File file;
    // This class declares no ignoreUnknown. Unknown keys are still taken in here by the
    // any-setter, so a read does not fail on them.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     */
    public File() {
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("file")
    public com.bradanix.bradanix.model.news.File getFile() {
        return file;
    }

    @JsonProperty("file")
    public void setFile(com.bradanix.bradanix.model.news.File file) {
        this.file = file;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
