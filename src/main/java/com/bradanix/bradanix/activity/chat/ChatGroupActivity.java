/*
 * Shows the participants of a conversation passed as a Parceler-wrapped "data" extra. Tapping a
 * row opens UserDetailsActivity for that user's id.
 */
package com.bradanix.bradanix.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.contacts.UserDetailsActivity;
import com.bradanix.bradanix.adapter.PeopleAdapter;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.model.chat.Conversation;
import com.bradanix.bradanix.model.user.User;

import java.util.List;

import org.parceler.Parcels;

public class ChatGroupActivity extends ServiceConsumerActivity implements AdapterView.OnItemClickListener {
    ListView listView;
    PeopleAdapter adapter;
    List<User> users;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_group);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_group), true);

        Parcelable parcelable = getIntent().getParcelableExtra("data");
        Conversation conversation = Parcels.unwrap(parcelable);
        if (conversation != null){
            users = conversation.getParticipants();
        }

        // The current user is dropped only when there are at least two participants, so a
        // one-person list still shows its single entry; a null conversation leaves users null for
        // the adapter.
        if (users != null && users.size() > 1){
            //we are showing all participants
            //we dont show self details
            users = Utils.removeSelfFromListOfUsers(users);
        }

        listView = (ListView)findViewById(R.id.listView);
        adapter = new PeopleAdapter(this);
        adapter.setPeople(users);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter maps the tapped position back to its User, whose id is the only value passed
        // on.
        User user = adapter.getItem(position);

        Intent intent = new Intent(this, UserDetailsActivity.class);
        intent.putExtra("userId", user.getId());
        startActivity(intent);
    }
}
