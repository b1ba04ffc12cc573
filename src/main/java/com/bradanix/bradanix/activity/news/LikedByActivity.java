/*
 * Lists the users tied to one item: who liked a content, who liked a comment, or who saw a
 * content. The intent extras id, type and mode pick the item, the service call and the title.
 * onCreate wires a ListView to a LikedByAdapter, registers a notification receiver and runs the
 * first load through ContentService. Socket notifications naming the same id reload the list, and
 * tapping a row opens that user's details. The receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package com.bradanix.bradanix.activity.news;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.contacts.UserDetailsActivity;
import com.bradanix.bradanix.adapter.LikedByAdapter;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.model.news.UserAction;
import com.bradanix.bradanix.service.ContentService;
import com.bradanix.bradanix.service.ServiceConsumer;

import java.util.List;

public class LikedByActivity extends ServiceConsumerActivity
        implements AdapterView.OnItemClickListener,
        INotificationReceiver {
    ListView list;
    LikedByAdapter adapter;

    /**
     * These defaults are overwritten in onCreate from the intent; getIntExtra falls back to 0
     * there, while getStringExtra gives null for a missing extra.
     */
    Integer id = 0;
    String type = "content";
    String mode = "likes";
    NotificationReceiver notificationReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_liked_by);

        id = getIntent().getIntExtra("id", 0);
        type = getIntent().getStringExtra("type");
        mode = getIntent().getStringExtra("mode");
        
        // Any non-null mode switches the title to the seen-by label; when mode is absent, the
        // liked-by label is used.
        setupRegularActionBar(getString(mode == null ? R.string.label_likedBy : R.string.label_seenByTitle), true);

        list = (ListView) findViewById(R.id.likers);
        adapter = new LikedByAdapter(this);

        list.setAdapter(adapter);
        list.setOnItemClickListener(this);

        notificationReceiver = new NotificationReceiver(this);
        // The copy constructor duplicates the news filter, so adding the debate and
        // conversation-deleted actions below leaves the shared filter unchanged. This way one
        // receiver gets all three broadcasts.
        IntentFilter filter = new IntentFilter(NotificationReceiver.newsNotificationFilter);
        filter.addAction(NotificationReceiver.debatesNotificationFilter.getAction(0));
        filter.addAction(NotificationReceiver.conversationDeletedFilter.getAction(0));
        registerReceiver(notificationReceiver, filter);

        loadLikers();
    }

    /**
     * Picks the service call by type: "content" fetches content likers, "comment" fetches comment
     * likers, and any other value fetches the seen list. All three callbacks replace the adapter's
     * data and refresh the list the same way.
     */
    private void loadLikers() {
        if (type.equals("content")) {
            ContentService.instance.getContentLikers(id, new ServiceConsumer<List<UserAction>>(this) {
                @Override
                public void onPostExecute(List<UserAction> results) {
                    // Results that arrive while the activity is not active are dropped, so the
                    // adapter and dialogs are not touched then.
                    if (!LikedByActivity.this.active) return;

                    adapter.setLikers(results);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onException(Exception ex) {
                    if (!LikedByActivity.this.active) return;
                    Utils.getAlertDialog(LikedByActivity.this, ex.getLocalizedMessage());
                }
            });
        } else if (type.equals("comment")) {
            ContentService.instance.getContentCommentLikers(id, new ServiceConsumer<List<UserAction>>(this) {
                @Override
                public void onPostExecute(List<UserAction> results) {
                    if (!LikedByActivity.this.active) return;

                    adapter.setLikers(results);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onException(Exception ex) {
                    if (!LikedByActivity.this.active) return;
                    Utils.getAlertDialog(LikedByActivity.this, ex.getLocalizedMessage());
                }
            });
        } else {
            ContentService.instance.getContentSeenList(id, new ServiceConsumer<List<UserAction>>(this) {
                @Override
                public void onPostExecute(List<UserAction> results) {
                    if (!LikedByActivity.this.active) return;

                    adapter.setLikers(results);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onException(Exception ex) {
                    if (!LikedByActivity.this.active) return;
                    Utils.getAlertDialog(LikedByActivity.this, ex.getLocalizedMessage());
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        UserAction likedBy = adapter.getItem(position);

        Intent showUser = new Intent(this, UserDetailsActivity.class);
        // A row without a user still opens UserDetailsActivity, just with no userId extra.
        if (likedBy.getUser() != null) {
            showUser.putExtra("userId", likedBy.getUser().getId());
        }

        startActivity(showUser);
    }

    @Override
    public void reloadData(Object data) {
        Bundle bundle = (Bundle) data;

        int newsId = bundle.getInt("newsId", 0);
        int debateId = bundle.getInt("debateId", 0);
        int eventId = bundle.getInt("eventId", 0);
        int commentId = bundle.getInt("commentId", 0);
        boolean is_socket = bundle.getBoolean("socketEvent", false);
        String commentParent = bundle.getString("type", "");

        // only one of the ids is expected to be set, so the sum identifies the entity
        int identifierNotification = newsId + debateId + eventId + commentId;

        // Example: a bundle with commentId 42 and no other ids sums to 42. With socketEvent true
        // and type "content" or "comment", a screen opened with id 42 reloads. A non-socket event,
        // or any other type including the empty default, is ignored. The reload itself still uses
        // this screen's own type, not the bundle's.
        if ((is_socket &&
                (
                        (identifierNotification == this.id && commentParent.equals("content")) ||
                                (identifierNotification == this.id && commentParent.equals("comment"))
                ))) {
            loadLikers();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(notificationReceiver);
    }
}
