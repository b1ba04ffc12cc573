/*
 * Edits a recurrence rule with four segmented radio buttons. Each button swaps one of four
 * preallocated frequency fragments into the container, and the last one shown becomes
 * selectedFragment. An optional "freq" map from the intent picks the starting tab from its
 * case-insensitive "freq" value, falling back to daily when the map or key is absent. The map is
 * then handed to the selected fragment, and Done leaves saving to that fragment.
 */
package com.bradanix.bradanix.activity.calendar;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.fragment.calendar.DayFrequencyFragment;
import com.bradanix.bradanix.fragment.calendar.FrequencyBaseFragment;
import com.bradanix.bradanix.fragment.calendar.MonthFrequencyFragment;
import com.bradanix.bradanix.fragment.calendar.WeekFrequencyFragment;
import com.bradanix.bradanix.fragment.calendar.YearFrequencyFragment;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.HashMap;

public class EventFrequencyActivity  extends ServiceConsumerActivity implements View.OnClickListener {
	SegmentedGroup segmentedGroup;
	RadioButton daily;
	RadioButton weekly;
	RadioButton monthly;
	RadioButton yearly;
	/**
	 * Each fragment is created once with the activity and reused, so switching back to a tab shows
	 * the same instance.
	 */
	DayFrequencyFragment dayFrequency = new DayFrequencyFragment();
	WeekFrequencyFragment weekFrequency = new WeekFrequencyFragment();
	MonthFrequencyFragment monthFrequency = new MonthFrequencyFragment();
	YearFrequencyFragment yearFrequency = new YearFrequencyFragment();
	FrequencyBaseFragment selectedFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_frequency);
		// Null when the caller passes no "freq" extra.
		HashMap<String, Object> map = (HashMap<String, Object>) getIntent().getSerializableExtra("freq");
		segmentedGroup = (SegmentedGroup) findViewById(R.id.segmentedGroup);
		daily = (RadioButton) findViewById(R.id.daily);
		weekly = (RadioButton) findViewById(R.id.weekly);
		monthly = (RadioButton) findViewById(R.id.monthly);
		yearly = (RadioButton) findViewById(R.id.yearly);
		daily.setOnClickListener(this);
		weekly.setOnClickListener(this);
		monthly.setOnClickListener(this);
		yearly.setOnClickListener(this);
		getSupportActionBar().hide();
		setupRegularActionBar(getString(R.string.label_frequency), false);
		Button button = (Button) findViewById(R.id.action);
		button.setText(getString(R.string.label_done));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveFrequency();
			}
		});
		// This runs last because setFragments calls onClick, which compares against the button
		// fields assigned above.
		setFragments(map);
	}

	private void setFragments(HashMap<String, Object> map) {
		if (map != null && map.containsKey("freq")) {
			// The match ignores case, so "WEEKLY" selects the weekly tab; a value matching none of
			// the four switches no tab.
			if (map.get("freq").toString().toLowerCase().equals("daily")) {
				RadioButton radioButton = (RadioButton) segmentedGroup.getChildAt(0);
				// setChecked alone does not fire the click listener, so onClick is called directly
				// to swap the fragment in.
				radioButton.setChecked(true);
				onClick(daily);
			} else if (map.get("freq").toString().toLowerCase().equals("weekly")) {
				RadioButton radioButton = (RadioButton) segmentedGroup.getChildAt(1);
				radioButton.setChecked(true);
				onClick(weekly);
			} else if (map.get("freq").toString().toLowerCase().equals("monthly")) {
				RadioButton radioButton = (RadioButton) segmentedGroup.getChildAt(2);
				radioButton.setChecked(true);
				onClick(monthly);
			} else if (map.get("freq").toString().toLowerCase().equals("yearly")) {
				RadioButton radioButton = (RadioButton) segmentedGroup.getChildAt(3);
				radioButton.setChecked(true);
				onClick(yearly);
			}
		} else {
			RadioButton radioButton = (RadioButton) segmentedGroup.getChildAt(0);
			radioButton.setChecked(true);
			onClick(daily);
		}
		// The map, which may be null, goes to whichever fragment the branch above selected.
		selectedFragment.setFrequencyMap(map);
	}

	@Override
	public void onClick(View v) {
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		// Views are compared by identity against the four stored buttons; any other view changes
		// nothing, including selectedFragment.
		if (v == daily) {
			FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.fragment, dayFrequency);
			// commit is asynchronous, so the fragment may not be attached yet when
			// selectedFragment is reassigned on the next line.
			fragmentTransaction.commit();
			selectedFragment = dayFrequency;
		} else if (v == weekly) {
			FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.fragment, weekFrequency);
			fragmentTransaction.commit();
			selectedFragment = weekFrequency;
		} else if (v == monthly) {
			FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.fragment, monthFrequency);
			fragmentTransaction.commit();
			selectedFragment = monthFrequency;
		} else if (v == yearly) {
			FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.fragment, yearFrequency);
			fragmentTransaction.commit();
			selectedFragment = yearFrequency;
		}
	}

	private void saveFrequency() {
		// What is saved and returned is left entirely to the selected fragment.
		selectedFragment.saveFrequency();
	}
}
