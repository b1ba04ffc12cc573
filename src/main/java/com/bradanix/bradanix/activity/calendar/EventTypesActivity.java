/*
 * Lets the user pick an event type from the filter values held by AppSettings. The starting type
 * is the "type" extra, or "chain" when none is given. Done returns the chosen key in a "type"
 * extra with RESULT_OK.
 */
package com.bradanix.bradanix.activity.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.adapter.EventTypesAdapter;
import com.bradanix.bradanix.singletons.AppSettings;

public class EventTypesActivity extends ServiceConsumerActivity implements AdapterView.OnItemClickListener {
	ListView listView;
	EventTypesAdapter adapter;
	String type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_types);
		getSupportActionBar().hide();
		setupRegularActionBar(getString(R.string.label_type), false);
		Button button = (Button) findViewById(R.id.action);
		button.setText(getString(R.string.label_done));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("type", type);
				setResult(RESULT_OK, intent);
				finish();

			}
		});
		type = getIntent().getStringExtra("type");
		if (type == null)
			type = "chain";
		// Filter values must be loaded before the adapter is built and before any click maps a row
		// position to a key.
		AppSettings.instance.setFilterValues(this);
		listView = (ListView) findViewById(R.id.listView);
		// The adapter receives the current type so it can mark that row.
		adapter = new EventTypesAdapter(this,type);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position is turned into a key by the map's keySet iteration order, which only
		// works while the adapter lists rows in that same order.
		type = (String) AppSettings.instance.getFilterValues().keySet().toArray()[position];
		adapter.setCurrentType(type);
		adapter.notifyDataSetChanged();
	}
}
