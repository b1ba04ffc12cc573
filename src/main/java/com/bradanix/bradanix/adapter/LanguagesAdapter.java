/*
 * Lists the languages held in the app settings map, showing a flag, the map's display name and a
 * check or cross for the one set as selected. Rows are ordered by the map's key iteration order.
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

public class LanguagesAdapter extends BaseAdapter {

    private Context context;
    private String selectedLanguage;

    public LanguagesAdapter(
            Context context) {
        this.context = context;
    }

    public int getCount() {
        return AppSettings.instance.getLanguages().size();
    }

    public String getItem(int position) {
        // Builds a new key array on every call, so row order follows the map's key order and
        // getView does this several times per row.
        return (String) AppSettings.instance.getLanguages().keySet().toArray()[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE)).inflate
                    (R.layout.language_list_item, parent, false);
        }

        ImageView flagImage = convertView.findViewById(R.id.flag);
        TextView name = convertView.findViewById(R.id.label);
        ImageView checkIcon = convertView.findViewById(R.id.checkIcon);

        // Codes without their own flag drawable fall back to the English flag.
        switch (getItem(position)){

            case "de" :{
                flagImage.setImageResource(R.drawable.de); break;
            }

            case "da" :{
                flagImage.setImageResource(R.drawable.da); break;
            }

            case "et" :{
                flagImage.setImageResource(R.drawable.et); break;
            }

            case "fi" :{
                flagImage.setImageResource(R.drawable.fi); break;
            }

            case "no" :{
                flagImage.setImageResource(R.drawable.no); break;
            }

            case "pl" :{
                flagImage.setImageResource(R.drawable.pl); break;
            }

            case "sv" :{
                flagImage.setImageResource(R.drawable.sv); break;
            }

            default:{
                flagImage.setImageResource(R.drawable.en); break;
            }
        }

        name.setText(AppSettings.instance.getLanguages().get(getItem(position)));

        // With no selection set, equals against null is false, so every row shows the cross.
        if(getItem(position).equals(selectedLanguage)){
            checkIcon.setImageResource(R.drawable.icon_check);
        } else {
            checkIcon.setImageResource(R.drawable.icon_x);
        }

        return convertView;
    }

    /**
     * Does not notify the list, so visible rows keep their icons until they are redrawn.
     */
    public void setSelectedLanguage(String language){
        this.selectedLanguage = language;
    }
}
