/*
 * Stand-in for com.daimajia.swipe.util.Attributes (AndroidSwipeLayout), which no registry serves: holds the
 * Mode enum that says whether a list lets one item (Single) or several items (Multiple) be open at a time.
 */
package com.daimajia.swipe.util;

public class Attributes {

    private Attributes() {
    }

    public enum Mode {
        Single,
        Multiple
    }
}
