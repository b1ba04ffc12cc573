/*
 * Edits a unit's weekly office hours. The unit's OfficeHour entries are spread into two seven-slot
 * arrays of start and end times by weekday, which OpeningHoursAdapter is given to show. Saving
 * reads the adapter's arrays back and turns each fully set day into a map of strings for day,
 * starthours and endhours. The maps are sent as opening_hours.office_hours through
 * ContactsService.editUnit. On success the screen hides the dialog, broadcasts reloads and closes.
 */
package com.bradanix.bradanix.activity.contacts.UnitEdit;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.adapter.OpeningHoursAdapter;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.model.unit.OfficeHour;
import com.bradanix.bradanix.model.unit.UnitVM;
import com.bradanix.bradanix.service.ContactsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.singletons.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import np.Button;

import org.parceler.Parcels;

public class EditOpeningHoursActivity extends ServiceConsumerActivity {
    private UnitVM unit;
    private OpeningHoursAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_opening_hours);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_editOpeningHours), false);
        unit = Parcels.unwrap(getIntent().getParcelableExtra("unit"));

        // row i is weekday i + 1 (1 = Monday ... 7 = Sunday), as the office hours' "day" counts them
        List<String> days = Arrays.asList(
                getString(R.string.label_monday),
                getString(R.string.label_tuesday),
                getString(R.string.label_wednesday),
                getString(R.string.label_thursday),
                getString(R.string.label_friday),
                getString(R.string.label_saturday),
                getString(R.string.label_sunday));
        // A slot stays null for a day without an entry, and saving treats a null slot as closed.
        Integer[] startTimes = new Integer[days.size()];
        Integer[] endTimes = new Integer[days.size()];

        if (unit.getOpeningHours() != null && unit.getOpeningHours().getOfficeHours() != null) {
            for (OfficeHour hour : unit.getOpeningHours().getOfficeHours()) {
                // The day arrives as a string: a non-numeric value throws, and a number outside
                // 1–7 is skipped. A later entry for the same day overwrites an earlier one.
                int day = Integer.parseInt(hour.getDay());
                if (day >= 1 && day <= days.size()) {
                    startTimes[day - 1] = toTime(hour.getStarthours());
                    endTimes[day - 1] = toTime(hour.getEndhours());
                }
            }
        }

        ListView listView = (ListView) findViewById(R.id.openingHoursList);
        adapter = new OpeningHoursAdapter(this, days, startTimes, endTimes);
        listView.setAdapter(adapter);

        Button action = (Button) findViewById(R.id.action);
        action.setText(R.string.label_save);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveOpeningHours();
            }
        });
    }

    // times are kept as HMM / HHMM numbers (830 = 8:30)
    private Integer toTime(String value) {
        // null or "" gives null, meaning no time. Otherwise leading zeros vanish, so "0830"
        // becomes 830.
        if (value == null || value.equals("")) {
            return null;
        }
        return Integer.parseInt(value);
    }

    private void saveOpeningHours() {
        Integer[] startTimes = adapter.getStartTimeArray();
        Integer[] endTimes = adapter.getEndTimeArray();

        // a day is open only when both its times are set
        List<Map<String, Object>> officeHours = new ArrayList<>();
        for (int i = 0; i < startTimes.length; i++) {
            // For example, Wednesday (i = 2) with 900 and 1730 becomes day "3", starthours "900"
            // and endhours "1730". A day with only a start time is left out of the list.
            if (startTimes[i] != null && endTimes[i] != null) {
                Map<String, Object> officeHour = new HashMap<>();
                officeHour.put("day", String.valueOf(i + 1));
                officeHour.put("starthours", String.valueOf(startTimes[i]));
                officeHour.put("endhours", String.valueOf(endTimes[i]));
                officeHours.add(officeHour);
            }
        }

        Map<String, Object> openingHours = new HashMap<>();
        openingHours.put("office_hours", officeHours);
        Map<String, Object> unitParams = new HashMap<>();
        unitParams.put("opening_hours", openingHours);

        showProgressDialog();
        ContactsService.instance.editUnit(unitParams, unit.getId(), new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void response) {
                if (!active) return;
                performPostUpdateAction();
                finish();
            }

            @Override
            public void onException(Exception ex) {
                // On failure the screen stays open with the edited values, so saving can be tried
                // again.
                if (!active) return;
                hideProgressDialog();
                Utils.getAlertDialog(EditOpeningHoursActivity.this, ex.getLocalizedMessage());
            }
        });
    }

    private void performPostUpdateAction() {
        hideProgressDialog();
        sendRefreshBroadcasts();
    }

    private void sendRefreshBroadcasts() {
        // feed and news reload
        MyApplication.getContext().sendBroadcast(ReloadData.reloadFeedIntent);
        MyApplication.getContext().sendBroadcast(ReloadData.reloadNewsIntent);
        // user, contacts and unit reload
        MyApplication.getContext().sendBroadcast(ReloadData.userReloadedIntent);
        MyApplication.getContext().sendBroadcast(ReloadData.reloadContactsIntent);
        MyApplication.getContext().sendBroadcast(NotificationReceiver.unitIntent);
    }
}
