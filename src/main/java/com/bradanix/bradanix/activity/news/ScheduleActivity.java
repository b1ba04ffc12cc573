/*
 * Shows the schedule layout and adds no behaviour beyond the setup inherited from
 * ServiceConsumerActivity.
 */
package com.bradanix.bradanix.activity.news;

import android.os.Bundle;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;

public class ScheduleActivity extends ServiceConsumerActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
    }
}
