/*
 * Sets up authenticator-app two-factor sign-in: it shows a secret key, copies it to the clipboard,
 * and checks the code the user types into the PinView. The key comes from the session user if one
 * is stored. Otherwise the activity first registers "google" as the method on the server and then
 * asks the server for a new key. The verify button carries an int tag, set in
 * checkIfAlreadyVerified, that switches it between verifying and removing the method. Both actions
 * refresh user data on success and return to UserProfileSettingsActivity.
 */
package com.bradanix.bradanix.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.PinView;
import com.bradanix.bradanix.customViews.Toaster;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.service.TwoFaService;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.UserSingleton;

import java.util.HashMap;

public class Google2FAActivity extends ServiceConsumerActivity {

    Button btnCopy;
    Button btnVerify;
    TextView txtCode;
    PinView pinView;

    RelativeLayout viewVerified;

    /**
     * Read from the "fromProfileSettings" extra; it is false when the extra is absent.
     */
    boolean fromUserProfileSettingsActivity = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_2fa);
        fromUserProfileSettingsActivity = getIntent().getBooleanExtra("fromProfileSettings", false);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_two_fa), true);
        viewVerified = findViewById(R.id.viewVerified);
        txtCode = findViewById(R.id.txtCode);
        btnCopy = findViewById(R.id.btnCopy);
        btnVerify = findViewById(R.id.btnVerify);
        pinView = findViewById(R.id.pinView);

        // This must run before any click can reach the verify listener, because that listener
        // unboxes getTag() to int and a tag that was never set would be null.
        checkIfAlreadyVerified();

        // Filling the last PIN cell submits the code at once, the same as pressing verify with tag
        // 0.
        pinView.setPinViewtListener(new PinView.PinViewListener() {
            @Override
            public void onPinViewFilled(String code) {
                verifyKey();
            }
        });

        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.setToClipboard(txtCode.getText().toString(),Google2FAActivity.this,true);
            }
        });

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag 1 means the user is already verified, so the button removes the method; tag
                // 0 submits the entered code.
                if(((int)btnVerify.getTag()) == 1) {
                    disableFAMethod();
                } else {
                    verifyKey();
                }
            }
        });


        // Runs after all views are bound, because it writes into txtCode right away.
        generateCode();

    }

    /**
     * Each time the window regains focus, for example on return from an authenticator app, a
     * clipboard value of exactly six digits is pasted into the PIN. For example, "123456" parses
     * and has length 6, so it is pasted, while "12345x" fails the parse and is ignored.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if(hasFocus) {

            String clipboardCode = Utils.getFromClipboard(this);

            if(isStringNumber(clipboardCode) && clipboardCode.length() == 6) {
                pinView.setText(clipboardCode);
            }

        }
    }

    /**
     * When verified, the verified banner stays visible and the button becomes a red remove button
     * with tag 1. Otherwise the banner is hidden and the button becomes a blue verify button with
     * tag 0.
     */
    private void checkIfAlreadyVerified() {

        if(UserSessionManager.getInstance().isUser2FAVerified()){
            btnVerify.setText(getString(R.string.label_remove));
            btnVerify.setTag(1);
            btnVerify.setBackgroundColor(getResources().getColor(R.color.toast_red));
        } else {
            viewVerified.setVisibility(View.GONE);
            btnVerify.setText(getString(R.string.verify));
            btnVerify.setTag(0);
            btnVerify.setBackgroundColor(getResources().getColor(R.color.ziik_blue));
        }


    }

    /**
     * The "generating" label shows until a key is written. A stored key is used only when the
     * two-factor object exists and its key is non-null and non-empty.
     */
    private void generateCode() {

        txtCode.setText(getString(R.string.label_generating));

        if(UserSessionManager.getInstance().getUser().getTwoFactor() != null && UserSessionManager.getInstance().getUser().getTwoFactor().getSecretKey() != null && !UserSessionManager.getInstance().getUser().getTwoFactor().getSecretKey().isEmpty()){

            String key = UserSessionManager.getInstance().getUser().getTwoFactor().getSecretKey();
            txtCode.setText(key);
            Utils.setToClipboard(key,Google2FAActivity.this,false);

        } else {
            // The key request is chained into onPostExecute so it is made only after the "google"
            // method has been accepted. The two empty strings fill the phone and prefix arguments,
            // which the SMS screen uses.
            TwoFaService.instance.choose2FAMethod(new ServiceConsumer<Void>(this) {
                @Override
                public void onPostExecute(Void o) {
                    generateSecretKeyAPI();
                }
                @Override
                public void onException(Exception e) {
                    super.onException(e);
                    Utils.getAlertDialog(Google2FAActivity.this, e.getMessage());
                }
            },"google","","");
        }
    }

    /**
     * Expects the response data to be a HashMap holding a "secret_key" entry. The key is shown,
     * copied, and the user data is downloaded again.
     */
    private void generateSecretKeyAPI() {
            TwoFaService.instance.generateCode(new ServiceConsumer<APIResult>(this){
                @Override
                public void onPostExecute(APIResult apiResult) {
                    String key = (String)((HashMap)apiResult.getData()).get("secret_key");
                    txtCode.setText(key);
                    Utils.setToClipboard(key,Google2FAActivity.this,false);
                    UserSingleton.instance.downloadData(Google2FAActivity.this,null);
                }
                @Override
                public void onException(Exception e) {
                    super.onException(e);
                    Utils.getAlertDialog(Google2FAActivity.this, e.getMessage());
                }
            });
    }

    /**
     * Sends the current PinView text. On success it shows a toast, refreshes user data and leaves
     * the screen; on failure it shows the exception message in an alert.
     */
    private void verifyKey() {
        TwoFaService.instance.verifyCode(new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void aVoid) {
                Toaster.showToast(Google2FAActivity.this, getString(R.string.label_sucess_2FA), false, true);
                UserSingleton.instance.downloadData(Google2FAActivity.this,null);
                goBack();
            }
            @Override
            public void onException(Exception e) {
                super.onException(e);
                Utils.getAlertDialog(Google2FAActivity.this, e.getMessage());
            }
        }, pinView.getText());

    }

    /**
     * Calls choose2FAMethod with an empty method name and empty phone fields, then refreshes user
     * data and leaves on success.
     */
    private void disableFAMethod() {
        TwoFaService.instance.choose2FAMethod(new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void aVoid) {
                UserSingleton.instance.downloadData(Google2FAActivity.this,null);
                goBack();
            }
            @Override
            public void onException(Exception e) {
                super.onException(e);
                Utils.getAlertDialog(Google2FAActivity.this, e.getMessage());
            }
        },"","","");
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP makes Android finish this screen and anything else above an existing
     * UserProfileSettingsActivity in the task, instead of stacking a new copy of it.
     */
    private void goBack(){

        Intent intent = new Intent(this, UserProfileSettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * True only when Integer.parseInt accepts the value. Null or empty input makes parseInt throw
     * NumberFormatException, so those give false.
     */
    private boolean isStringNumber(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

}
