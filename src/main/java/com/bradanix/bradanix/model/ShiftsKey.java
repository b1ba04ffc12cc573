/*
 * Key that pairs a unit with a date-time; keys match by unit and day and sort by time, then unit
 * name.
 */
package com.bradanix.bradanix.model;

import com.bradanix.bradanix.model.user.Unit;

import org.joda.time.DateTime;

public class ShiftsKey implements Comparable<ShiftsKey> {

    private Unit unit;
    private DateTime dateTime;

    public ShiftsKey(final Unit unit, final DateTime dateTime) {
        this.unit = unit;
        this.dateTime = dateTime;
    }

    public Unit getUnit() {
        return unit;
    }

    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    public DateTime getDateTime() {
        return dateTime;
    }

    public void setDateTime(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    @Override
    public boolean equals(final Object obj) {

        // Equal when the units are equal and the start-of-day instants of both times match. A null
        // or non-ShiftsKey argument, or a null field, returns false through the catch.
        try {
            ShiftsKey mobj = (ShiftsKey) obj;
            return mobj.getUnit().equals(unit) && mobj.getDateTime().withTimeAtStartOfDay().isEqual(dateTime.withTimeAtStartOfDay());
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int compareTo(ShiftsKey o) {

        // Orders by exact instant, so 09:00 sorts before 17:00 on the same day; only identical
        // instants fall back to comparing unit names.
        if(this.getDateTime().compareTo(o.getDateTime()) == 0) {

            return this.getUnit().getName().compareTo(o.getUnit().getName());
        }
        else {

            return this.getDateTime().compareTo(o.getDateTime());
        }
    }
}
