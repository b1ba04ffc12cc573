/*
 * Lets the user pick a calendar filter from an expandable list. On Done, it stores the pick in
 * AppSettings.selectedCalendarFilter, broadcasts a reload and closes. Labels and keys are built as
 * two parallel lists, and a cluster entry is added only when the user has a cluster; the adapter
 * maps a clicked child back to its key. Picks stay local until Done, so leaving any other way
 * keeps the stored filter unchanged.
 */
package com.bradanix.bradanix.activity.calendar;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.adapter.CalendarFilterAdapter;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.singletons.AppSettings;
import com.bradanix.bradanix.singletons.UserSingleton;

import java.util.ArrayList;
import java.util.List;

public class CalendarFilterActivity extends ServiceConsumerActivity implements ExpandableListView.OnChildClickListener {
	ExpandableListView listView;
	CalendarFilterAdapter adapter;
	List<String> filterKeys = new ArrayList<>();
	List<String> filterValues = new ArrayList<>();
	/**
	 * Copied from the stored setting when the activity is constructed and written back only by
	 * Done.
	 */
	String selectedCalendarFilter = AppSettings.selectedCalendarFilter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar_filter);
		getSupportActionBar().hide();
		setupRegularActionBar(getString(R.string.label_filter), false);
		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		Button button = (Button) findViewById(R.id.action);
		backButton.setImageResource(R.drawable.icon_close);
		button.setText(getString(R.string.label_done));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The setting is stored before the broadcast, so receivers that read it see the
				// new value.
				AppSettings.selectedCalendarFilter = selectedCalendarFilter;
				sendBroadcast(ReloadData.eventIsPublishedIntent);
				finish();
			}
		});
		filterValues.add(getString(R.string.label_all));
		// "All" is paired with an empty key.
		filterKeys.add("");
		// The lists stay parallel, so index i of filterKeys is the key for label i. That gives
		// five entries without a cluster and six with one.
		if (!UserSingleton.instance.hasCluster()) {
			filterValues.add(getString(R.string.label_chain));
			filterValues.add(getString(R.string.label_myUnit));
			filterValues.add(getString(R.string.label_myCalendar));
			filterValues.add(getString(R.string.label_editableEvents));
			filterKeys.add("chain");
			filterKeys.add("unit");
			filterKeys.add("user");
			filterKeys.add("-2");

		} else {
			filterValues.add(getString(R.string.label_chain));
			filterValues.add(getString(R.string.label_myCluster));
			filterValues.add(getString(R.string.label_myUnit));
			filterValues.add(getString(R.string.label_myCalendar));
			filterValues.add(getString(R.string.label_editableEvents));
			filterKeys.add("chain");
			filterKeys.add("cluster");
			filterKeys.add("unit");
			filterKeys.add("user");
			filterKeys.add("-2");
		}
		listView = (ExpandableListView) findViewById(R.id.listView);
		listView.setOnChildClickListener(this);
		adapter = new CalendarFilterAdapter(this);
		adapter.setKeys(filterKeys);
		adapter.setValues(filterValues);
		listView.setAdapter(adapter);
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				listView.expandGroup(groupPosition);
				// Returning true consumes the click, so a tapped group only expands and never
				// collapses.
				return true;
			}
		});

		listView.expandGroup(0);
		// Groups 0 and 1 start expanded, and the group click handler keeps them open.
		listView.expandGroup(1);


	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// The key is held locally and also given to the adapter so it can mark the selected row;
		// notifyDataSetChanged redraws the marks.
		String key = adapter.getKey(groupPosition, childPosition);
		selectedCalendarFilter = key;
		adapter.setSelectedCalendarFilter(key);
		adapter.notifyDataSetChanged();
		return false;
	}
}
