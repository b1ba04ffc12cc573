/*
 * Lists fourteen upload entity kinds; the constants are lowercase, so name() returns them exactly
 * as written.
 */
package com.bradanix.bradanix.enums;

public enum UploadEntityTypes {
    users,
    units,
    departments,
    paragraphs,
    groups,
    folders,
    contents,
    comments,
    messages,
    logo,
    mobile_logo,
    mobile_bg,
    suppliers,
    supplier_image
}
