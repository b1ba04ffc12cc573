/*
 * Lets the user pick one user type from a searchable list and hands it back to the launching
 * screen. onCreate takes any earlier selection map from the intent and starts loading every user
 * type through PermissionService. The SearchPanel callbacks then switch the adapter between the
 * full list and a filtered copy. Tapping a row adds that type to the map and finishes with
 * RESULT_OK, returning the map under the same "selectedUserTypes" key it was read from.
 */
package com.bradanix.bradanix.activity.general;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.adapter.UserTypeSelectorAdapter;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customSearch.widget.SearchEditText;
import com.bradanix.bradanix.customSearch.widget.SearchPanel;
import com.bradanix.bradanix.model.user.UserType;
import com.bradanix.bradanix.service.PermissionService;
import com.bradanix.bradanix.service.ServiceConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import np.Button;
import np.TextView;

public class UserTypeSelectorActivity extends ServiceConsumerActivity implements SearchPanel.SearchListener {

    ListView listView;


    /**
     * Maps user type id to name. It is replaced by the caller's map when one is passed, so the
     * result holds the earlier choices plus the newly tapped one.
     */
    private HashMap<Integer, String> selectedUserTypes = new HashMap<>();
    /**
     * Reused filter buffer. The adapter is handed this same list object, so clearing and refilling
     * it changes what the adapter shows.
     */
    private List<UserType> searchedResultUserTypes;
    private List<UserType> availableUserTypes;

    UserTypeSelectorAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_type_selector);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_user_type), false);



        SearchPanel searchPanel = (SearchPanel) findViewById(R.id.search_panel);
        searchPanel.setSearchListener(this);
        SearchEditText searchEditText = searchPanel.getSearchEditText();
        searchEditText.setTextSize(16);
        searchEditText.setBackground(ContextCompat.getDrawable(this, R.drawable.search_edit_selector_white) );
        searchEditText.setTextColor(Color.parseColor("#222222"));
        searchEditText.setHintTextColor(getResources().getColor(R.color.text_cell_placeholder));
        searchEditText.setHint(R.string.label_findUserType);

        // The shared header's action button is hidden because a row tap both selects and finishes.
        Button action = findViewById(R.id.action);
        action.setVisibility(View.GONE);

        TextView title = findViewById(R.id.activityTitle);
        title.setText(R.string.label_addUserType);



        Intent previousIntent = getIntent();
        selectedUserTypes = new HashMap<>();

        if (previousIntent.getSerializableExtra("selectedUserTypes") != null) {
            selectedUserTypes = (HashMap<Integer, String>) previousIntent.getSerializableExtra("selectedUserTypes");
        }

        listView = (ListView) findViewById(R.id.listView);

        adapter = new UserTypeSelectorAdapter(this);
        adapter.setCustomButtonListener(new UserTypeSelectorAdapter.customButtonListener() {
            @Override
            public void onTextViewClickListener(final int position) {
                addUserType(position);
            }
        });

        listView.setAdapter(adapter);
        loadAvailableUserTypes();
    }

    @Override
    public void onAutoSuggestion(String keyword) {
        // Keywords under three characters restore the full list rather than filtering. For
        // example, "ad" shows everything and "adm" filters.
        if (keyword.length() >= 3) {
            searchData(keyword);
        }
        else
        {
            adapter.setUserTypes(availableUserTypes);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onClickSearchResult(String searchTerm) {
        searchData(searchTerm);
    }

    @Override
    public void onClear() {
        adapter.setUserTypes(availableUserTypes);
        adapter.notifyDataSetChanged();
    }
    /**
     * Both lists start empty before the request, so a search that runs before the load finishes
     * filters an empty list instead of failing on null.
     */
    private void loadAvailableUserTypes() {

        availableUserTypes = new ArrayList<>();
        searchedResultUserTypes = new ArrayList<>();
        loadUserTypes();
    }



    private void loadUserTypes()
    {

        PermissionService.instance.loadUserTypes(false, null, new ServiceConsumer<List<UserType>>(this) {
            @Override
            public void onPostExecute(List<UserType> result) {
                hideProgressDialog();
                // On success the full list is stored and onClear pushes it into the adapter.
                availableUserTypes = result;

                onClear();
            }

            @Override
            public void onException(final Exception ex) {

                hideProgressDialog();
                // On failure availableUserTypes stays empty and an alert shows the exception's
                // message.
                Utils.getAlertDialog(UserTypeSelectorActivity.this, ex.getLocalizedMessage());
            }
        });
    }

    private void searchData(String term)
    {
        searchedResultUserTypes.clear();

        for(int index = 0; index < availableUserTypes.size(); index++) {

            // Matching is a case-insensitive substring test. For example, the term "man" matches
            // both "Manager" and "Area Manager".
            if (availableUserTypes.get(index).getName().toLowerCase().contains(term.toLowerCase())) {
                searchedResultUserTypes.add(availableUserTypes.get(index));
            }
        }

        adapter.setUserTypes(searchedResultUserTypes);
        adapter.notifyDataSetChanged();
    }

    private void addUserType(int index) {
        // The position refers to the adapter's current list, which may be the filtered one, so the
        // item is read from the adapter. A type already in the map is overwritten, not duplicated.
        UserType userType = (UserType) adapter.getItem(index);
        selectedUserTypes.put(userType.getId() , userType.getName());

        Intent intent = new Intent();
        intent.putExtra("selectedUserTypes", selectedUserTypes);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
