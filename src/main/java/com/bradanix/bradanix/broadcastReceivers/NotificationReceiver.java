/*
 * Turns every broadcast it is registered for into one call on the listener passed to its
 * constructor. It hands over the intent's extras with the action string added under the key
 * "action". Each static field pairs an IntentFilter for registering with an Intent for sending on
 * the same action string, so a sender and a listener that use the same pair meet on that action. A
 * listener registered on several filters can then tell the broadcasts apart by that key. Which
 * actions an instance hears depends only on how it is registered, not on this class.
 */
package com.bradanix.bradanix.broadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public class NotificationReceiver extends BroadcastReceiver {
    /**
     * Listener that receives each payload. It shares its name with onReceive's Context parameter,
     * so this.context there means this listener, not the Android context. It is set once in the
     * constructor and never changed here.
     */
    INotificationReceiver context;
    public static final IntentFilter messageNotificationFilter = new IntentFilter("com.bradanix.MESSAGE_NOTIFICATION");
    /**
     * Each Intent constant is one shared instance for the whole process, so any extras a sender
     * puts on it stay on that object for later sends.
     */
    public static final Intent messageNotificationIntent = new Intent("com.bradanix.MESSAGE_NOTIFICATION");
    public static final IntentFilter newsNotificationFilter = new IntentFilter("com.bradanix.NEWS_NOTIFICATION");
    public static final Intent newsNotificationIntent = new Intent("com.bradanix.NEWS_NOTIFICATION");
    public static final IntentFilter newsDetailsFilter = new IntentFilter("com.bradanix.NEWS_DETAILS");
    public static final Intent newsDetailsIntent = new Intent("com.bradanix.NEWS_DETAILS");
    public static final IntentFilter debatesNotificationFilter = new IntentFilter("com.bradanix.DEBATES_NOTIFICATION");
    public static final Intent debatesNotificationIntent = new Intent("com.bradanix.DEBATES_NOTIFICATION");
    public static final IntentFilter groupsNotificationFilter = new IntentFilter("com.bradanix.GROUPS_NOTIFICATION");
    public static final Intent groupsNotificationIntent = new Intent("com.bradanix.GROUPS_NOTIFICATION");
    public static final IntentFilter eventsNotificationFilter = new IntentFilter("com.bradanix.EVENTS_NOTIFICATION");
    public static final Intent eventsNotificationIntent = new Intent("com.bradanix.EVENTS_NOTIFICATION");
    /**
     * This action has a filter here but no paired Intent constant in this class.
     */
    public static final IntentFilter fileUploaded = new IntentFilter("com.bradanix.FILE_UPLOADED");
    public static final IntentFilter conversationDeletedFilter = new IntentFilter("com.bradanix.CONVERSATION_DELETED");
    public static final Intent conversationDeletedIntent = new Intent("com.bradanix.CONVERSATION_DELETED");
    public static final IntentFilter userUpdatedFilter = new IntentFilter("com.bradanix.USER_UPDATED");
    public static final Intent userUpdatedIntent = new Intent("com.bradanix.USER_UPDATED");
    public static final IntentFilter eventDeletedFilter = new IntentFilter("com.bradanix.EVENT_DELETED");
    public static final Intent eventDeletedIntent = new Intent("com.bradanix.EVENT_DELETED");
    public static final IntentFilter debateDeletedFilter = new IntentFilter("com.bradanix.DEBATE_DELETED");
    public static final Intent debateDeletedIntent = new Intent("com.bradanix.DEBATE_DELETED");
    public static final IntentFilter newsDeletedFilter = new IntentFilter("com.bradanix.NEWS_DELETED");
    public static final Intent newsDeletedIntent = new Intent("com.bradanix.NEWS_DELETED");
    public static final IntentFilter faqDeletedFilter = new IntentFilter("com.bradanix.FAQ_DELETED");
    public static final Intent faqDeletedIntent = new Intent("com.bradanix.FAQ_DELETED");
    public static final IntentFilter messageDeletedFilter = new IntentFilter("com.bradanix.MESSAGE_DELETED");
    public static final Intent messageDeletedIntent = new Intent("com.bradanix.MESSAGE_DELETED");
    public static final IntentFilter shiftDeletedFilter = new IntentFilter("com.bradanix.SHIFT_DELETED");
    public static final Intent shiftDeletedIntent = new Intent("com.bradanix.SHIFT_DELETED");
    public static final IntentFilter shiftNotificationFilter = new IntentFilter("com.bradanix.SHIFT_NOTIFICATION");
    public static final Intent shiftNotificationIntent = new Intent("com.bradanix.SHIFT_NOTIFICATION");
    public static final IntentFilter documentsFilter = new IntentFilter("com.bradanix.DOCUMENTS_NOTIFICATION");
    public static final Intent documentsIntent = new Intent("com.bradanix.DOCUMENTS_NOTIFICATION");
    public static final IntentFilter finishFilter = new IntentFilter("com.bradanix.FINISH_ACTIVITY");
    public static final Intent finishIntent = new Intent("com.bradanix.FINISH_ACTIVITY");
    public static final IntentFilter contentCreatedFilter = new IntentFilter("com.bradanix.CREATED");
    public static final Intent contentCreatedIntent = new Intent("com.bradanix.CREATED");
    public static final IntentFilter contentUpdatedFilter = new IntentFilter("com.bradanix.UPDATED");
    public static final Intent contentUpdatedIntent = new Intent("com.bradanix.UPDATED");
    public static final IntentFilter contentDeletedFilter = new IntentFilter("com.bradanix.DELETED");
    public static final Intent contentDeletedIntent = new Intent("com.bradanix.DELETED");
    public static final IntentFilter unitFilter = new IntentFilter("com.bradanix.UNIT");
    public static final Intent unitIntent = new Intent("com.bradanix.UNIT");
    public static final IntentFilter quicklinkFilter = new IntentFilter("com.bradanix.QUICKLINK");
    public static final Intent quicklinkIntent = new Intent("com.bradanix.QUICKLINK");
    public static final IntentFilter faqFilter = new IntentFilter("com.bradanix.FAQ");
    public static final Intent faqIntent = new Intent("com.bradanix.FAQ");
    public static final IntentFilter handbooksFilter = new IntentFilter("com.bradanix.HANDBOOKS");
    public static final Intent handbooksIntent = new Intent("com.bradanix.HANDBOOKS");
    public static final IntentFilter markAllDebatesSeenFilter = new IntentFilter("com.bradanix.MARK_ALL_SEEN");
    public static final Intent markAllDebatesSeenIntent = new Intent("com.bradanix.MARK_ALL_SEEN");
    public static final IntentFilter supplierFilter = new IntentFilter("com.bradanix.SUPPLIER");
    public static final Intent supplierIntent = new Intent("com.bradanix.SUPPLIER");
    public static final IntentFilter membersUpdatedFilter = new IntentFilter("com.bradanix.MEMBERS_UPDATED");
    public static final Intent membersUpdatedIntent = new Intent("com.bradanix.MEMBERS_UPDATED");
    public static final IntentFilter uploadFileProgressFilter = new IntentFilter("com.bradanix.UPLOAD_FILE_PROGRESS");
    public static final Intent uploadFileProgressIntent = new Intent("com.bradanix.UPLOAD_FILE_PROGRESS");

    /**
     * A null listener turns every broadcast into a silent no-op, because the resulting exception
     * is thrown inside onReceive's try and caught there.
     */
    public NotificationReceiver(INotificationReceiver context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast sent without extras still yields a Bundle, so the listener always gets a
        // non-null object that carries at least the action.
        Bundle extras = intent.getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        // This overwrites any extra the sender put under "action". For example, a broadcast of
        // messageNotificationIntent arrives with action = "com.bradanix.MESSAGE_NOTIFICATION",
        // which the listener can use to tell which constant fired.
        extras.putString("action", intent.getAction());
        // Any exception thrown by the listener is caught and dropped here, so it never leaves
        // onReceive, and a failure in reloadData is not seen by the sender or logged.
        try {
            this.context.reloadData(extras);
        } catch (Exception e) {
        }
    }
}
