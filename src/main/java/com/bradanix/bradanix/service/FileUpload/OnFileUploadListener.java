/*
 * Callbacks through which an upload reports progress, completion and failure.
 */
package com.bradanix.bradanix.service.FileUpload;

public interface OnFileUploadListener {

    void onProgress(int percentage);

    void onUploadComplete();

    void onError(int status, String errorMessage);
}
