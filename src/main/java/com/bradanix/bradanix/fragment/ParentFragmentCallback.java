/*
 * Callback through which a pager adapter asks its host to reload its fragments.
 */
package com.bradanix.bradanix.fragment;

public interface ParentFragmentCallback {

    void reloadFragments();
}
