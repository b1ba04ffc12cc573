/*
 * Shows an event's guests in a tabbed pager, starting from the accepted, rejected and invited
 * counts passed in the launching intent. The adapter is built once in onCreate with those counts.
 * Each later reloadData call sends three participant queries, one per status. Each reply
 * overwrites its own count with the size of the returned list and pushes all three counts to the
 * adapter. A broadcast receiver registered in onCreate listens for the events-notification action
 * and the event-deleted action.
 */
package com.bradanix.bradanix.activity.calendar;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.adapter.CalendarParticipantsAdapter;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.customViews.CustomViewPager;
import com.bradanix.bradanix.fragment.ParentFragmentCallback;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.content.Content;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.service.CalendarService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.singletons.MyApplication;
import com.bradanix.bradanix.stab.SlidingTabLayout;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class CalendarEventParticipantsActivity extends ServiceConsumerActivity implements ParentFragmentCallback, INotificationReceiver {
	CustomViewPager viewPager;
	SlidingTabLayout slidingTabLayout;
	CalendarParticipantsAdapter adapter;
	Content event;
	/**
	 * The three counts start as intent extras and are replaced one at a time as each status query
	 * returns; they are always read together when the adapter is refreshed.
	 */
	int accepted = 0;
	int rejected = 0;
	int invited = 0;
	NotificationReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar_event_participants);
		getSupportActionBar().hide();
		setupRegularActionBar(getString(R.string.label_guests), true);
		// The unwrapped event's id is used by every participant query, so the extra has to be
		// present.
		event = Parcels.unwrap(getIntent().getParcelableExtra("event"));
		accepted = getIntent().getIntExtra("accepted", 0);
		rejected = getIntent().getIntExtra("rejected", 0);
		invited = getIntent().getIntExtra("invited", 0);
		viewPager = (CustomViewPager) findViewById(R.id.viewpager);
		// setAdapter needs viewPager, so it runs only after the pager is found.
		setAdapter();
		// Keeps up to two pages on each side of the current one alive instead of recreating them
		// on swipe.
		viewPager.setOffscreenPageLimit(2);
		receiver = new NotificationReceiver(this);
		IntentFilter intentFilter = new IntentFilter(NotificationReceiver.eventsNotificationFilter);
		// One filter matches both the events-notification action and the event-deleted action.
		intentFilter.addAction(NotificationReceiver.eventDeletedIntent.getAction());
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	public void reloadFragments() {

	}

	@Override
	public void reloadData(Object data) {
		// The argument is ignored; any reload refetches all three counts from the server.
		getAllParticipants();
	}

	/**
	 * Type 0 means invited, 1 means accepted and any other value means rejected; the same mapping
	 * picks both the query flag and the count that is updated.
	 */
	private void getParticipants(final int type) {
		Map<String, Object> map = new HashMap<>();
		if (type == 0)
			map.put("invited", true);
		else if (type == 1)
			map.put("accepted", true);
		else
			map.put("rejected", true);
		CalendarService.instance.getEventParticipants(event.getId(), map, new ServiceConsumer<APIResult>(MyApplication.getContext()) {
			@Override
			public void onPostExecute(APIResult object) {
				// A reply with null data leaves the count and the adapter as they were.
				if (object.getData() != null) {
					CustomObjectMapper mapper = new CustomObjectMapper();
					List<User> list = mapper.convertValue(object.getData(), new TypeReference<List<User>>() {
					});
					// For example, type 1 returning 4 users sets accepted to 4, while invited and
					// rejected keep their earlier values.
					if (type == 0)
						invited = list.size();
					else if (type == 1)
						accepted = list.size();
					else
						rejected = list.size();
					updateAdapter();
				}
			}

			@Override
			public void onException(Exception e) {
				super.onException(e);
			}
		});
	}

	/**
	 * These are three separate asynchronous requests whose replies may arrive in any order, and
	 * each one triggers its own adapter update.
	 */
	private void getAllParticipants() {
		getParticipants(0);
		getParticipants(1);
		getParticipants(2);
	}

	private void updateAdapter() {
		if (adapter != null) {
			adapter.updateData(this, event, accepted, rejected, invited);
			// Binds the tab strip to the pager again after the adapter's data changes.
			slidingTabLayout.setViewPager(viewPager);
		}
	}

	private void setAdapter() {
		adapter = new CalendarParticipantsAdapter(getSupportFragmentManager(), this, event, accepted, rejected, invited);
		viewPager.setAdapter(adapter);
		slidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
		slidingTabLayout.setViewPager(viewPager);
		slidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int i, float v, int i1) {
			}

			@Override
			public void onPageSelected(int i) {

			}

			@Override
			public void onPageScrollStateChanged(int i) {
			}
		});
	}
}
