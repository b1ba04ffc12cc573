/*
 * Shows and edits the user's notification preferences: push and email switches for five event
 * kinds, plus a "disable notifications from" row with from/to time pickers. onCreateView inflates
 * the layout, binds every view, then calls loadData, which fetches a Notifications object through
 * NotificationService and hands it to setupUI to fill labels and switch states. Only after the
 * switches are set does setupUI register this fragment as their listener, so each later toggle
 * goes through onCheckedChanged, which builds a channel/name/value map and sends it with
 * changeNotifications. If that request fails, the switch is put back. Every service callback
 * returns early when the inherited active flag is false. The chosen times are only written into
 * txtFrom and txtTo.
 */
package com.bradanix.bradanix.fragment.profile;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.notifications.Channel;
import com.bradanix.bradanix.model.notifications.Notifications;
import com.bradanix.bradanix.service.NotificationService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Fragment for notifications in the user profile
 */
public class NotificationsFragment extends ServiceConsumerFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Root of the inflated layout; set once in onCreateView, searched by instantiateViews and
     * passed to showProgressDialog.
     */
    View view;
    /**
     * Row labels, each found inside its own row by the shared child id label; txtFrom and txtTo
     * show the picked times as HH:MM.
     */
    TextView pushNewsPublished, pushEventPublished, pushShiftAssigned, pushGroupContent,
            pushMessageCreated, emailNewsPublished, emailEventPublished, emailShiftAssigned,
            emailGroupContent, emailMessageCreated, disableNotificationsFrom, txtFrom, txtTo;
    /**
     * One switch per row, found by the shared child id switchButton inside that row, so the field
     * order mirrors the label fields above.
     */
    SwitchButton pushNewsPublishedSwitch, pushEventPublishedSwitch, pushShiftAssignedSwitch,
            pushGroupContentSwitch, pushMessageCreatedSwitch, emailNewsPublishedSwitch,
            emailEventPublishedSwitch, emailShiftAssignedSwitch, emailGroupContentSwitch,
            emailMessageCreatedSwitch, disableNotificationsFromSwitch;
    /**
     * Each button opens a 24-hour time picker that writes into txtFrom or txtTo.
     */
    Button btnFrom, btnTo;


    /**
     * The view must be inflated before instantiateViews runs, because every lookup searches inside
     * it; loadData then completes asynchronously after the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notifications, container, false);

        instantiateViews();
        // The flag is ignored by loadData.
        loadData(true);

        return view;
    }

    /**
     * Instantiate views
     */
    private void instantiateViews() {

        // Initialize text views
        pushNewsPublished = (TextView) view.findViewById(R.id.pushNewsPublished)
                .findViewById(R.id.label);
        // Each row reuses the same child ids, so the row is found first and the child is looked up
        // inside it; calling view.findViewById(R.id.label) directly would return the first
        // matching child in the tree, not this row's label.
        pushEventPublished = (TextView) view.findViewById(R.id.pushEventPublished)
                .findViewById(R.id.label);
        pushShiftAssigned = (TextView) view.findViewById(R.id.pushShiftAssigned)
                .findViewById(R.id.label);
        pushGroupContent = (TextView) view.findViewById(R.id.pushGroupContent)
                .findViewById(R.id.label);
        pushMessageCreated = (TextView) view.findViewById(R.id.pushMessageCreated)
                .findViewById(R.id.label);
        emailNewsPublished = (TextView) view.findViewById(R.id.emailNewsPublished)
                .findViewById(R.id.label);
        emailEventPublished = (TextView) view.findViewById(R.id.emailEventPublished)
                .findViewById(R.id.label);
        emailShiftAssigned = (TextView) view.findViewById(R.id.emailShiftAssigned)
                .findViewById(R.id.label);
        emailGroupContent = (TextView) view.findViewById(R.id.emailGroupContent)
                .findViewById(R.id.label);
        emailMessageCreated = (TextView) view.findViewById(R.id.emailMessageCreated)
                .findViewById(R.id.label);
        disableNotificationsFrom = (TextView) view.findViewById(R.id.disableNotificationsFrom)
                .findViewById(R.id.label);

        // Initialize text views
        txtFrom = (TextView) view.findViewById(R.id.txtFrom);
        // These two sit directly in the layout rather than inside a row, so one lookup is enough.
        txtTo = (TextView) view.findViewById(R.id.txtTo);

        // Initialize switch buttons
        pushNewsPublishedSwitch = (SwitchButton) view.findViewById(R.id.pushNewsPublished)
                .findViewById(R.id.switchButton);
        // Same two-step lookup as the labels, taking the switchButton child of each row.
        pushEventPublishedSwitch = (SwitchButton) view.findViewById(R.id.pushEventPublished)
                .findViewById(R.id.switchButton);
        pushShiftAssignedSwitch = (SwitchButton) view.findViewById(R.id.pushShiftAssigned)
                .findViewById(R.id.switchButton);
        pushGroupContentSwitch = (SwitchButton) view.findViewById(R.id.pushGroupContent)
                .findViewById(R.id.switchButton);
        pushMessageCreatedSwitch = (SwitchButton) view.findViewById(R.id.pushMessageCreated)
                .findViewById(R.id.switchButton);
        emailNewsPublishedSwitch = (SwitchButton) view.findViewById(R.id.emailNewsPublished)
                .findViewById(R.id.switchButton);
        emailEventPublishedSwitch = (SwitchButton) view.findViewById(R.id.emailEventPublished)
                .findViewById(R.id.switchButton);
        emailShiftAssignedSwitch = (SwitchButton) view.findViewById(R.id.emailShiftAssigned)
                .findViewById(R.id.switchButton);
        emailGroupContentSwitch = (SwitchButton) view.findViewById(R.id.emailGroupContent)
                .findViewById(R.id.switchButton);
        emailMessageCreatedSwitch = (SwitchButton) view.findViewById(R.id.emailMessageCreated)
                .findViewById(R.id.switchButton);
        disableNotificationsFromSwitch = (SwitchButton) view.findViewById(R.id.disableNotificationsFrom)
                .findViewById(R.id.switchButton);

        // Set listener for button "from"
        btnFrom = (Button) view.findViewById(R.id.btnFrom);
        // Opens the picker preset to the current hour and minute; confirming writes the padded
        // time, for example 9:05 becomes "09:05" in txtFrom.
        btnFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                // The context is read when the button is tapped, not when the listener is created.
                mTimePicker = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        txtFrom.setText(getFormatedTime(selectedHour, selectedMinute));
                    }
                }, hour, minute, true);// Yes 24 hour time
                mTimePicker.setTitle("Select Time From");
                mTimePicker.show();        }});
        // Set listener for button "to"
        btnTo = (Button) view.findViewById(R.id.btnTo);
        // Mirrors the "from" button but writes into txtTo; the two times are not compared with
        // each other.
        btnTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        txtTo.setText(getFormatedTime(selectedHour, selectedMinute));
                    }
                }, hour, minute, true);// Yes 24 hour time
                mTimePicker.setTitle("Select Time To");
                mTimePicker.show();        }});
    }

    /**
     * Set texts using the localized strings and bind data to switch buttons. And also set the listener.
     *
     * @param notifications The {@link Notifications} object
     */
    private void setupUI(Notifications notifications) {
        // Push and email rows reuse the same label strings, so only the section they sit in tells
        // them apart.
        pushNewsPublished.setText(getString(R.string.label_newsPublished));
        pushEventPublished.setText(getString(R.string.label_eventPublished));
        pushShiftAssigned.setText(getString(R.string.label_shiftAssignedN));
        pushGroupContent.setText(getString(R.string.label_groupContent));
        pushMessageCreated.setText(getString(R.string.label_messageCreated));
        emailNewsPublished.setText(getString(R.string.label_newsPublished));
        emailEventPublished.setText(getString(R.string.label_eventPublished));
        emailShiftAssigned.setText(getString(R.string.label_shiftAssignedN));
        emailGroupContent.setText(getString(R.string.label_groupContent));
        emailMessageCreated.setText(getString(R.string.label_messageCreated));
        disableNotificationsFrom.setText("Disable notifications from");

        // A switch is checked only when the stored value equals Integer 1; 0, null or any other
        // value leaves it unchecked.
        Integer value = 1;
        // When the push section is null, these switches keep whatever state the layout gave them.
        if (notifications.getPush() != null) {
            pushNewsPublishedSwitch.setChecked(value.equals(notifications.getPush().getNewsPublished()));
            pushEventPublishedSwitch.setChecked(value.equals(notifications.getPush().getEventPublished()));
            pushShiftAssignedSwitch.setChecked(value.equals(notifications.getPush().getShiftAssigned()));
            pushGroupContentSwitch.setChecked(value.equals(notifications.getPush().getGroupContent()));
            pushMessageCreatedSwitch.setChecked(value.equals(notifications.getPush().getMessageCreated()));
        }

        // The email section is checked on its own, so one section can be present while the other
        // is null.
        if (notifications.getEmail() != null) {
            emailNewsPublishedSwitch.setChecked(value.equals(notifications.getEmail().getNewsPublished()));
            emailEventPublishedSwitch.setChecked(value.equals(notifications.getEmail().getEventPublished()));
            emailShiftAssignedSwitch.setChecked(value.equals(notifications.getEmail().getShiftAssigned()));
            emailGroupContentSwitch.setChecked(value.equals(notifications.getEmail().getGroupContent()));
            emailMessageCreatedSwitch.setChecked(value.equals(notifications.getEmail().getMessageCreated()));
        }

        // Add listener to listen checked status changes
        pushNewsPublishedSwitch.setOnCheckedChangeListener(this);
        // Listeners are attached only after all setChecked calls above, so binding the loaded
        // state does not fire onCheckedChanged and send the same values back to the server.
        pushEventPublishedSwitch.setOnCheckedChangeListener(this);
        pushShiftAssignedSwitch.setOnCheckedChangeListener(this);
        pushGroupContentSwitch.setOnCheckedChangeListener(this);
        pushMessageCreatedSwitch.setOnCheckedChangeListener(this);
        emailNewsPublishedSwitch.setOnCheckedChangeListener(this);
        emailEventPublishedSwitch.setOnCheckedChangeListener(this);
        emailShiftAssignedSwitch.setOnCheckedChangeListener(this);
        emailGroupContentSwitch.setOnCheckedChangeListener(this);
        emailMessageCreatedSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Loads the data for notifications
     *
     * @param showProgress Not used here
     */
    @Override
    public void loadData(boolean showProgress) {
        // The ServiceConsumer receives the context when the request is made; a null result is
        // ignored and leaves the switches untouched.
        NotificationService.instance.getNotifications(new ServiceConsumer<Notifications>(getContext()) {
            @Override
            public void onPostExecute(Notifications result) {
                if (!active) return;
                if (result != null) {
                    setupUI(result);
                }
            }

            @Override
            public void onException(Exception e) {
                if (!active) return;
                // Failures are only reported in an alert; the switches stay as they were.
                Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
            }
        });
    }

    /**
     * Empty because searchData is not required
     */
    @Override
    public void searchData(String searchedText, boolean append) {
    }

    /**
     * Changes the flag when a switch button is updated
     *
     * @param compoundButton {@link SwitchButton}
     * @param isChecked      Whether is checked or not
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Two separate if-chains follow, one for push switches and one for email; a given button
        // can match at most one branch in total. For example, turning emailShiftAssignedSwitch off
        // yields {channel: "email", name: "ShiftAssigned", value: 0}. A button matching no branch
        // leaves the map empty, and it is still passed on.
        Map<String, Object> data = new HashMap<>();

        if (compoundButton == pushNewsPublishedSwitch) {
            data.put("channel", "push");
            data.put("name", "NewsPublished");
            if (isChecked) {
                data.put("value", 1);
            } else {
                data.put("value", 0);
            }
        } else if (compoundButton == pushEventPublishedSwitch) {
            data.put("channel", "push");
            data.put("name", "EventPublished");
            if (isChecked) {
                data.put("value", 1);
            } else {
                data.put("value", 0);
            }
        } else if (compoundButton == pushShiftAssignedSwitch) {
            data.put("channel", "push");
            data.put("name", "ShiftAssigned");
            if (isChecked) {
                data.put("value", 1);
            } else {
                data.put("value", 0);
            }
        } else if (compoundButton == pushGroupContentSwitch) {
            data.put("channel", "push");
            data.put("name", "GroupContent");
            if (isChecked) {
                data.put("value", 1);
            } else {
                data.put("value", 0);
            }
        } else if (compoundButton == pushMessageCreatedSwitch) {
            data.put("channel", "push");
            data.put("name", "MessageCreated");
            if (isChecked) {
                data.put("value", 1);
            } else {
                data.put("value", 0);
            }
        }

        // Independent of the push chain above; since no switch belongs to both, the map is filled
        // at most once.
        if (compoundButton == emailNewsPublishedSwitch) {
            data.put("channel", "email");
            data.put("name", "NewsPublished");
            if (isChecked) {
                data.put("value", 1);
            } else {
                data.put("value", 0);
            }
        } else if (compoundButton == emailEventPublishedSwitch) {
            data.put("channel", "email");
            data.put("name", "EventPublished");
            if (isChecked) {
                data.put("value", 1);
            } else {
                data.put("value", 0);
            }
        } else if (compoundButton == emailShiftAssignedSwitch) {
            data.put("channel", "email");
            data.put("name", "ShiftAssigned");
            if (isChecked) {
                data.put("value", 1);
            } else {
                data.put("value", 0);
            }
        } else if (compoundButton == emailGroupContentSwitch) {
            data.put("channel", "email");
            data.put("name", "GroupContent");
            if (isChecked) {
                data.put("value", 1);
            } else {
                data.put("value", 0);
            }
        } else if (compoundButton == emailMessageCreatedSwitch) {
            data.put("channel", "email");
            data.put("name", "MessageCreated");
            if (isChecked) {
                data.put("value", 1);
            } else {
                data.put("value", 0);
            }
        }

        // The cast holds because this listener is registered only on SwitchButton instances in
        // setupUI.
        changeNotifications(data, (SwitchButton) compoundButton);
    }

    /**
     * Changes a notification based on the given data
     *
     * @param data         The data {@link HashMap} to be used
     * @param switchButton The {@link SwitchButton} to be used
     */
    private void changeNotifications(final Map<String, Object> data, final SwitchButton switchButton) {
        // The progress dialog opened here is closed in both callbacks before anything else
        // happens.
        showProgressDialog(view);
        // The map is sent as built; on success nothing else changes because the switch already
        // shows the new state.
        NotificationService.instance.changeNotifications(data, new ServiceConsumer<Void>(getContext()) {
            @Override
            public void onPostExecute(Void result) {
                if (!active) return;
                hideProgressDialog();
            }

            @Override
            public void onException(Exception e) {
                if (!active) return;
                // The toggle is undone so the switch matches the server again, for example a
                // failed request with value 1 puts the switch back to unchecked.
                hideProgressDialog();
                // Remove listener temporary
                switchButton.setOnCheckedChangeListener(null);
                // The map holds an autoboxed Integer from put(..., 1), so comparing with
                // Integer.valueOf(1) tells which way the switch was moved.
                if (Integer.valueOf(1).equals(data.get("value"))) {
                    switchButton.setChecked(false);
                } else {
                    switchButton.setChecked(true);
                }
                // Add listener again
                switchButton.setOnCheckedChangeListener(NotificationsFragment.this);
            }
        });
    }

    /**
     * Returns a formated time
     */
    private String getFormatedTime(int hour, int minute) {
        // Each part is zero-padded when it is 0 to 9, so (7, 3) gives "07:03" and (14, 30) gives
        // "14:30"; negative values are left unpadded.
        String formatedTime = "";
        String strHour = "" + hour;
        String strMinute = "" + minute;
        if (hour >= 0 && hour < 10) {
            strHour = "0" + hour;
        }
        if (minute >= 0 && minute < 10) {
            strMinute = "0" + minute;
        }
        formatedTime = strHour + ":" + strMinute;
        return formatedTime;
    }
}
