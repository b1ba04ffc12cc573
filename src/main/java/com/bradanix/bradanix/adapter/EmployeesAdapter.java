/*
 * Shows users grouped by unit in an expandable list: keysForAdapter fixes the order of the groups
 * and dataForAdapter maps each unit to its users. Group headers are built fresh as
 * CustomHeaderView instances, while child rows reuse convertView and load the avatar through
 * Glide. Both setters copy their argument and neither refreshes the view, so refreshing after
 * setting keys and data is left to the caller.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.customViews.tableViewViews.CustomHeaderView;
import com.bradanix.bradanix.model.unit.UnitVM;
import com.bradanix.bradanix.model.user.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmployeesAdapter extends BaseExpandableListAdapter {

   LayoutInflater inflater;
   Context context;

   /**
    * Each unit in keysForAdapter is looked up here; a unit with no entry shows as a group with
    * zero children.
    */
   Map<UnitVM, List<User>> dataForAdapter = new HashMap<>();
   List<UnitVM> keysForAdapter = new ArrayList<>();

   public EmployeesAdapter(Context context) {
      this.context = context;
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   }

   @Override
   public int getGroupCount() {
      return keysForAdapter.size();
   }

   @Override
   public int getChildrenCount(int groupPosition) {
      // A unit key with no list yields 0, so the group appears with no rows beneath it.
      return dataForAdapter.get(keysForAdapter.get(groupPosition)) == null ? 0:(dataForAdapter.get(keysForAdapter.get(groupPosition))).size();
   }

   @Override
   public UnitVM getGroup(int groupPosition) {
      return keysForAdapter.get(groupPosition);
   }

   @Override
   public User getChild(int groupPosition, int childPosition) {
      return dataForAdapter.get(keysForAdapter.get(groupPosition)).get(childPosition);
   }

   @Override
   public long getGroupId(int groupPosition) {
      // All ids are 0 and hasStableIds is false, so the list cannot track rows by id.
      return 0;
   }

   @Override
   public long getChildId(int groupPosition, int childPosition) {
      return 0;
   }

   @Override
   public boolean hasStableIds() {
      return false;
   }

   @Override
   public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      // A new header is made on every call and convertView is ignored.
      CustomHeaderView header = new CustomHeaderView(context, null);
      TextView textView = header.findViewById(R.id.textView);

      // The first group gets a header 1 pixel high with no text, so its users appear without a
      // visible unit title; later groups show the unit name.
      if (groupPosition == 0){
         textView.getLayoutParams().height = 1;
      }
      else {
         textView.setText(getGroup(groupPosition).getName());
      }

      return header;
   }

   @Override
   public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
      if (convertView == null)
         convertView = inflater.inflate(R.layout.item_user_two_labels, parent, false);
      View separator = convertView.findViewById(R.id.separator);
      ImageView iconView =  convertView.findViewById(R.id.image);
      TextView nameView = convertView.findViewById(R.id.name);
      TextView projectView = convertView.findViewById(R.id.description);

      // The separator is always hidden in this list.
      separator.setVisibility(View.GONE);

      User user = getChild(groupPosition, childPosition);

      // Only an uploaded avatar is loaded, from its listing version URL passed through
      // ImageUtil.authUrl and circle-cropped, with the placeholder shown meanwhile; otherwise the
      // placeholder image itself is cropped with a different border setting.
      if (user.getAvatar() != null && user.getAvatar().isUploaded()) {
         Glide.with(context).load(
                 ImageUtil.authUrl(user.getAvatar().getVersions().getListing()))
                 .transform(new CropCircleWithBorderTransformation(context)).placeholder(R.drawable.placeholder_user)
                 .into(iconView);
      }
      else{
         Glide.with(context).load(R.drawable.placeholder_user)
                 .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000")))
                 .into(iconView);
      }
      nameView.setText(user.getName());
      // The text is cleared when there is no unit, since a reused row may still show the previous
      // user's unit.
      if (user.getUnit() != null) {
         projectView.setText(user.getUnit().getName());
      }
      else {
         projectView.setText("");
      }

      return convertView;
   }

   @Override
   public boolean isChildSelectable(int groupPosition, int childPosition) {
      return true;
   }

   public Map<UnitVM, List<User>> getDataForAdapter() {
      return dataForAdapter;
   }

   public void setDataForAdapter(Map<UnitVM, List<User>> dataForAdapter) {
      // Copies the map, so later changes to the caller's map do not reach the adapter, though the
      // user lists inside are shared.
      this.dataForAdapter = new HashMap<>(dataForAdapter);
   }

   public List<UnitVM> getKeysForAdapter() {
      return keysForAdapter;
   }

   public void setKeysForAdapter(List<UnitVM> keysForAdapter) {
      this.keysForAdapter = new ArrayList<>(keysForAdapter);
   }
}
