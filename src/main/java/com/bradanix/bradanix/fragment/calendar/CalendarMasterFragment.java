/*
 * Hosts a two-page tabbed pager and keeps the shared toolbar (title, menu button, filter button)
 * in step with whichever page is shown. The first page is handled as the calendar holder and the
 * second as the schedule holder. The `fragment` field tracks the current page: page changes,
 * reloadFragments and the shifts broadcast update it, and loadData, changeTitle and scrollToTop
 * forward to it. The menu button opens a ChooseItemDialog whose choice comes back through
 * onItemClick, which branches on the pager's current page. A receiver registered in onCreateView
 * and removed in onDestroyView switches to the second page when the shifts broadcast arrives.
 */
package com.bradanix.bradanix.fragment.calendar;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.calendar.CalendarFilterActivity;
import com.bradanix.bradanix.activity.content.CreateNewContentActivity;
import com.bradanix.bradanix.common.ChooseItemDialog;
import com.bradanix.bradanix.common.DateTimeProcess;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.fragment.ParentFragmentCallback;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.fragment.schedule.AvailableShiftsFragment;
import com.bradanix.bradanix.fragment.schedule.ScheduleDayFragment;
import com.bradanix.bradanix.fragment.schedule.ScheduleHolderFragment;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.user.MemberUnit;
import com.bradanix.bradanix.service.CalendarService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.AppSettings;
import com.bradanix.bradanix.singletons.MyApplication;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.bradanix.bradanix.stab.SlidingTabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.parceler.Parcels;

public class CalendarMasterFragment extends ServiceConsumerFragment implements ParentFragmentCallback, ChooseItemDialog.IChooseItemDialog {

    View filler;
    View view;
    /**
     * plus is the menu button in the action slot, while filter reuses the back-button slot with a
     * filter icon.
     */
    ImageButton plus, filter;
    TextView title;
    ShiftsReceiver shiftsReceiver;
    ViewPager viewPager;
    CalendarFragmentAdapter adapter;
    /**
     * Page index as last reported by onPageSelected; reloadFragments and scrollToTop read it.
     */
    int currentPosition = 0;
    /**
     * Page fragment that loadData, changeTitle and scrollToTop forward to; changeTitle needs it to
     * be a CalendarHolderFragment or a ScheduleHolderFragment.
     */
    ServiceConsumerFragment fragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_calendar_master, container, false);
        // The title is left empty here because the title TextView is filled with today's header
        // right after.
        setupRegularActionBar(view, "", false);
        title = (TextView) view.findViewById(R.id.activityTitle);
        title.setText(DateTimeProcess.toEventListHeaderFormat(DateTime.now()));
        plus = (ImageButton) view.findViewById(R.id.action);
        plus.setImageResource(R.drawable.icon_menu);
        filter = (ImageButton) view.findViewById(R.id.backButton);
        filter.setImageResource(R.drawable.icon_filter);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        filler = (View) view.findViewById(R.id.filler);
        filler.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());
        // Pages are built with the child fragment manager, so they are owned by this fragment
        // rather than by the activity.
        adapter = new CalendarFragmentAdapter(getChildFragmentManager(), getContext(), this);
        viewPager.setAdapter(adapter);
        // This is only filled when empty, so an instance whose view is recreated keeps the page
        // fragment it already tracked.
        if (fragment == null)
            fragment = (ServiceConsumerFragment) adapter.getItem(0);
        SlidingTabLayout tabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        tabLayout.setCustomTabView(R.layout.custom_tab_bar_item, R.id.tabText);
        tabLayout.setViewPager(viewPager);

        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The page is recorded and fragment retargeted before the buttons and title
                // change, because changeTitle reads fragment.
                currentPosition = position;
                fragment = (ServiceConsumerFragment) adapter.getItem(position);
                // The first page with the calendar enabled shows both buttons. A schedule page
                // showing a day or available-shifts child shows only the menu button, and anything
                // else hides both; the title is refreshed in every branch.
                if (position == 0 && AppSettings.instance.hasCalendar()) {
                    plus.setVisibility(View.VISIBLE);
                    filter.setVisibility(View.VISIBLE);
                    changeTitle();
                } else if (shouldShowScheduleActionButton()) {
                    plus.setVisibility(View.VISIBLE);
                    filter.setVisibility(View.INVISIBLE);
                    changeTitle();
                } else {
                    plus.setVisibility(View.INVISIBLE);
                    filter.setVisibility(View.INVISIBLE);
                    changeTitle();
                }
                // The newly selected page always does a full reload.
                fragment.loadData(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu depends on the pager's own current item, not on currentPosition.
                if (viewPager.getCurrentItem() == 0) {
                    showCalendarMenu();
                } else{
                    showShiftsMenu();
                }
            }
        });
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), CalendarFilterActivity.class);
                startActivity(intent);
            }
        });
        // When only shifts are enabled, the pager starts with both buttons hidden, and the page
        // listener shows them again as pages change.
        if (!AppSettings.instance.hasCalendar()) {
            if (AppSettings.instance.hasShifts()) {
                plus.setVisibility(View.INVISIBLE);
                filter.setVisibility(View.INVISIBLE);
            }
        }
        shiftsReceiver = new ShiftsReceiver();
        // Registered here and unregistered in onDestroyView, so each view creation has exactly one
        // live registration.
        getActivity().registerReceiver(shiftsReceiver, new IntentFilter("com.bradanix.MY_SHIFTS"));
        // When the app asks to open the shifts tab, the pager jumps straight to the second page
        // without animation. fragment is set first so it matches the page shown.
        if (MyApplication.openMyShifts)
            if (viewPager.getCurrentItem() != 1) {
                fragment = (ServiceConsumerFragment) adapter.getItem(1);
                viewPager.setCurrentItem(1, false);
            }
        return view;
    }

    public void changeTitle() {
        // Anything that is not a CalendarHolderFragment is cast to ScheduleHolderFragment, so
        // fragment must be one of the two holder types.
        if (fragment instanceof CalendarHolderFragment)
            title.setText(((CalendarHolderFragment) fragment).getPageTitle());
        else
            title.setText(((ScheduleHolderFragment) fragment).getPageTitle());
    }

    @Override
    public void loadData(boolean reload) {
        // The reload flag is ignored: the toolbar is reset to today's header and the current page
        // always reloads fully.
        setupRegularActionBar(view, DateTimeProcess.toEventListHeaderFormat(DateTime.now()), false);
        fragment.loadData(true);
    }

    @Override
    public void searchData(String textToSearch, boolean isBarcodeScanned) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; without it the next onCreateView would add
        // a second live receiver.
        getActivity().unregisterReceiver(shiftsReceiver);
    }

    @Override
    public void reloadFragments() {
        // Re-resolves the page fragment from the recorded position and refreshes the title, as
        // requested through ParentFragmentCallback.
        fragment = (ServiceConsumerFragment) adapter.getItem(currentPosition);
        changeTitle();
    }

    public void scrollToTop() {
        try {
            // This casts by position, so page 0 must be a calendar holder and page 1 a schedule
            // holder. Any exception, including a wrong type or a null fragment, leaves the list
            // where it is.
            if (currentPosition == 0) {
                ((CalendarHolderFragment) fragment).scrollToTop();
            } else if (currentPosition == 1) {
                ((ScheduleHolderFragment) fragment).scrollToTop();
            }
        }catch (Exception e){
            //ignored
        }
    }

    private boolean shouldShowScheduleActionButton() {
        // Reads the pager's current item rather than the position passed to onPageSelected. It
        // also requires the second adapter item to be a schedule holder whose visible child is a
        // day or available-shifts list.
        if (viewPager.getCurrentItem() == 1) {
            if(adapter.getItem(1) instanceof ScheduleHolderFragment){
                ScheduleHolderFragment scheduleHolderFragment = (ScheduleHolderFragment) adapter.getItem(1);
                if ((scheduleHolderFragment).getVisibleFragment() instanceof ScheduleDayFragment || (scheduleHolderFragment.getVisibleFragment() instanceof AvailableShiftsFragment)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showShiftsMenu() {
        // There is a single option, so onItemClick on the second page does not look at the chosen
        // position.
        ChooseItemDialog dialog = ChooseItemDialog.newInstance(new String[]{getContext().getString(R.string.label_selectUnits)}, this);
        dialog.show(getActivity().getFragmentManager(), "DIALOG");
    }

    @Override
    public void onItemClick(int position, int itemId) {
        // The current page decides the meaning of the choice: on the first page, position 0 is
        // create event and 1 is iCal export, matching the order in showCalendarMenu.
        if (viewPager.getCurrentItem() == 0) {
            if(adapter.getItem(0) instanceof CalendarHolderFragment) {
                if (position == 0) {
                    Intent intent;
                    Map<String, String> selectedFalldown = new HashMap<>();
                    int areasChildCounter = 0;
                    // With more than one calendar membership, the first membership's unit is
                    // preselected; otherwise the user's own unit is. If that first membership or
                    // its unit is null, the activity still starts with an empty selection and a
                    // counter of 0.
                    if (UserSingleton.instance.returnMembershipsForPermission("calendar").size() > 1) {
                        intent = new Intent(getContext(), CreateNewContentActivity.class);
                        List<MemberUnit> memberUnits = UserSingleton.instance.returnMembershipsForPermission("calendar");
                        if (memberUnits.get(0) != null)
                            if (memberUnits.get(0).getUnit() != null) {
                                intent.putExtra("memberUnit", Parcels.wrap(memberUnits.get(0)));
                                intent.putExtra("unitId", memberUnits.get(0).getUnit().getId());
                                String selected = memberUnits.get(0).getUnit().getName();
                                // The selection maps the unit id to the unit name with a trailing
                                // plus sign.
                                selected = selected + "+";
                                selectedFalldown.put(memberUnits.get(0).getUnit().getId().toString(), selected);
                                // The counter covers the unit plus its children: a unit with 4
                                // children gives 5, and without stats the counter stays 0.
                                if (memberUnits.get(0).getUnit().getStats() != null)
                                    if (memberUnits.get(0).getUnit().getStats().getChildrenTotal() != null)
                                        areasChildCounter = memberUnits.get(0).getUnit().getStats().getChildrenTotal() + 1;
                            }
                    } else {
                        intent = new Intent(getContext(), CreateNewContentActivity.class);
                        String selected = UserSingleton.instance.getUserData().getUnit().getName();
                        selected = selected + "+";
                        selectedFalldown.put(UserSingleton.instance.getUserData().getUnit().getId().toString(), selected);
                        if (UserSingleton.instance.getUserData().getUnit().getStats() != null) {
                            if (UserSingleton.instance.getUserData().getUnit().getStats().getChildrenTotal() != null)
                                areasChildCounter = UserSingleton.instance.getUserData().getUnit().getStats().getChildrenTotal() + 1;
                        }
                    }
                    // The cast lets the map be stored as a Serializable extra.
                    intent.putExtra("selectedFalldown", (HashMap<String, String>) selectedFalldown);
                    intent.putExtra("areasChildCounter", areasChildCounter);
                    intent.putExtra("createNewContentType", CREATE_CONTENT_TYPE_ACTIVITY);
                    try {
                        // A date is prefilled only for a day after today. A selection two days
                        // ahead at 14:37 is sent as 09:00 on that day, with seconds and
                        // milliseconds left as they were. Today or any past day sends no date, and
                        // any failure reading the selection is ignored so the activity still
                        // opens.
                        DateTime dateTime = ((CalendarHolderFragment) adapter.getItem(0)).getCalendarViewFragment().getSelectedDate();
                        if (dateTime != null)
                            if (dateTime.withTimeAtStartOfDay().isAfter(DateTime.now().withTimeAtStartOfDay())) {
                                dateTime = dateTime.withMinuteOfHour(0);
                                dateTime = dateTime.withHourOfDay(9);
                                intent.putExtra("date", dateTime);
                            }
                    } catch (Exception ignored) {
                    }
                    startActivity(intent);
                } else if (position == 1)
                    exportIcal();
            }
        }else if (viewPager.getCurrentItem() == 1) {
            if(adapter.getItem(1) instanceof ScheduleHolderFragment) {
                ScheduleHolderFragment scheduleHolderFragment = (ScheduleHolderFragment) adapter.getItem(1);
                // Delegates to whichever schedule child is visible; any other child gets no
                // action.
                Fragment fragment = (scheduleHolderFragment).getVisibleFragment();
                if (fragment instanceof ScheduleDayFragment) {
                    ((ScheduleDayFragment) fragment).openUnitsActivity();
                } else if (fragment instanceof AvailableShiftsFragment) {
                    ((AvailableShiftsFragment) fragment).openUnitsActivity();
                }
            }
        }
    }

    /**
     * Toggles the menu (plus) button and resets its icon; the filter button itself is not touched.
     */
    public void setFilterButtonVisibility(boolean isShow) {
        plus.setImageResource(R.drawable.icon_menu);
        plus.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    private void showCalendarMenu() {
        // The item order here defines the positions handled in onItemClick.
        ChooseItemDialog dialog = ChooseItemDialog.newInstance(new String[]{getContext().getString(R.string.label_createEvent), getContext().getString(R.string.label_iCal)}, this);
        dialog.show(getActivity().getFragmentManager(), "DIALOG");
    }

    private void exportIcal() {
        // The token from the response becomes a webcal link on the session's site domain. The link
        // is copied to the clipboard and confirmed with a toast, and a response without a token
        // shows nothing.
        CalendarService.instance.getICalToken(new ServiceConsumer<APIResult>(getContext()) {
            @Override
            public void onPostExecute(APIResult apiResult) {
                if (apiResult.getAdditionalProperties() != null)
                    if (apiResult.getAdditionalProperties().containsKey("token")) {
                        String url = "webcal://" + UserSessionManager.getInstance().getSiteDomain() + "/calendar.ics?token=" + apiResult.getAdditionalProperties().get("token").toString();
                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("ICal", url);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(getContext(), CalendarMasterFragment.this.getString(R.string.label_copySuccess), Toast.LENGTH_SHORT).show();
                    }
            }

            @Override
            public void onException(Exception e) {
                // Request failures are shown in an alert with the exception's localized message.
                Utils.getAlertDialog(CalendarMasterFragment.this.getActivity(), e.getLocalizedMessage());
            }
        });
    }

    /**
     * Handles the shifts broadcast registered in onCreateView by moving to the second page without
     * animation.
     */
    public class ShiftsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            viewPager.setCurrentItem(1, false);
        }
    }
}
