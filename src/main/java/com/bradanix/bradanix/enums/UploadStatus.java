/*
 * Enumerates six upload states; their declaration order fixes each constant's ordinal() value.
 */
package com.bradanix.bradanix.enums;

public enum UploadStatus {
    INITIALIZING,
    UPLOADING,
    FINALIZING,
    ERROR,
    DONE,
    PROCESSING
}
