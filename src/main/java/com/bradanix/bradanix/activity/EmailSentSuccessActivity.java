/*
 * Shows the address from the "email" extra in tvEmail, with one button that launches whichever app
 * handles the e-mail category. If no app can be started, an alert with label_noAppError appears
 * instead of a crash.
 */
package com.bradanix.bradanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.Utils;

/**
 * Confirmation after a forgot-site or forgot-password request: names the e-mail address (extra "email")
 * that the mail was sent to and opens the device's e-mail app.
 */
public class EmailSentSuccessActivity extends ServiceConsumerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_succrss);
        getSupportActionBar().hide();

        TextView emailTextView = findViewById(R.id.tvEmail);
        emailTextView.setText(getIntent().getStringExtra("email"));

        findViewById(R.id.btnOpenEmail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEmailApp();
            }
        });
    }

    private void openEmailApp() {
        // ACTION_MAIN with CATEGORY_APP_EMAIL opens the mail app's main screen rather than
        // composing a message. FLAG_ACTIVITY_NEW_TASK starts it in its own task.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_EMAIL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            Utils.getAlertDialog(this, getString(R.string.label_noAppError));
        }
    }
}
