/*
 * Shows and edits a repeat setting for some item, returning the result to the screen that opened
 * it. onCreate reads the caller's rule map and on/off flag, then setupUI and setupListeners fill
 * the rows and wire the clicks. The two rows open separate editors with the current map; each
 * editor's reply replaces the whole map and is shown again through setRecurrenceString. The action
 * button returns the map and the flag together, and the map is kept even while repetition is
 * switched off.
 */
package com.bradanix.bradanix.activity.content;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.calendar.ReccuringActivity;
import com.bradanix.bradanix.activity.calendar.SetRecurringEndActivity;
import com.bradanix.bradanix.common.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class RecurringPreviewActivity extends ServiceConsumerActivity {
    /**
     * Rule map shared with the editor screens and returned as is; its "until" entry, when present,
     * holds the end date as "yyyy-MM-dd" text.
     */
    private HashMap<String, Object> frequencyMap;
    private View repeatingCheckbox;
    private ImageView checkBoxImage;
    private LinearLayout frequencyLayout;
    private LinearLayout endFrequencyLayout;
    private TextView repeatingCheckboxText;
    private TextView frequencyLabel;
    private TextView frequencyEndLabel;
    private TextView selectedFrequencyLabel;
    private TextView selectedFrequencyEndLabel;
    private Button action;

    /**
     * Governs the check icon and whether the two rows show; toggled only by clickRecurrence.
     */
    private boolean recurrenceActive;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recurring_preview);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_setRecurrence), false);

        frequencyMap = (HashMap<String, Object>) getIntent().getSerializableExtra("freq");
        recurrenceActive = getIntent().getBooleanExtra("recurrenceActive", false);

        // An empty map makes the first setRecurrenceString show "never" for both rows instead of
        // taking the null branch.
        if (frequencyMap == null) {
            frequencyMap = new HashMap<>();
        }

        setupUI();
        setupListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both editors are started with the same request code, so either reply lands here and is
        // handled the same way.
        if (requestCode == FREQUENCY_CODE && resultCode == RESULT_OK && null != data) {
            // Replaces the map outright; if the extra is null, setRecurrenceString resets only the
            // frequency row and the end row keeps its old text.
            frequencyMap = (HashMap<String, Object>) data.getSerializableExtra("params");
            setRecurrenceString();
        }
    }

    private void setupUI() {
        repeatingCheckbox = findViewById(R.id.repeatingCheckBox);
        repeatingCheckboxText = repeatingCheckbox.findViewById(R.id.name);
        checkBoxImage = repeatingCheckbox.findViewById(R.id.checkIcon);
        frequencyLayout = findViewById(R.id.frequencyRecurrence);
        endFrequencyLayout = findViewById(R.id.endRecurrence);
        frequencyLabel = frequencyLayout.findViewById(R.id.label);
        selectedFrequencyLabel = frequencyLayout.findViewById(R.id.selectedItem);
        frequencyEndLabel = endFrequencyLayout.findViewById(R.id.label);
        selectedFrequencyEndLabel = endFrequencyLayout.findViewById(R.id.selectedItem);
        action = findViewById(R.id.action);

        repeatingCheckboxText.setText(getString(R.string.label_repeating));
        frequencyLabel.setText(R.string.label_frequency);
        frequencyEndLabel.setText(R.string.label_end);
        // Default end text, overwritten by setRecurrenceString whenever the map has an "until"
        // entry.
        selectedFrequencyEndLabel.setText(R.string.label_never);

        setRecurrenceString();
        // Must run after the views are found, so the icon and row visibility match the starting
        // flag before any click.
        setupClick();
    }

    private void setupListeners() {
        repeatingCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickRecurrence();
            }
        });
        frequencyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recurringStartIntent();
            }
        });
        endFrequencyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recurringEndIntent();
            }
        });
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The map goes back even when recurrenceActive is false, so the caller must check
                // the flag before using it.
                Intent intent = new Intent();
                intent.putExtra("freq", frequencyMap);
                intent.putExtra("recurrenceActive", recurrenceActive);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Switching off only hides the rows and leaves frequencyMap untouched, so switching back on
     * shows the earlier choices again.
     */
    private void clickRecurrence() {
        if (recurrenceActive) {
            checkBoxImage.setImageResource(R.drawable.icon_x);
            recurrenceActive = false;
            frequencyLayout.setVisibility(View.GONE);
            endFrequencyLayout.setVisibility(View.GONE);
        } else {
            checkBoxImage.setImageResource(R.drawable.icon_check);
            recurrenceActive = true;
            frequencyLayout.setVisibility(View.VISIBLE);
            endFrequencyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same view states as clickRecurrence, but it applies the current flag without flipping it.
     */
    private void setupClick() {
        if (recurrenceActive) {
            checkBoxImage.setImageResource(R.drawable.icon_check);
            frequencyLayout.setVisibility(View.VISIBLE);
            endFrequencyLayout.setVisibility(View.VISIBLE);
        } else {
            checkBoxImage.setImageResource(R.drawable.icon_x);
            frequencyLayout.setVisibility(View.GONE);
            endFrequencyLayout.setVisibility(View.GONE);
        }
    }

    private void recurringStartIntent() {
        // Both editors get the current map, so each can start from the existing settings.
        Intent intent = new Intent(this, ReccuringActivity.class);
        intent.putExtra("freq", frequencyMap);
        startActivityForResult(intent, FREQUENCY_CODE);
    }

    private void recurringEndIntent() {
        Intent intent = new Intent(this, SetRecurringEndActivity.class);
        intent.putExtra("freq", frequencyMap);
        startActivityForResult(intent, FREQUENCY_CODE);
    }

    private void setRecurrenceString() {
        if (frequencyMap != null) {
            // An empty text from Utils counts as no rule and shows "never".
            if (!Utils.getRecurrenceString(this, frequencyMap).equals("")) {
                selectedFrequencyLabel.setText(Utils.getRecurrenceString(this, frequencyMap));
            } else {
                selectedFrequencyLabel.setText(getString(R.string.label_never));
            }
            if (frequencyMap.containsKey("until")) {
                selectedFrequencyEndLabel.setText(formatDate(String.valueOf(frequencyMap.get("until"))));
            } else {
                selectedFrequencyEndLabel.setText(getString(R.string.label_never));
            }
        } else {
            selectedFrequencyLabel.setText(getString(R.string.label_never));
        }
    }

    private String formatDate(String dateString) {
        // Turns "yyyy-MM-dd" into "dd.MM.yyyy." with a trailing dot, so a year 2000 input of month
        // 01 and day 09 yields "09.01.2000.".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dString = "";
        try {
            Date date = format.parse(dateString);
            dString = (String) DateFormat.format("dd", date);
            dString += "." + (String) DateFormat.format("MM", date);
            dString += "." + (String) DateFormat.format("yyyy", date);
            dString += ".";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dString;
    }
}
