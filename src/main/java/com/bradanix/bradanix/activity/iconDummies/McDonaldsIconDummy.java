/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.bradanix.bradanix.activity.iconDummies;

public class McDonaldsIconDummy {
}
