/*
 * Dropdown of content filter choices shown as an overlay list. The adapter rebuilds its rows from
 * the app settings' filter labels and icons on every call, dropping the "event" entry normally or
 * the "awaiting" and "replied" entries in group mode. A tap sends the chosen filter key to the
 * registered listener. Tapping the cover view outside the list hides both the cover and the whole
 * view.
 */
package com.bradanix.bradanix.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.singletons.AppSettings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContentFilterView extends LinearLayout {
	private ContentFilterAdapter adapter;
	private OnChangeListener listener;
	/**
	 * Controls which settings entries are hidden; changing it through setGroupMode refreshes the
	 * list.
	 */
	private boolean isGroupMode = false;
	private View coverView;
	private Context context;

	public ContentFilterView(Context context) {
		this(context, null);
	}

	public ContentFilterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public interface OnChangeListener {
		void onItemChanged(String item);
	}

	public ContentFilterView(Context context, AttributeSet attrs, int defStyles) {
		super(context, attrs, defStyles);
		this.context = context;
		init();
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.content_filter_view, this, true);
		ListView listView = layout.findViewById(R.id.listView);
		listView.setAdapter((adapter = new ContentFilterAdapter()));
		// The key of the tapped entry goes to the listener, which is not null-checked, so
		// setListener must be called before the list can be tapped.
		listView.setOnItemClickListener((parent, view, position, id) -> listener.onItemChanged(adapter.getItem(position).getKey()));

		coverView = layout.findViewById(R.id.coverView);
		// A tap on the visible cover dismisses the dropdown, the same as hideView.
		coverView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (coverView.getVisibility() == View.VISIBLE) {
					coverView.setVisibility(View.GONE);
					setVisibility(View.GONE);
				}
			}
		});
	}

	public void hideView() {
		coverView.setVisibility(View.GONE);
		setVisibility(GONE);
	}

	public void showView() {
		coverView.setVisibility(VISIBLE);
		setVisibility(View.VISIBLE);
	}

	public void setListener(OnChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Invalidating the adapter makes the list ask for the count and rows again under the new mode.
	 */
	public void setGroupMode(boolean isGroupMode) {
		this.isGroupMode = isGroupMode;
		adapter.notifyDataSetInvalidated();
	}

	/**
	 * Holds no rows of its own; each call copies the settings maps and removes the excluded keys,
	 * so the list follows the current settings.
	 */
	private class ContentFilterAdapter extends BaseAdapter {
		private final LayoutInflater inflater;
		private final Map<String, String> data = new LinkedHashMap<>();

		public ContentFilterAdapter() {
			this.inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// The count assumes the removed keys exist: for example, 6 filters give 5 rows
			// normally and 4 in group mode.
			if (!isGroupMode) {
				return AppSettings.instance.getContentFilter().size() - 1;
			}
			return AppSettings.instance.getContentFilter().size() - 2;
		}

		@Override
		public Map.Entry<String, String> getItem(int position) {
			List<Map.Entry<String, String>> res = new ArrayList<>();
			// Copying into a LinkedHashMap keeps the settings order, so a position always points
			// to the same entry.
			if (!isGroupMode) {
				LinkedHashMap tmp = new LinkedHashMap();
				tmp.putAll(AppSettings.instance.getContentFilter());
				tmp.remove("event");
				res.addAll(tmp.entrySet());
			} else {
				LinkedHashMap tmp = new LinkedHashMap();
				tmp.putAll(AppSettings.instance.getContentFilter());
				tmp.remove("awaiting");
				tmp.remove(("replied"));
				res.addAll(tmp.entrySet());
			}

			return res.get(position);
		}

		/**
		 * Builds the icon list with the same removals as getItem, so row positions line up only
		 * while the image map has the same keys in the same order as the filter map.
		 */
		public Map.Entry<String, Integer> getItemImages(int position) {
			List<Map.Entry<String, Integer>> res = new ArrayList<>();
			if (!isGroupMode) {
				LinkedHashMap tmp = new LinkedHashMap();
				tmp.putAll(AppSettings.instance.getContentFilterImages());
				tmp.remove("event");
				res.addAll(tmp.entrySet());
			} else {
				LinkedHashMap tmp = new LinkedHashMap();
				tmp.putAll(AppSettings.instance.getContentFilterImages());
				tmp.remove("awaiting");
				tmp.remove(("replied"));
				res.addAll(tmp.entrySet());
			}

			return res.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses the recycled row when one is given and pairs the label and icon found at the same
		 * position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = inflater.inflate(R.layout.content_filter_item, parent, false);
			}
			ImageView icon = view.findViewById(R.id.icon);
			TextView label = view.findViewById(R.id.label);
			Map.Entry<String, String> entry = getItem(position);
			Map.Entry<String, Integer> image = getItemImages(position);
			label.setText(entry.getValue());
			icon.setImageResource(image.getValue());
			return view;
		}
	}

}
