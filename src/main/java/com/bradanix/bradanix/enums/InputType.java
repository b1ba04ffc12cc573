/*
 * Lists six input styles: select, switch, plain, large or animated edit, and NONE.
 */
package com.bradanix.bradanix.enums;

public enum InputType {
    SELECT,
    EDIT,
    SWITCH,
    BIG_EDIT,
    ANIMATED_EDIT,
    NONE
}
