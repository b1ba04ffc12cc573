/*
 * Callback a receiver calls with one untyped payload, such as a broadcast's extras.
 */
package com.bradanix.bradanix.broadcastReceivers;

public interface INotificationReceiver {
    void reloadData(Object obj);
}
