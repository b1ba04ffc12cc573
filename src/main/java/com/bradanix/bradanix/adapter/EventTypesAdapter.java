/*
 * Lists the event filter types from AppSettings as rows, marking the one whose key equals
 * currentType with a check and the rest with an x. Row i takes its label from the map's values and
 * its key from the map's keys at the same index, so both follow the map's iteration order.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.singletons.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class EventTypesAdapter extends BaseAdapter {

   Context context;
   private String currentType;

   public EventTypesAdapter(Context context,String currentType) {
      this.context = context;
      this.currentType = currentType;
   }

   @Override
   public int getCount() {
      // Without filter values the list is empty.
      if (AppSettings.instance.getFilterValues() == null) return 0;
      return AppSettings.instance.getFilterValues().size();
   }

   @Override
   public String getItem(int i) {
      // The values are copied into a list on each call so they can be read by index.
      List<String> values = new ArrayList<>(AppSettings.instance.getFilterValues().values());
      return values.get(i);
   }

   @Override
   public long getItemId(int i) {
      return i;
   }

   @Override
   public View getView(int i, View convert, ViewGroup viewGroup) {
      View v = convert;
      if (v == null){
         LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         v = inflater.inflate(R.layout.selection_item, viewGroup, false);
      }
      String key = (String) AppSettings.instance.getFilterValues().keySet().toArray()[i];


      TextView name = (TextView)v.findViewById(R.id.name);
      ImageView icon = (ImageView)v.findViewById(R.id.checkIcon);
      View separator = v.findViewById(R.id.separator);

      // The last row hides its separator; for example, with 4 types row 3 hides it and rows 0 to 2
      // show it.
      if (separator != null && i + 1 == getCount()){
         separator.setVisibility(View.GONE);
      }
      else if (separator != null){
         separator.setVisibility(View.VISIBLE);
      }
      name.setText(getItem(i));
      // A null type falls back to chain and is stored, so later rows compare against it too.
      if (this.currentType == null) this.currentType = "chain";
      if (this.currentType.equals(key)){
         icon.setImageResource(R.drawable.icon_check);
      }else {
         icon.setImageResource(R.drawable.icon_x);
      }
      return v;
   }

   /**
    * Does not refresh the list, so the checks only change once the adapter is notified.
    */
   public void setCurrentType(String currentType) {
      this.currentType = currentType;
   }
}
