package com.bradanix.bradanix.common;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.format.DayFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Formats each calendar day cell as text; the result is always upper-cased, whichever format is
 * supplied.
 */
public class CalendarDayFormatter implements DayFormatter {

	private final DateFormat dateFormat;

	/**
	 * Creates a new {@link CalendarDayFormatter} with a custom {@link DateFormat}
	 *
	 * @param dateFormat used to format CalendarDays
	 */
	public CalendarDayFormatter(DateFormat dateFormat) {
		this.dateFormat = dateFormat;
	}

	public CalendarDayFormatter() {
		// Two-digit day of month, so the 5th shows as "05".
		this.dateFormat = new SimpleDateFormat("dd", Locale.getDefault());
	}

	@Override
	public String format(CalendarDay day) {
		return dateFormat.format(day.getDate()).toUpperCase();
	}

}
