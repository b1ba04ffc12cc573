/*
 * Edits an item's publish flag and optional publish and unpublish moments, received as intent
 * extras and returned via setResult when the action button is pressed. onCreate binds the views,
 * reads the extras and shows any existing dates with a clear button. setListeners wires two
 * SlideDateTimePicker openers, the two clear buttons and the save action. The publish switch's
 * onCheckedChanged greys out or restores the two date rows and adjusts separator margins, but
 * leaves the stored dates alone; saving with the switch off is what discards them. Picking a new
 * publish time shifts the unpublish time to keep the same gap.
 */
package com.bradanix.bradanix.activity.content;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.common.DateTimeProcess;
import com.bradanix.bradanix.customViews.tableViewViews.InputOneRowView;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;

import java.util.Date;

import org.joda.time.DateTime;

/**
 * Listens to the publish switch so toggling it restyles the date rows.
 */
public class PublishAndUnpublishActivity extends ServiceConsumerActivity
        implements CompoundButton.OnCheckedChangeListener {


    private InputOneRowView publishSwitch;
    private RelativeLayout publishAtLayout;
    private TextView publishAtTextView;
    private ImageButton publishCloseButton;
    private RelativeLayout unpublishAtLayout;
    private TextView unpublishAtTextView;
    private ImageButton unPublishCloseButton;

    private View firstSeparator;
    private View secondSeparator;
    private View thirdSeparator;

    private Button actionButton;

    /**
     * Holds only the initial switch state; saving reads the switch directly instead.
     */
    private boolean isPublish;

    /**
     * Null means no moment chosen; the clear buttons reset them to null.
     */
    private DateTime publishAtDate;
    private DateTime unpublishAtDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_and_unpublish);

        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_setPublishing), false);

        publishAtTextView = (TextView) findViewById(R.id.publishAtTextView);
        unpublishAtTextView = (TextView) findViewById(R.id.unpublishAtTextView);
        publishSwitch = (InputOneRowView) findViewById(R.id.publishSwitch);
        publishCloseButton = (ImageButton) findViewById(R.id.publishAtCloseButton);
        unPublishCloseButton = (ImageButton) findViewById(R.id.unpublishAtCloseButton);
        publishAtLayout = (RelativeLayout) findViewById(R.id.publishAtLayout);
        unpublishAtLayout = (RelativeLayout) findViewById(R.id.unpublishAtLayout);
        firstSeparator = findViewById(R.id.firstSeparator);
        secondSeparator = findViewById(R.id.secondSeparator);
        thirdSeparator = findViewById(R.id.thirdSeparator);
        actionButton = (Button) findViewById(R.id.action);

        Intent intent = getIntent();

        // Defaults to published when the caller omits the extra.
        isPublish = intent.getBooleanExtra("publishBoolean", true);

        publishAtDate = (DateTime) intent.getSerializableExtra("publishAtDate");
        unpublishAtDate = (DateTime) intent.getSerializableExtra("unpublishAtDate");

        publishSwitch.setSwitchTitle(getString(R.string.label_publish));
        publishSwitch.setSwitchListener(this);
        publishSwitch.setSwitchState(isPublish);

        // Each row's clear button is shown only when that date exists.
        if (publishAtDate != null) {
            publishAtTextView.setText(DateTimeProcess.toPublishingFormat(publishAtDate));
            publishCloseButton.setVisibility(View.VISIBLE);
        }

        if (unpublishAtDate != null) {
            unpublishAtTextView.setText(DateTimeProcess.toPublishingFormat(unpublishAtDate));
            unPublishCloseButton.setVisibility(View.VISIBLE);
        }

        setListeners();
    }



    private void setListeners() {
        publishAtTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTime current;
                // The default publish time is the next whole hour: 14:35 opens at 15:00, and 15:00
                // stays 15:00.
                if (publishAtDate != null) {
                    current = new DateTime(publishAtDate);
                } else {

                    current = DateTime.now();
                    if (current.getMinuteOfHour() != 0) {
                        current = current.plusHours(1).withMinuteOfHour(0);
                    }
                }

                // Both pickers here use interval 1 and count 2 regardless of the switch.
                new SlideDateTimePicker.Builder(getSupportFragmentManager())
                        .setListener(publishAtListener)
                        .setInitialDate(current.toDate())
                        .setIs24HourTime(true)
                        .setInterval(1)
                        .setCount(2)
                        .build()
                        .show();

            }
        });

        unpublishAtTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DateTime current;
                // Falls back to one hour after the publish time, else to one hour after the
                // default publish time: 14:35 gives 16:00 and 15:00 gives 16:00.
                if (unpublishAtDate != null) {
                    current = new DateTime(unpublishAtDate);
                } else if (publishAtDate != null) {
                    current = new DateTime(publishAtDate).plusHours(1);
                } else {
                    current = DateTime.now();
                    if (current.getMinuteOfHour() != 0) {
                        current = current.plusHours(2).withMinuteOfHour(0);
                    } else {
                        current = current.plusHours(1);
                    }
                }

                new SlideDateTimePicker.Builder(getSupportFragmentManager())
                        .setListener(unpublishAtListener)
                        .setInitialDate(current.toDate())
                        .setIs24HourTime(true)
                        .setInterval(1)
                        .setCount(2)
                        .build()
                        .show();
            }
        });

        // Clearing resets the chosen date and hides its button; the picker can set it again.
        publishCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publishAtDate = null;
                publishAtTextView.setText("");
                publishCloseButton.setVisibility(View.GONE);
            }
        });

        unPublishCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unpublishAtDate = null;
                unpublishAtTextView.setText("");
                unPublishCloseButton.setVisibility(View.GONE);
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                // The flag comes from the switch itself, not from isPublish.
                intent.putExtra("publishBoolean", publishSwitch.getSwitchState());

                // An unpublished result never carries dates: both are nulled here, including ones
                // kept in memory while the switch was off.
                if (!publishSwitch.getSwitchState()) {
                    publishAtDate = null;
                    unpublishAtDate = null;
                }

                intent.putExtra("publishAtDate", publishAtDate);
                intent.putExtra("unpublishAtDate", unpublishAtDate);

                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }




    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        // Only the publish switch triggers restyling.
        if (compoundButton == publishSwitch.getSwitchView()) {

            if (isChecked) {

                // Re-enabling restores the text for dates kept in memory while the switch was off.
                if (publishAtDate != null) {
                    publishAtTextView.setText(DateTimeProcess.toPublishingFormat(publishAtDate));
                    publishCloseButton.setVisibility(View.VISIBLE);
                }

                if (unpublishAtDate != null) {
                    unpublishAtTextView.setText(DateTimeProcess.toPublishingFormat(unpublishAtDate));
                    unPublishCloseButton.setVisibility(View.VISIBLE);
                }

                publishAtLayout.setBackgroundColor(getResources().getColor(R.color.white));
                publishAtLayout.setAlpha(1.0f);
                unpublishAtLayout.setBackgroundColor(getResources().getColor(R.color.white));
                unpublishAtLayout.setAlpha(1.0f);

                // getDimension returns pixels, and dividing by density gives dp because
                // setLeftMargin converts back to pixels. With density 2.0 and a 32 px dimension,
                // 16 dp becomes 32 px again; the int cast drops any fraction.
                int marginLeftDP = (int)(getResources().getDimension(R.dimen.margin_left) / getResources().getDisplayMetrics().density);

                setLeftMargin(firstSeparator, marginLeftDP);
                setLeftMargin(secondSeparator, marginLeftDP);
                setLeftMargin(thirdSeparator, marginLeftDP);

            } else {
                // Turning the switch off clears only the visible text and buttons; publishAtDate
                // and unpublishAtDate stay set until saving.
                publishAtTextView.setText("");
                unpublishAtTextView.setText("");
                publishCloseButton.setVisibility(View.GONE);
                unPublishCloseButton.setVisibility(View.GONE);
                publishAtLayout.setBackgroundColor(getResources().getColor(R.color.alpha_gray));
                publishAtLayout.setAlpha(0.5f);
                unpublishAtLayout.setBackgroundColor(getResources().getColor(R.color.alpha_gray));
                unpublishAtLayout.setAlpha(0.5f);
                setLeftMargin(firstSeparator, 0);
                setLeftMargin(secondSeparator, 0);
                setLeftMargin(thirdSeparator, 0);
            }

            // Sets whether the date texts accept taps to match the switch.
            publishAtTextView.setClickable(isChecked);
            unpublishAtTextView.setClickable(isChecked);
        }
    }

    private final SlideDateTimeListener publishAtListener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {

            // The old publish-to-unpublish gap is taken before publishAtDate changes: 10:00 to
            // 18:00 is 28,800,000 ms, so a new publish time of 12:00 moves unpublish to 20:00.
            // With no unpublish date, or a gap of zero or less, unpublish is left alone.
            long millis = 0;

            if (publishAtDate != null && unpublishAtDate != null) {
                millis = unpublishAtDate.getMillis() - publishAtDate.getMillis();
            }

            publishAtDate = new DateTime(date);

            publishAtTextView.setText(DateTimeProcess.toPublishingFormat(publishAtDate));

            // Keep the previous publishing period by moving the unpublish date along
            if (millis > 0) {
                unpublishAtDate = publishAtDate.plus(millis);
                unpublishAtTextView.setText(DateTimeProcess.toPublishingFormat(unpublishAtDate));
            }


            // The clear button appears after any pick, even when no date existed before.
            publishCloseButton.setVisibility(View.VISIBLE);
        }
    };

    private final SlideDateTimeListener unpublishAtListener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {

            // Stored as picked; no ordering against publishAtDate is enforced.
            unpublishAtDate = new DateTime(date);

            unpublishAtTextView.setText(DateTimeProcess.toPublishingFormat(unpublishAtDate));

            unPublishCloseButton.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Takes the margin in dp and converts it to pixels for the current display; views whose layout
     * params carry no margins are left unchanged.
     */
    private void setLeftMargin(View view, int margin) {

        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, getResources().getDisplayMetrics());
            // Top, right and bottom margins are set to zero, replacing any the layout defined.
            layoutParams.setMargins(margin, 0, 0, 0);
            // requestLayout is needed because changing the layout params object in place does not
            // by itself trigger a new layout pass.
            view.requestLayout();
        }
    }

}
