/*
 * Data bean holding folder and file counts, bound to the JSON keys folders and files by Jackson
 * and made parcelable by Parceler through its getters and setters.
 */
package com.bradanix.bradanix.model.documents;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * Null counts are left out when Jackson writes JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({

})
@Parcel(analyze = DocumentStats.class, value = Parcel.Serialization.BEAN)
public class DocumentStats implements Serializable {
    @JsonProperty("folders")
    private Integer folders;
    @JsonProperty("files")
    private Integer files;

    @JsonProperty("folders")
    public Integer getFolders() {
        return folders;
    }

    @JsonProperty("folders")
    public void setFolders(Integer folders) {
        this.folders = folders;
    }

    @JsonProperty("files")
    public Integer getFiles() {
        return files;
    }

    @JsonProperty("files")
    public void setFiles(Integer files) {
        this.files = files;
    }

}
