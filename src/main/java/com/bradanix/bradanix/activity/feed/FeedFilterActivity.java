/*
 * Lets the user toggle news-feed filter values in a list built from AppSettings feed content,
 * sorted with Utils.sortByValues before it reaches the adapter. Edits go to a private copy of
 * AppSettings.selectedFeedFilter, and each tap is pushed back to the adapter so it can redraw.
 * Only the Done button, within this class, writes the copy back to AppSettings and returns
 * REFRESH_DATA to the caller.
 */
package com.bradanix.bradanix.activity.feed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.adapter.FeedFilterAdapter;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.singletons.AppSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Activity that shows the filters for the news feed.
 */
public class FeedFilterActivity extends ServiceConsumerActivity implements AdapterView.OnItemClickListener {
    FeedFilterAdapter adapter;
    ListView listView;
    /**
     * Copied when the activity is constructed, so toggles stay local until Done assigns this list
     * to AppSettings.selectedFeedFilter, after which both names refer to the same list.
     */
    List<String> filterValues = new ArrayList<String>(AppSettings.selectedFeedFilter);

    /*
     * (non-Javadoc)
     * @see com.bradanix.bradanix.activity.ServiceConsumerActivity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_filter);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_filter), false);

        ImageButton backButton = findViewById(R.id.backButton);
        Button done = findViewById(R.id.action);

        backButton.setImageResource(R.drawable.icon_close);
        done.setText(getString(R.string.label_done));
        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Publishes the edited selection and sets the REFRESH_DATA result before
                // finishing, so the caller can see the filters changed.
                AppSettings.selectedFeedFilter = filterValues;
                setResult(REFRESH_DATA);
                finish();

            }
        });

        // The feed content map is passed through Utils.sortByValues before setMap, so the
        // adapter's position order follows the returned map.
        Map<String, String> map = AppSettings.instance.getFeedContent(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        adapter = new FeedFilterAdapter(this);

        map = Utils.sortByValues(map);

        adapter.setMap(map);
        listView.setAdapter(adapter);

    }

    /*
     * (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
     * android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping an entry toggles it: a value already selected is removed, any other is added, so
        // two taps on one row restore the original state.
        if (filterValues.contains(adapter.getItem(position)))
            filterValues.remove(adapter.getItem(position));
        else
            filterValues.add(adapter.getItem(position));
        // The adapter gets the same list instance after every tap, so notifyDataSetChanged can
        // redraw each row's selected state.
        adapter.setFilterValues(filterValues);
        adapter.notifyDataSetChanged();


    }


}
