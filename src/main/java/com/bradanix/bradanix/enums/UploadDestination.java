/*
 * Enumerates ten upload targets, from conversations and debates to suppliers, units and users.
 */
package com.bradanix.bradanix.enums;

public enum UploadDestination {
    CONVERSATION,
    DEBATE,
    GROUP,
    NEWS,
    EVENT,
    FAQ,
    DOCUMENT,
    SUPPLIER,
    UNIT,
    USER
}
