/*
 * Receives a broadcast, ignores its action and extras, and tells its listener to reload, whichever
 * filter the instance was registered with. The static fields give filters for registering and
 * matching Intents for sending. Unlike NotificationReceiver, no payload reaches the listener, so
 * one instance registered on several filters cannot tell which broadcast arrived.
 */
package com.bradanix.bradanix.broadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ReloadData extends BroadcastReceiver {
    IReloadData context;
    /**
     * Only a filter is declared for this action here; no Intent constant in this class sends it.
     */
    public static final IntentFilter eventDetailsFilter = new IntentFilter("com.bradanix.EVENT_DETAILS");
    /**
     * eventIsPublished and reloadEvents use the same action string, so either Intent reaches
     * receivers registered with either filter.
     */
    public static final IntentFilter eventIsPublishedFilter = new IntentFilter("com.bradanix.RELOAD_EVENTS");
    public static final Intent eventIsPublishedIntent = new Intent("com.bradanix.RELOAD_EVENTS");
    public static final IntentFilter reloadShiftsFilter = new IntentFilter("com.bradanix.RELOAD_SHIFTS");
    public static final Intent reloadShiftsIntent = new Intent("com.bradanix.RELOAD_SHIFTS");
    public static final IntentFilter reloadNewsFilter = new IntentFilter("com.bradanix.RELOAD_NEWS");
    public static final Intent reloadNewsIntent = new Intent("com.bradanix.RELOAD_NEWS");
    public static final IntentFilter reloadFeedFilter = new IntentFilter("com.bradanix.RELOAD_FEED");
    public static final Intent reloadFeedIntent = new Intent("com.bradanix.RELOAD_FEED");
    public static final IntentFilter reloadDebatesFilter = new IntentFilter("com.bradanix.RELOAD_DEBATES");
    public static final Intent reloadDebatesIntent = new Intent("com.bradanix.RELOAD_DEBATES");
    public static final IntentFilter reloadEventsFilter = new IntentFilter("com.bradanix.RELOAD_EVENTS");
    public static final Intent reloadEventsIntent = new Intent("com.bradanix.RELOAD_EVENTS");
    public static final IntentFilter reloadChatFilter = new IntentFilter("com.bradanix.RELOAD_CHAT");
    public static final Intent reloadChatIntent = new Intent("com.bradanix.RELOAD_CHAT");
    public static final IntentFilter reloadGroupsFilter = new IntentFilter("com.bradanix.RELOAD_GROUPS");
    public static final Intent reloadGroupsIntent = new Intent("com.bradanix.RELOAD_GROUPS");
    public static final IntentFilter userReloadedFilter = new IntentFilter("com.bradanix.USER_RELOADED");
    public static final Intent userReloadedIntent = new Intent("com.bradanix.USER_RELOADED");
    /**
     * Its action string differs from NotificationReceiver.faqFilter's, so the FAQ constants of the
     * two classes do not match each other's broadcasts.
     */
    public static final IntentFilter faqFilter = new IntentFilter("com.bradanix.RELOAD_FAQS");
    public static final Intent faqIntent = new Intent("com.bradanix.RELOAD_FAQS");
    public static final IntentFilter reloadContactsFilter = new IntentFilter("com.bradanix.RELOAD_CONTACTS");
    public static final Intent reloadContactsIntent = new Intent("com.bradanix.RELOAD_CONTACTS");
    public static final IntentFilter reloadDocumentsFilter = new IntentFilter("com.bradanix.RELOAD_DOCUMENTS");
    public static final Intent reloadDocumentsIntent = new Intent("com.bradanix.RELOAD_DOCUMENTS");

    public ReloadData(IReloadData context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The listener is called with no data. A null listener throws here, since unlike
        // NotificationReceiver there is no catch.
        this.context.reloadData();
    }
}
