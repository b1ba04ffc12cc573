/*
 * Offers two rows that open the authenticator-app setup screen or the SMS setup screen. Neither
 * intent adds the "fromProfileSettings" extra, so both target screens read it as false. This
 * screen stays on the back stack beneath whichever one is opened.
 */
package com.bradanix.bradanix.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.customViews.tableViewViews.InputOneRowView;

public class TwoFAChooserActivity extends ServiceConsumerActivity {

    InputOneRowView btnGoogle;
    InputOneRowView btnSMS;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_2fa_choose);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_two_fa), true);
        btnGoogle = findViewById(R.id.btnGoogle);
        btnSMS = findViewById(R.id.btnSMS);
        // Both rows are InputOneRowView views that just launch their setup activity; any result or
        // verification is handled by the launched screen.
        btnGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TwoFAChooserActivity.this, Google2FAActivity.class);
                startActivity(intent);
            }
        });

        btnSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TwoFAChooserActivity.this, SMS2FAActivity.class);
                startActivity(intent);
            }
        });


    }


}
