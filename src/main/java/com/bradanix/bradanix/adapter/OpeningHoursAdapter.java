/*
 * Shows one row per day label with editable start and end times, backed by two Integer arrays
 * indexed by the same position as days. A time is stored as hours times 100 plus minutes (8:05 as
 * 805, 16:30 as 1630), and null means no time. Tapping a time opens a 24-hour TimePickerDialog
 * that writes back into the array, and its neutral clear button nulls the entry and redraws. The
 * arrays are the caller's own, so the caller reads the edits back through getStartTimeArray and
 * getEndTimeArray.
 */
package com.bradanix.bradanix.adapter;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.business.ContactsBean;

import java.util.List;

public class OpeningHoursAdapter extends BaseAdapter{

	private TextView label;
	private ServiceConsumerActivity context;
	/**
	 * Must have at least days.size() entries, because getView indexes it by position without a
	 * bounds check.
	 */
	private Integer[] startTimeArray;
	private Integer[] endTimeArray;
	List<String> days;
	
	

	public OpeningHoursAdapter(ServiceConsumerActivity context,
			List<String> days,Integer[] startTime,Integer[] endTime) {
		super();
		this.context = context;
		this.days = days;
		this.startTimeArray = startTime;
		this.endTimeArray = endTime;
	}

	@Override
	public int getCount() {
		return days.size();
	}

	@Override
	public Object getItem(int position) {
		return days.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		View convertView = view;
		
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_opening_hours, parent, false);
		}

		label = (TextView)convertView.findViewById(R.id.label);
		final TextView startTime = (TextView)convertView.findViewById(R.id.timeStart);
		final TextView endTime = (TextView)convertView.findViewById(R.id.timeEnd);
		
		label.setText((String) getItem(position));
		
		// A null entry shows an empty field rather than a time.
		if(startTimeArray[position]!=null){
			Integer st = startTimeArray[position];
			startTime.setText(ContactsBean.instance.formatToHoursMinutes(st));
		}else
			startTime.setText("");
		
		if(endTimeArray[position]!=null){
			Integer et = endTimeArray[position];
			endTime.setText(ContactsBean.instance.formatToHoursMinutes(et));
		}else
			endTime.setText("");

		
		// Captures this row's position and TextView; binding the row again replaces the listener.
		startTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens at 08:00 when no start time is stored.
				int hour=8;
				int minute=0;
				// Stored times are encoded as HMM / HHMM integers
				if(startTimeArray[position]!=null){
					Integer st = startTimeArray[position];
					String time = st.toString();
					// Values of 1000 and up are split as text, so 1630 gives hour "16" and minute
					// "30". Smaller values use arithmetic, so 905 gives hour 9 and minute 5, and
					// 45 gives hour 0 and minute 45.
					if(st/1000!=0){
						hour = Integer.parseInt(time.substring(0, 2));
						minute = Integer.parseInt(time.substring(2));
					}else{
						hour = st / 100;
						minute = st % 100;
					}
				}
				TimePickerDialog picker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
					
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						// Rebuilds the stored integer from the picked time: hour 9 and minute 5
						// give "905", which parses to 905. The field text is updated directly,
						// without a redraw.
						String hour = String.valueOf(hourOfDay) + String.format("%02d",minute);
						startTime.setText(String.valueOf(hourOfDay) + ":" + String.format("%02d",minute));
						startTimeArray[position] = Integer.parseInt(hour);
					}
				}, hour, minute, true);
				
				// The clear button nulls the entry, and notifyDataSetChanged makes getView show
				// the field blank.
				picker.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.label_clear), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startTimeArray[position] = null;
						notifyDataSetChanged();
					}
				});
				
				picker.setTitle(R.string.label_selectTime);
				picker.show();
			}
		});
		
		endTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same flow as the start field, but the picker opens at 16:00 when nothing is
				// stored.
				int hour=16;
				int minute=0;
				if(endTimeArray[position]!=null){
					Integer et = endTimeArray[position];
					String time = et.toString();
					if(et/1000!=0){
						hour = Integer.parseInt(time.substring(0, 2));
						minute = Integer.parseInt(time.substring(2));
					}else{
						hour = et / 100;
						minute = et % 100;
					}
				}
				TimePickerDialog picker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
					
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						String hour = String.valueOf(hourOfDay) + String.format("%02d",minute);
						endTime.setText(String.valueOf(hourOfDay) + ":" + String.format("%02d",minute));
						endTimeArray[position] = Integer.parseInt(hour);
					}
				}, hour, minute, true);
				
				picker.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.label_clear), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						endTimeArray[position] = null;
						notifyDataSetChanged();
					}
				});
				
				picker.setTitle(R.string.label_selectTime);
				picker.show();
			}
		});
		

		return convertView;
	}

	/**
	 * Returns the same array the pickers write into, not a copy.
	 */
	public Integer[] getStartTimeArray() {
		return startTimeArray;
	}
	
	public Integer[] getEndTimeArray() {
		return endTimeArray;
	}
}
