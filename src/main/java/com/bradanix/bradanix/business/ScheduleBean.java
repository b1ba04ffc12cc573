/*
 * Builds grouped shift views and wraps the shift actions sent to the server. The grouping methods
 * choose units in one of four ways: a given unit, the logged-in user's memberships, each shift's
 * own unit, or each shift's assigned member units. They filter the shifts per unit and hand each
 * subset to groupShiftsByDate, which maps a unit-and-day ShiftsKey to that day's sorted shifts.
 * The userCan methods read permission flags carried on each shift, and groupShiftsByDate uses two
 * of them to hide shifts the user can neither apply for nor take. Each action method shows a
 * progress dialog, calls ScheduleService, then shows an alert and hides the dialog, broadcasting a
 * shift reload only on success.
 */
package com.bradanix.bradanix.business;

import android.util.ArrayMap;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.ShiftsKey;
import com.bradanix.bradanix.model.schedule.Shift;
import com.bradanix.bradanix.model.schedule.ShiftType;
import com.bradanix.bradanix.model.user.MemberUnit;
import com.bradanix.bradanix.model.user.Unit;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.service.ScheduleService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.singletons.UserSingleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class ScheduleBean {

    /**
     * Created when the class loads; the private constructor leaves this as the only instance.
     */
    public static ScheduleBean instance = new ScheduleBean();

    private ScheduleBean() {
    }

    /**
     * Groups the given shifts under one known unit without any unit filtering; a null list gives
     * an empty map.
     */
    public Map<ShiftsKey, List<Shift>> sortScheduleAvailableData(List<Shift> schedules, Unit unit, Boolean sortCantTake) {
        return groupShiftsByDate(schedules, unit, sortCantTake);
    }

    /**
     * Takes the member units from UserSingleton's user data; with no user data or no memberships
     * it returns an empty ArrayMap without looking at the shifts.
     */
    public Map<ShiftsKey, List<Shift>> sortScheduleAvailableData(List<Shift> schedules, Boolean sortCantTake) {
        if (UserSingleton.instance.getUserData()==null || UserSingleton.instance.getUserData().getMemberUnits()==null || UserSingleton.instance.getUserData().getMemberUnits().size()<=0) {
            return new ArrayMap<>();
        }
        List<MemberUnit> userMemberUnits = UserSingleton.instance.getUserData().getMemberUnits();
        return sortScheduleAvailableDataWithMemberUnits(schedules, userMemberUnits, sortCantTake);
    }

    /**
     * For each member unit that has a unit, collects the shifts whose assignee has a member unit
     * with the same unit id and groups them by day under that unit. The results for all units are
     * merged into one HashMap, so the per-unit day order built by groupShiftsByDate is not kept in
     * the returned map.
     */
    public Map<ShiftsKey, List<Shift>> sortScheduleAvailableDataWithMemberUnits(List<Shift> schedules, List<MemberUnit> memberUnits, Boolean sortCantTake) {
        Map<ShiftsKey, List<Shift>> schedulesAvalailable = new HashMap<>();
        for (MemberUnit mu : memberUnits){
            if (mu.getUnit()==null){
                continue;
            }
            Unit unit = mu.getUnit();
            List<Shift> scheduleList = new ArrayList<>();
            for (Shift schedule : schedules) {
                // Shifts with no assignee or no assigned member units can't be matched to a unit
                // and are skipped.
                if (schedule.getAssigned()==null || schedule.getAssigned().getMemberUnits()==null || schedule.getAssigned().getMemberUnits().size()<=0) {
                    continue;
                }
                for (MemberUnit mu2 : schedule.getAssigned().getMemberUnits()) {
                    if (mu2.getUnit()==null) {
                        continue;
                    }
                    // Units are matched by id here, while the other grouping methods compare with
                    // Unit.equals.
                    if (unit.getId().equals(mu2.getUnit().getId())) {
                        scheduleList.add(schedule);
                    }
                }
            }
            schedulesAvalailable.putAll(groupShiftsByDate(scheduleList, unit, sortCantTake));
        }

        return schedulesAvalailable;
    }

    /**
     * Works in two passes. The first pass collects each distinct start-of-day that a shift falls
     * on. The second pass gathers, for each such day, the shifts that cover it. Keys keep the
     * order in which days were first met in the input, which is chronological only if the input
     * is, and days left with no shifts after filtering get no entry. Work grows with the number of
     * days times the number of shifts.
     */
    private Map<ShiftsKey, List<Shift>> groupShiftsByDate(List<Shift> schedules, Unit unit, Boolean sortCantTake) {
        Map<ShiftsKey, List<Shift>> schedulesAvalailable = new LinkedHashMap<>();

        List<DateTime> scheduleDates = new ArrayList<>();
        if (schedules == null) {
            return schedulesAvalailable;
        }
        for (Shift schedule : schedules) {
            // Shifts without a start date are ignored here and again in the second pass, so they
            // never appear in the result.
            if (schedule.getDate() == null || schedule.getDate().getStart() == null) {
                continue;
            }

            // Example: a vacation from Monday afternoon to Wednesday morning adds Monday, Tuesday
            // and Wednesday, because both ends are cut to midnight before the inclusive day-by-day
            // walk.
            if (schedule.getType() == ShiftType.VACATION && schedule.getDate().getEnd() != null) {
                // A vacation covers every day from its start to its end
                DateTime date = schedule.getDate().getStart().withTimeAtStartOfDay();
                while (date.getMillis() <= schedule.getDate().getEnd().withTimeAtStartOfDay().getMillis()) {
                    // List.contains uses Joda's DateTime.equals, which also compares chronology
                    // and time zone, so the same day in two different zones is kept as two
                    // entries.
                    if (!scheduleDates.contains(date)) {
                        scheduleDates.add(date);
                    }
                    date = date.plusDays(1);
                }
            } else {
                if (!scheduleDates.contains(schedule.getDate().getStart().withTimeAtStartOfDay())) {
                    scheduleDates.add(schedule.getDate().getStart().withTimeAtStartOfDay());
                }
            }

        }
        for (int j = 0; j < scheduleDates.size(); j++) {
            List<Shift> scheduleList = new ArrayList<>();
            for (Shift schedule2 : schedules) {
                if (schedule2.getDate() == null || schedule2.getDate().getStart() == null) {
                    continue;
                }
                // A vacation is placed on every day from its start day to its end day inclusive,
                // matching the days added in the first pass, and it is never hidden by the
                // permission filter.
                if (schedule2.getType() == ShiftType.VACATION && schedule2.getDate().getEnd() != null){
                    if (scheduleDates.get(j).withTimeAtStartOfDay().isEqual(schedule2.getDate().getStart().withTimeAtStartOfDay())
                            ||
                            scheduleDates.get(j).withTimeAtStartOfDay().isEqual(schedule2.getDate().getEnd().withTimeAtStartOfDay())
                            ||
                            (scheduleDates.get(j).withTimeAtStartOfDay().isAfter(schedule2.getDate().getStart().withTimeAtStartOfDay())
                                    &&
                                    scheduleDates.get(j).withTimeAtStartOfDay().isBefore(schedule2.getDate().getEnd().withTimeAtStartOfDay()))
                            ) {
                        scheduleList.add(schedule2);
                    }
                }else {
                    // Other shifts belong only to the day they start on. When sortCantTake is
                    // true, they are kept only if the user may apply for or take them.
                    if (scheduleDates.get(j).withTimeAtStartOfDay().isEqual(schedule2.getDate().getStart().withTimeAtStartOfDay())) {
                        if (userCanApplyForShift(schedule2) || userCanTakeShift(schedule2) || !sortCantTake){
                            scheduleList.add(schedule2);
                        }

                    }
                }
            }

            if (scheduleList.size()>0) {
                // Uses Shift's own natural ordering, so the order within a day is whatever Shift's
                // compareTo defines.
                Collections.sort(scheduleList);
                schedulesAvalailable.put(new ShiftsKey(unit, scheduleDates.get(j)), scheduleList);
            }
        }

        return schedulesAvalailable;
    }

    /**
     * Groups shifts by the unit set on each shift. Distinct units are found with Unit.equals in
     * first-seen order. Each unit's shifts are then grouped by day, and all results are merged
     * into one HashMap. Shifts with no unit are dropped, and a null list gives an empty map.
     */
    public Map<ShiftsKey, List<Shift>> groupShiftsByUnitAndSortByDate(List<Shift> schedules, Boolean sortCantTake) {
        List<Unit> units = new ArrayList<>();
        Map<ShiftsKey, List<Shift>> schedulesAvalailable = new HashMap<>();
        if (schedules == null) {
            return schedulesAvalailable;
        }

        for (Shift schedule : schedules) {
            if (schedule.getUnit() == null) {
                continue;
            }

            // List.contains relies on Unit.equals, so two unit objects that are equal there are
            // treated as one unit.
            if (!units.contains(schedule.getUnit())) {
                units.add(schedule.getUnit());
            }
        }
        for (Unit unit : units) {
            List<Shift> shifts = new ArrayList<>();
            for (Shift schedule : schedules) {
                if (schedule.getUnit() == null) {
                    continue;
                }
                if (schedule.getUnit().equals(unit)) {
                    shifts.add(schedule);
                }
            }
            schedulesAvalailable.putAll(groupShiftsByDate(shifts, unit, sortCantTake));
        }
        return schedulesAvalailable;
    }

    /**
     * Works like groupShiftsByUnitAndSortByDate, but the units come from each shift's assigned
     * member units, and only units whose id, as a string, is a key of mumap are used; the map's
     * values are not read. A shift assigned to several kept units appears under each of them.
     */
    public Map<ShiftsKey, List<Shift>> groupShiftsByUnitAndSortByDateForMemberUnits(List<Shift> schedules, HashMap<String, String> mumap, Boolean sortCantTake) {
        List<Unit> units = new ArrayList<>();
        Map<ShiftsKey, List<Shift>> schedulesAvalailable = new HashMap<>();
        if (schedules == null) {
            return schedulesAvalailable;
        }

        for (Shift schedule : schedules) {
            if (schedule.getAssigned() == null || schedule.getAssigned().getMemberUnits() == null) {
                continue;
            }
            for (MemberUnit mu : schedule.getAssigned().getMemberUnits()){
                if (mu.getUnit() == null) {
                    continue;
                }

                // The mumap filter applies only while collecting units; shifts are then matched to
                // the kept units with Unit.equals.
                if (!units.contains(mu.getUnit()) && mumap.containsKey(mu.getUnit().getId().toString())) {
                    units.add(mu.getUnit());
                }
            }

        }
        for (Unit unit : units) {
            List<Shift> shifts = new ArrayList<>();
            for (Shift schedule : schedules) {
                if (schedule.getAssigned() == null || schedule.getAssigned().getMemberUnits() == null) {
                    continue;
                }
                for (MemberUnit mu : schedule.getAssigned().getMemberUnits()){
                    if (mu.getUnit() == null) {
                        continue;
                    }
                    if (mu.getUnit().equals(unit)) {
                        shifts.add(schedule);
                    }
                }

            }
            schedulesAvalailable.putAll(groupShiftsByDate(shifts, unit, sortCantTake));
        }
        return schedulesAvalailable;
    }

    /**
     * True when the shift's apply flag is set and the current user's id from UserSingleton is not
     * among the applicants. A missing permissions object or a null flag counts as false.
     */
    public boolean userCanApplyForShift(Shift shift) {
        boolean userInsideApplicants = false;
        if (shift.getApplicants() != null) {
            for(User user : shift.getApplicants()){
                // The loop keeps scanning after a match, but the result is the same since the flag
                // only ever turns true.
                if(user.getId().equals(UserSingleton.instance.getUserId())){
                    userInsideApplicants = true;
                }
            }
        }
        return (shift.getPermissions() != null &&
                shift.getPermissions().getApply() != null &&
                shift.getPermissions().getApply() &&
                !userInsideApplicants);
    }

    /**
     * Each of the flag checks from here on reads one permission on the shift and treats a missing
     * permissions object or a null flag as false.
     */
    public boolean userCanOpenShiftForTrade(Shift shift) {
        return (shift.getPermissions() != null &&
                shift.getPermissions().getRequest()!=null &&
                shift.getPermissions().getRequest());
    }

    /**
     * groupShiftsByDate uses this together with userCanApplyForShift to decide which non-vacation
     * shifts survive when sortCantTake is set.
     */
    public boolean userCanTakeShift(Shift shift) {
        return (shift.getPermissions() != null &&
                shift.getPermissions().getTake()!=null &&
                shift.getPermissions().getTake());
    }

    public boolean userCanCloseShiftTrade(Shift shift) {
        return (shift.getPermissions() != null &&
                shift.getPermissions().getClose()!=null &&
                shift.getPermissions().getClose());
    }

    public boolean userCanApproveShiftTrade(Shift shift) {
        return (shift.getPermissions() != null &&
                shift.getPermissions().getApprove() != null &&
                shift.getPermissions().getApprove());
    }

    /**
     * Performs the same membership test as userCanApplyForShift, but decides it with each
     * applicant's isLoggedInUser instead of an id comparison, and returns at the first match.
     */
    private boolean userInsideApplicants(Shift shift) {
        if (shift.getApplicants() != null) {
            for (User applicant : shift.getApplicants()) {
                if (applicant.isLoggedInUser()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows the activity's progress dialog, then asks ScheduleService to apply for the shift. On
     * success the success alert is shown and ReloadData.reloadShiftsIntent is broadcast so that
     * listeners can reload shifts. On failure the exception's localized message is shown and
     * nothing is broadcast. Both callbacks hide the dialog, so the dialog shown here is dismissed
     * once the service calls either of them.
     */
    public void applyForShift(Integer shiftId, final ServiceConsumerActivity context) {

        context.showProgressDialog();
        ScheduleService.instance.applyForShiftTrade(shiftId, new ServiceConsumer<Void>(context) {
            @Override
            public void onPostExecute(Void noReturn) {
                Utils.getAlertDialog(context, context.getString(R.string.label_applicationSuccess));
                context.hideProgressDialog();
                context.sendBroadcast(ReloadData.reloadShiftsIntent);
            }

            @Override
            public void onException(Exception e) {
                Utils.getAlertDialog(context, e.getLocalizedMessage());
                context.hideProgressDialog();
            }
        });
    }

    /**
     * Fragment form of the same flow: the dialog is tied to the fragment's view, alerts go to its
     * activity, and the broadcast is sent through the fragment's context.
     */
    public void applyForShift(Integer shiftId, final ServiceConsumerFragment context) {

        context.showProgressDialog(context.getView());
        ScheduleService.instance.applyForShiftTrade(shiftId, new ServiceConsumer<Void>(context.getContext()) {
            @Override
            public void onPostExecute(Void noReturn) {
                Utils.getAlertDialog(context.getActivity(), context.getString(R.string.label_applicationSuccess));
                context.hideProgressDialog();
                context.getContext().sendBroadcast(ReloadData.reloadShiftsIntent);
            }

            @Override
            public void onException(Exception e) {
                Utils.getAlertDialog(context.getActivity(), e.getLocalizedMessage());
                context.hideProgressDialog();
            }
        });
    }

    /**
     * Same show, call, alert, hide and broadcast sequence as applyForShift, but it calls
     * openShiftForTrade and shows the shift-opened message.
     */
    public void openShiftForTrade(Integer shiftId, final ServiceConsumerActivity context) {

        context.showProgressDialog();
        ScheduleService.instance.openShiftForTrade(shiftId, new ServiceConsumer<Void>(context) {
            @Override
            public void onPostExecute(Void noReturn) {
                Utils.getAlertDialog(context, context.getString(R.string.label_shiftOpened));
                context.hideProgressDialog();
                context.sendBroadcast(ReloadData.reloadShiftsIntent);
            }

            @Override
            public void onException(Exception e) {
                Utils.getAlertDialog(context, e.getLocalizedMessage());
                context.hideProgressDialog();
            }
        });
    }

    /**
     * Fragment form of openShiftForTrade, with the dialog on the fragment's view and alerts on its
     * activity.
     */
    public void openShiftForTrade(Integer shiftId, final ServiceConsumerFragment context) {

        context.showProgressDialog(context.getView());
        ScheduleService.instance.openShiftForTrade(shiftId, new ServiceConsumer<Void>(context.getContext()) {
            @Override
            public void onPostExecute(Void noReturn) {
                Utils.getAlertDialog(context.getActivity(), context.getString(R.string.label_shiftOpened));
                context.hideProgressDialog();
                context.getContext().sendBroadcast(ReloadData.reloadShiftsIntent);
            }

            @Override
            public void onException(Exception e) {
                Utils.getAlertDialog(context.getActivity(), e.getLocalizedMessage());
                context.hideProgressDialog();
            }
        });
    }

    /**
     * Same sequence for taking a shift, with the shift-taken message on success.
     */
    public void takeShift(Integer shiftId, final ServiceConsumerActivity context) {

        context.showProgressDialog();
        ScheduleService.instance.takeShift(shiftId, new ServiceConsumer<Void>(context) {
            @Override
            public void onPostExecute(Void noReturn) {
                Utils.getAlertDialog(context, context.getString(R.string.label_shiftTaken));
                context.hideProgressDialog();
                context.sendBroadcast(ReloadData.reloadShiftsIntent);
            }

            @Override
            public void onException(Exception e) {
                Utils.getAlertDialog(context, e.getLocalizedMessage());
                context.hideProgressDialog();
            }
        });
    }

    /**
     * Fragment form of takeShift, with the broadcast sent through the fragment's context.
     */
    public void takeShift(Integer shiftId, final ServiceConsumerFragment context) {

        context.showProgressDialog(context.getView());
        ScheduleService.instance.takeShift(shiftId, new ServiceConsumer<Void>(context.getContext()) {
            @Override
            public void onPostExecute(Void noReturn) {
                Utils.getAlertDialog(context.getActivity(), context.getString(R.string.label_shiftTaken));
                context.hideProgressDialog();
                context.getContext().sendBroadcast(ReloadData.reloadShiftsIntent);
            }

            @Override
            public void onException(Exception e) {
                Utils.getAlertDialog(context.getActivity(), e.getLocalizedMessage());
                context.hideProgressDialog();
            }
        });
    }

    /**
     * Passes assignedId, along with the shift id, to ScheduleService.approveShift. Otherwise it
     * follows the same flow as the other activity actions, showing the shift-assigned message on
     * success.
     */
    public void approveShift(Integer shiftId, Integer assignedId, final ServiceConsumerActivity context) {

        context.showProgressDialog();
        ScheduleService.instance.approveShift(shiftId, assignedId, new ServiceConsumer<Void>(context) {
            @Override
            public void onPostExecute(Void noReturn) {
                Utils.getAlertDialog(context, context.getString(R.string.label_shiftAssigned));
                context.hideProgressDialog();
                context.sendBroadcast(ReloadData.reloadShiftsIntent);
            }

            @Override
            public void onException(Exception e) {
                Utils.getAlertDialog(context, e.getLocalizedMessage());
                context.hideProgressDialog();
            }
        });
    }

}
