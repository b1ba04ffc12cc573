/*
 * Caches schedule shifts per tab and date window in the default Realm. saveShifts tags each shift
 * with its tab, then in a background transaction clears the stored shifts of that tab whose start
 * falls in the window and writes the new ones; getShifts reads the same window back, sorted by
 * start. The start and end bounds are inclusive in both places, so a save and a later read cover
 * the same rows.
 */
package com.bradanix.bradanix.dao;

import com.bradanix.bradanix.model.schedule.Shift;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class ScheduleDao {

    public static ScheduleDao instance = new ScheduleDao();

    private ScheduleDao() {
    }

    public void saveShifts(final List<Shift> shifts, final String tab, final DateTime start, final DateTime end) {
        for (Shift shift: shifts) {
            shift.setTab(tab);
            // shiftId joins the id and the tab, so the same shift saved under two tabs gets two
            // keys; for example, id 42 in tab "week" gives "42week".
            shift.setShiftId(shift.getId() + tab);
        }

        try {
            final Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    deleteShiftsIfNeeded(realm, shifts, tab, start, end);
                    RealmList<Shift> realmList = new RealmList<>();
                    realmList.addAll(shifts);
                    realm.copyToRealmOrUpdate(realmList);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    realm.close();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    realm.close();
                }
            });
        } catch (Exception ignored) {
        }
    }

    public List<Shift> getShifts(String tab, DateTime start, DateTime end) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Returns detached copies in ascending start order; on any exception an empty list is
            // returned.
            return realm.copyFromRealm(realm.where(Shift.class)
                    .equalTo("tab", tab)
                    .and()
                    .greaterThanOrEqualTo("date.startMillis", start.getMillis())
                    .and()
                    .lessThanOrEqualTo("date.startMillis", end.getMillis())
                    .sort("date.startMillis")
                    .findAll());
        } catch (Exception ignored) {
            return new ArrayList<>();
        }
    }

    /**
     * The linked date object of every matching stored shift is deleted, including shifts that
     * remain; a stored shift itself is removed only when shifts.contains, which relies on Shift's
     * equals, finds no match.
     */
    private void deleteShiftsIfNeeded(Realm realm, List<Shift> shifts, String tab, DateTime start, DateTime end) {
        RealmResults<Shift> filteredShifts = realm.where(Shift.class)
                .equalTo("tab", tab)
                .and()
                .greaterThanOrEqualTo("date.startMillis", start.getMillis())
                .and()
                .lessThanOrEqualTo("date.startMillis", end.getMillis())
                .findAll();

        for (Shift shift: filteredShifts) {
            if (shift.getDate() != null)
                shift.getDate().deleteFromRealm();
            if (!shifts.contains(shift))
                shift.deleteFromRealm();
        }
    }

    public void deleteFromDB() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(Shift.class).findAll().deleteAllFromRealm();
                }
            });
        }
    }
}
