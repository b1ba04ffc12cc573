/*
 * Callback a receiver calls, with no arguments, to tell its owner to refresh.
 */
package com.bradanix.bradanix.broadcastReceivers;

public interface IReloadData {
    void reloadData();
}
