/*
 * Three separator choices, read by name from XML and applied by InputOneRowView.setSeparatorStyle.
 */
package com.bradanix.bradanix.customViews.tableViewViews;

enum SeparatorStyle {
    FULL,
    WITH_PADDING,
    NO_SEPARATOR,
}
