/*
 * Holds the record for one file upload: its name, destination path, MIME type, creation date,
 * status, destination type, error code and numeric ids. It is persisted through Realm, is
 * Serializable, and is parceled by Parceler through its getters and setters. Status and
 * destination type are stored as strings and exposed as enums through the accessors.
 */
package com.bradanix.bradanix.model;

import com.bradanix.bradanix.enums.UploadDestination;
import com.bradanix.bradanix.enums.UploadStatus;

import io.realm.RealmObject;
import io.realm.com_bradanix_bradanix_model_UploadFileModelRealmProxy;

import java.io.Serializable;
import java.util.Date;

import org.parceler.Parcel;

/**
 * BEAN serialization makes Parceler go through the getters and setters, and listing the Realm
 * proxy class lets instances of that type use the same parcel wrapper.
 */
@Parcel(value = Parcel.Serialization.BEAN, implementations = {com_bradanix_bradanix_model_UploadFileModelRealmProxy.class}, analyze = {UploadFileModel.class})
public class UploadFileModel extends RealmObject implements Serializable{

    private Integer id;
    private Integer contentId;
    private String fileDestination;
    private String fileName;
    private Date createdDate;
    // Stored as the enum's string form, since the field type is String; getDestinationType and
    // setDestinationType convert in both directions.
    private String destinationType;
    private String fileStatus;
    private String mimeType;
    private String errorCode;


    // A new model starts with id and contentId set to 0, not null, while every other field starts
    // out null.
    public UploadFileModel() {

        this.id = 0;
        this.contentId = 0;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getContentId() {
        return contentId;
    }

    public void setContentId(Integer contentId) {
        this.contentId = contentId;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    // valueOf throws IllegalArgumentException if the stored string names no UploadStatus constant,
    // and a null field gives null.
    public UploadStatus getFileStatus() {
        return fileStatus == null ? null : UploadStatus.valueOf(fileStatus);
    }

    public void setFileStatus(UploadStatus uploadStatus) {
        // The stored text comes from toString(), and getFileStatus turns it back into an enum with
        // valueOf.
        this.fileStatus = uploadStatus == null ? null : uploadStatus.toString();
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public UploadDestination getDestinationType() {
        // Same conversion as getFileStatus: null stays null, and an unknown string makes valueOf
        // throw.
        return destinationType == null ? null : UploadDestination.valueOf(destinationType);
    }

    public void setDestinationType(UploadDestination destinationType) {
        this.destinationType = destinationType == null ? null : destinationType.toString();
    }

    public String getFileDestination() {
        return fileDestination;
    }

    public void setFileDestination(String fileDestination) {
        this.fileDestination = fileDestination;
    }
}
