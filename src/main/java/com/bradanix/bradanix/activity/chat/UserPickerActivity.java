/*
 * Reuses the participant picker to edit a user selection rather than open a chat. The starting
 * selection arrives as a Parceler-wrapped "users" extra, and the done button returns the selection
 * under "selectedUsers" with RESULT_OK.
 */
package com.bradanix.bradanix.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bradanix.bradanix.R;

import org.parceler.Parcels;

public class UserPickerActivity extends CreateChatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so that the first load, started there, already lists
        // these users first and excludes them from each page.
        selectedPeople = Parcels.unwrap(getIntent().getParcelableExtra("users"));

        super.onCreate(savedInstanceState);
        // Set after the parent's first load has been sent; the load's callback reads the flag when
        // the response is handled. The default here is false, unlike the parent's true.
        removeSelf = getIntent().getBooleanExtra("removeSelf", false);
        setupRegularActionBar(getString(R.string.label_users), false);


        Button actionButton = (Button)findViewById(R.id.action);
        actionButton.setText(getString(R.string.label_done));
        // Replaces the parent's listener, so done returns the selection instead of calling
        // createChat.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //lets confirm the users here selected

                returnSelectedUsers();
            }
        });
    }

    private void returnSelectedUsers(){
        Intent data = new Intent();
        data.putExtra("selectedUsers", Parcels.wrap(selectedPeople));
        setResult(RESULT_OK, data);
        finish();
    }

}
