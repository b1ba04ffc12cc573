/*
 * Hosts the shift list fragment declared in the layout, and titles the action bar with the name of
 * an optional parent folder passed in the intent.
 */
package com.bradanix.bradanix.activity.schedule;

import android.os.Bundle;
import android.os.Parcelable;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.fragment.schedule.MyShiftsFragment;
import com.bradanix.bradanix.model.documents.Folder;

import org.parceler.Parcels;

public class MyShiftsActivity extends ServiceConsumerActivity {
    Folder parentFolder;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_shifts);
        getSupportActionBar().hide();

        // The "parent" extra holds a Parceler-wrapped Folder. Without it parentFolder is null, and
        // the title falls back to the default my-shifts label.
        Parcelable parcelParent = getIntent().getParcelableExtra("parent");
        parentFolder = Parcels.unwrap(parcelParent);

        setupRegularActionBar(parentFolder !=null ? parentFolder.getName() : getString(R.string.label_myShifts), true);

        MyShiftsFragment fragment = (MyShiftsFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentMyShifts);
    }
}
