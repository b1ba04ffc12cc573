/*
 * Shows a set of user types held as a map of ids to names, lets the user remove entries or pick
 * more through UserTypeSelectorActivity, and returns the map with RESULT_OK when Done is pressed.
 * The map comes in as an intent extra, goes out to the selector, and is replaced by the selector's
 * result. Whenever the map is loaded, mkeys is rebuilt from its key set so that a row position can
 * be turned back into a map key when that row's remove button is tapped.
 */
package com.bradanix.bradanix.activity.general;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.adapter.AddUserTypeAdapter;
import com.bradanix.bradanix.customViews.textViews.TextCellPlaceholderLeftTextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class AddUserTypeActivity extends ServiceConsumerActivity {

    /**
     * Keys of selectedUserTypes in the map's iteration order at the moment it was loaded; it is
     * built only when an incoming intent or a selector result supplies the map.
     */
    private List<Integer> mkeys;
    private HashMap<Integer, String> selectedUserTypes = new HashMap<>();

    AddUserTypeAdapter adapter;

    ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user_type);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_user_type), false);


        TextCellPlaceholderLeftTextView name = (TextCellPlaceholderLeftTextView) findViewById(R.id.name);

        name.setTextColor(Color.parseColor("#222222"));
        // Unit 2 is scaled pixels, so the label renders at 16sp.
        name.setTextSize(2, 16);
        name.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        name.setLetterSpacing(0.002f);

        LinearLayout addUserTypeLayout = (LinearLayout) findViewById(R.id.addUserTypeLayout);
        addUserTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddUserTypeActivity.this, UserTypeSelectorActivity.class);
                intent.putExtra("selectedUserTypes", selectedUserTypes);

                startActivityForResult(intent, USER_TYPES_CODE);
            }
        });

        final Intent intent = getIntent();

        if (intent.getSerializableExtra("selectedUserTypes") != null) {
            selectedUserTypes = (HashMap<Integer, String>) intent.getSerializableExtra("selectedUserTypes");
            // Copying the key set into a LinkedList gives an indexable, removable list that is
            // independent of the map.
            mkeys = new LinkedList<>(Arrays.asList(selectedUserTypes.keySet().toArray(new Integer[selectedUserTypes.size()])));
        }

        Button done = (Button) findViewById(R.id.action);
        done.setText(getString(R.string.label_done));
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("selectedUserTypes", selectedUserTypes);

                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });

        listView = (ListView) findViewById(R.id.listView);
        // The adapter is handed the map instance itself.
        adapter = new AddUserTypeAdapter(this, selectedUserTypes);
        adapter.setCustomButtonListener(new AddUserTypeAdapter.customButtonListener() {
            @Override
            public void onButtonXClickListener(int position) {
                // Keep the key list aligned with the adapter's rows
                selectedUserTypes.remove(mkeys.remove(position));
                // The line above uses List.remove(int), so it takes out the key at this index and
                // returns it for removal from the map; the adapter then drops the same row.
                adapter.removeUserType(position);
                adapter.notifyDataSetChanged();
            }
        });

        listView.setAdapter(adapter);


        // Shows the empty-state views when no map arrived with the intent.
        checkUserTypesEmpty();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == (USER_TYPES_CODE)) {
            if (resultCode == RESULT_OK && data != null) {
                // A result without the extra gives null, which is replaced by an empty map so the
                // key copy and size checks below work.
                selectedUserTypes = (HashMap<Integer, String>) data.getSerializableExtra("selectedUserTypes");

                if (selectedUserTypes == null) {
                    selectedUserTypes = new HashMap<>();
                }
                // Rebuilt from the new map so positions line up with the refreshed rows.
                mkeys = new LinkedList<>(Arrays.asList(selectedUserTypes.keySet().toArray(new Integer[selectedUserTypes.size()])));
                // The map is a new object, so the adapter must be given it.
                adapter.setSelectedAUserTypes(selectedUserTypes);
                adapter.notifyDataSetChanged();

                checkUserTypesEmpty();
            }
        }
    }

    /**
     * Toggles the divider and empty layout: both are visible only while the map is empty.
     */
    private void checkUserTypesEmpty()
    {
        View spacerView = findViewById(R.id.emptyDivider);
        LinearLayout emptyUserTypeLayout = (LinearLayout) findViewById(R.id.emptyUserTypeLayout);

        if (selectedUserTypes.size() > 0) {
            spacerView.setVisibility(View.GONE);
            emptyUserTypeLayout.setVisibility(View.GONE);
        }
        else {
            spacerView.setVisibility(View.VISIBLE);
            emptyUserTypeLayout.setVisibility(View.VISIBLE);
        }
    }
}
