/*
 * Chooses an event's recurrence: either Never, or one of four frequencies edited in
 * SetRecurringActivity with the current map sent as "params". The map from the "freq" extra is the
 * screen's state. A successful result from the editor replaces the map and ends this screen at
 * once with it. The back button and back press return the map as it stands. Checkmarks are redrawn
 * from the map's "freq" value on every resume.
 */
package com.bradanix.bradanix.activity.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.customViews.tableViewViews.InputOneRowView;

import java.util.HashMap;

public class ReccuringActivity extends ServiceConsumerActivity implements View.OnClickListener {
	InputOneRowView inputNever;
	InputOneRowView inputDaily;
	InputOneRowView inputWeekly;
	InputOneRowView inputMonthly;
	InputOneRowView inputYearly;
	ImageButton backButton;
	/**
	 * May be null. Every exit returns it as "params", and the Never row empties it in place.
	 */
	HashMap<String, Object> map;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reccuring);
		getSupportActionBar().hide();
		setupRegularActionBar(getString(R.string.label_recurring), true);
		map = (HashMap<String, Object>) getIntent().getSerializableExtra("freq");
		// A map that already has "interval" opens the editor straight away. Its "freq" is passed
		// as text, so a missing freq arrives as the string "null".
		if (map != null && map.containsKey("interval")) {
			Intent intent = new Intent(this, SetRecurringActivity.class);
			intent.putExtra("params", map);
			String val = String.valueOf(map.get("freq"));
			intent.putExtra("freq", val);
			startActivityForResult(intent, FREQUENCY_CODE);
		}
		inputNever = (InputOneRowView) findViewById(R.id.inputNever);
		inputNever.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetInputViews();
				inputNever.handleChecmark(true);
				if (map != null) {
					// The map is emptied rather than nulled, so the caller receives an empty map;
					// a null map stays null.
					map.clear();
				}
			}
		});
		inputDaily = (InputOneRowView) findViewById(R.id.inputDaily);
		inputDaily.setOnClickListener(this);
		inputWeekly = (InputOneRowView) findViewById(R.id.inputWeekly);
		inputWeekly.setOnClickListener(this);
		inputMonthly = (InputOneRowView) findViewById(R.id.inputMonthly);
		inputMonthly.setOnClickListener(this);
		inputYearly = (InputOneRowView) findViewById(R.id.inputYearly);
		inputYearly.setOnClickListener(this);
		backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("params", map);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including when returning from the editor after a cancel, so the
		// marks always follow the map.
		checkFreq();
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(ReccuringActivity.this, SetRecurringActivity.class);
		intent.putExtra("params", map);
		// The row id picks the "type" extra; any other id starts the editor with no type.
		switch (view.getId()) {
			case R.id.inputDaily:
				intent.putExtra("type", "daily");
				break;
			case R.id.inputWeekly:
				intent.putExtra("type", "weekly");
				break;
			case R.id.inputMonthly:
				intent.putExtra("type", "monthly");
				break;
			case R.id.inputYearly:
				intent.putExtra("type", "yearly");
				break;
			default:
				break;
		}
		startActivityForResult(intent, FREQUENCY_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or non-OK result keeps the current map and leaves this screen open.
		if (requestCode == FREQUENCY_CODE && resultCode == RESULT_OK) {
			if (data != null) {
				map = (HashMap<String, Object>) data.getSerializableExtra("params");
				Intent intent = new Intent();
				intent.putExtra("params", map);
				setResult(RESULT_OK, intent);
				// Finishing here sends the edited rule straight back to the caller without showing
				// this list again.
				finish();
			}
		}
	}

	private void checkFreq() {
		resetInputViews();
		if (map != null && map.containsKey("freq")) {
			// The match ignores case, and any unrecognised freq value marks Never.
			if (map.get("freq").toString().toLowerCase().equals("daily")) {
				inputDaily.handleChecmark(true);
			} else if (map.get("freq").toString().toLowerCase().equals("weekly")) {
				inputWeekly.handleChecmark(true);
			} else if (map.get("freq").toString().toLowerCase().equals("monthly")) {
				inputMonthly.handleChecmark(true);
			} else if (map.get("freq").toString().toLowerCase().equals("yearly")) {
				inputYearly.handleChecmark(true);
			} else {
				inputNever.handleChecmark(true);
			}
		} else {
			inputNever.handleChecmark(true);
		}
	}


	private void resetInputViews() {
		inputNever.handleChecmark(false);
		inputDaily.handleChecmark(false);
		inputWeekly.handleChecmark(false);
		inputMonthly.handleChecmark(false);
		inputYearly.handleChecmark(false);
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("params", map);
		// The result must be set before super.onBackPressed finishes the activity, or the caller
		// would not receive it.
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}
}
