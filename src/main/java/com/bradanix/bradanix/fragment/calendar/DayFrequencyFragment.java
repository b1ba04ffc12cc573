/*
 * Lets the user edit a daily repeat rule, made of a day interval plus an end condition from the
 * base class. The form is prefilled once from frequencyMap when it exists. saveFrequency returns
 * the rule map to the host activity as its result and closes it.
 */
package com.bradanix.bradanix.fragment.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bradanix.bradanix.R;

import java.util.HashMap;

public class DayFrequencyFragment extends FrequencyBaseFragment {

    EditText days;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_day_frequency, container, false);
        days = (EditText) view.findViewById(R.id.number);

        setupView(view);
        return view;
    }

    private void setupView(View view) {
        setupEndSpinner(view);

        // An existing rule is only applied when it has an interval; a map without one leaves every
        // field, including the end settings, at their defaults.
        if (frequencyMap != null && frequencyMap.containsKey("interval")) {
            days.setText(frequencyMap.get("interval").toString());

            setEndValuesFromMap();
        }
        // Clearing the map means a later recreation of the view does not apply the rule again over
        // the user's edits.
        frequencyMap = null;
    }

    @Override
    public void saveFrequency() {
        HashMap<String, Object> result = generateEndQueryMap();
        result.put("freq", "daily");
        // The interval is sent as the raw text of the field, so an empty entry is sent as an empty
        // string.
        result.put("interval", days.getText().toString());

        Intent intent = new Intent();
        intent.putExtra("params", result);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void loadData(boolean show, boolean checkCache) {

    }
}
