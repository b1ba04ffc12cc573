/*
 * Lists six lowercase upload kinds, from message and comment to event and news.
 */
package com.bradanix.bradanix.enums;

public enum UploadFileTypes {
    message,
    comment,
    content,
    debate,
    event,
    news,
}
