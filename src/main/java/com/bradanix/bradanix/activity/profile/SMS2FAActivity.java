/*
 * Sets up SMS two-factor sign-in: the user picks a country dial code and enters a phone number.
 * The server then registers the "sms" method and sends a code. The four-digit code from the
 * PinView is checked with verifyCode. As on the authenticator screen, an int tag on the verify
 * button, set in checkIfAlreadyVerified, switches it between verifying and removing the method.
 * Success refreshes user data and returns to UserProfileSettingsActivity.
 */
package com.bradanix.bradanix.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.PinView;
import com.bradanix.bradanix.customViews.Toaster;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.service.TwoFaService;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.mukesh.countrypicker.Country;
import com.mukesh.countrypicker.CountryPicker;
import com.mukesh.countrypicker.OnCountryPickerListener;

public class SMS2FAActivity extends ServiceConsumerActivity {

    Button btnSend;
    Button btnSelectCountry;
    EditText lblPhone;
    Button btnVerify;
    PinView pinView;
    RelativeLayout viewVerified;

    /**
     * Set only by the country picker and starts empty, so sending is refused until a country is
     * picked, even when a prefix is shown from a verified session.
     */
    String selectedPhoneCountryCode = "";
    boolean fromUserProfileSettingsActivity = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_2fa);

        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_two_fa), true);
        fromUserProfileSettingsActivity = getIntent().getBooleanExtra("fromProfileSettings", false);
        viewVerified = findViewById(R.id.viewVerified);
        lblPhone = findViewById(R.id.lblPhone);
        btnSend = findViewById(R.id.btnSend);
        btnSelectCountry = findViewById(R.id.btnSelect);
        btnVerify = findViewById(R.id.btnVerify);
        pinView = findViewById(R.id.pinView);

        // Must run before the verify listener can fire, because that listener unboxes the button
        // tag to int.
        checkIfAlreadyVerified();

        pinView.setPinViewtListener(new PinView.PinViewListener() {
            @Override
            public void onPinViewFilled(String code) {
                verifyKey();
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSMSSequence();
            }
        });

        btnSelectCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCountryScreen();
            }
        });

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag 1 removes the SMS method; tag 0 submits the entered code.
                if (((int) btnVerify.getTag()) == 1) {
                    disableFAMethod();
                } else {
                    verifyKey();
                }
            }
        });

    }

    /**
     * Same clipboard paste as on the authenticator screen, but the code must be exactly four
     * digits, so "1234" is pasted and "123456" is not.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {

            String clipboardCode = Utils.getFromClipboard(this);

            if (isStringNumber(clipboardCode) && clipboardCode.length() == 4) {
                pinView.setText(clipboardCode);
            }

        }
    }

    /**
     * The button shows the country name and dial code, and only the dial code is kept for sending.
     */
    private void selectCountryScreen() {

        CountryPicker picker = new CountryPicker.Builder().with(this)
                .listener(new OnCountryPickerListener() {
                    @Override
                    public void onSelectCountry(Country country) {
                        btnSelectCountry.setText(country.getName() + " " + country.getDialCode());
                        selectedPhoneCountryCode = country.getDialCode();
                    }
                })
                .build();

        picker.showDialog(getSupportFragmentManager());
    }

    /**
     * When verified, the stored phone and prefix are shown, and "+" is prepended because the
     * stored prefix has none. selectedPhoneCountryCode is left empty here.
     */
    private void checkIfAlreadyVerified() {

        if (UserSessionManager.getInstance().isUser2FAVerified()) {
            lblPhone.setText(UserSessionManager.getInstance().getUser().getTwoFactor().getPhone());
            btnSelectCountry.setText("+" + UserSessionManager.getInstance().getUser().getTwoFactor().getPhonePrefix());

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
     * Both the phone field and the picked dial code must be non-empty; otherwise a fill-all-fields
     * toast is shown.
     */
    private void sendSMSSequence() {

        if (!lblPhone.getText().toString().isEmpty() && !selectedPhoneCountryCode.isEmpty()) {

            hideKeyboard();

            // The SMS is sent only after the method and number are registered, because
            // sendVerificationSMS runs from onPostExecute. A dial code of "+45" is sent as "45".
            TwoFaService.instance.choose2FAMethod(new ServiceConsumer<Void>(this) {
                @Override
                public void onPostExecute(Void o) {
                    sendVerificationSMS();
                }

                @Override
                public void onException(Exception e) {
                    super.onException(e);
                    Utils.getAlertDialog(SMS2FAActivity.this, e.getMessage());
                }
            }, "sms", lblPhone.getText().toString(), selectedPhoneCountryCode.replace("+", ""));

        } else {
            Toaster.showToast(this, getString(R.string.label_fillAllFields), false, false);
        }

    }

    /**
     * Passes no number of its own and relies on the number registered just before; success only
     * shows a "code sent" toast.
     */
    private void sendVerificationSMS() {

        TwoFaService.instance.send2FASMS(new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void aVoid) {
                Toaster.showToast(SMS2FAActivity.this, getString(R.string.label_sms_code_sent), false, true);
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                Utils.getAlertDialog(SMS2FAActivity.this, e.getMessage());
            }
        });
    }

    /**
     * Submits the PinView text. Success shows a toast, refreshes user data and returns; failure
     * shows the exception message.
     */
    private void verifyKey() {
        TwoFaService.instance.verifyCode(new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void aVoid) {
                Toaster.showToast(SMS2FAActivity.this, getString(R.string.label_sucess_2FA), false, true);
                UserSingleton.instance.downloadData(SMS2FAActivity.this, null);
                goBack();
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                Utils.getAlertDialog(SMS2FAActivity.this, e.getMessage());
            }
        }, pinView.getText());

    }

    /**
     * Sends an empty method name and empty phone fields, then refreshes user data and returns on
     * success.
     */
    private void disableFAMethod() {
        TwoFaService.instance.choose2FAMethod(new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void aVoid) {
                UserSingleton.instance.downloadData(SMS2FAActivity.this, null);
                goBack();

            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                Utils.getAlertDialog(SMS2FAActivity.this, e.getMessage());
            }
        }, "", "", "");
    }

    /**
     * CLEAR_TOP brings back the existing settings screen and finishes this one, rather than
     * pushing a duplicate.
     */
    private void goBack() {

        Intent intent = new Intent(this, UserProfileSettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    /**
     * When nothing has focus, a null window token is passed.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus() == null ? null : getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * False for null, empty or non-numeric input, because parseInt throws NumberFormatException
     * for each of these.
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
