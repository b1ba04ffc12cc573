/*
 * Lists the applicants of one shift, passed in as a Parceler-wrapped "shift" extra, in a vertical
 * RecyclerView backed by ShiftApplicantsAdapter.
 */
package com.bradanix.bradanix.activity.schedule;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.adapter.ShiftApplicantsAdapter;
import com.bradanix.bradanix.model.schedule.Shift;

import org.parceler.Parcels;

public class ShiftApplicantsActivity extends ServiceConsumerActivity {

    RecyclerView rvApplicants;
    Shift shift;
    ShiftApplicantsAdapter applicantsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shift_applicants);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_applicants), true);
        shift = Parcels.unwrap(getIntent().getParcelableExtra("shift"));

        rvApplicants = (RecyclerView) findViewById(R.id.rvApplicants);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvApplicants.setLayoutManager(linearLayoutManager);

        applicantsAdapter = new ShiftApplicantsAdapter(this);
        rvApplicants.setAdapter(applicantsAdapter);
        // The adapter gets the whole shift, not just its applicant list, after it is attached to
        // the list view.
        applicantsAdapter.setData(shift);

    }


}
