/*
 * The e-mail box, send arrow and progress bar all sit inside loginTextBoxLayout, whose background
 * also switches between the focus, error and active borders. Tapping the arrow checks the trimmed
 * address locally, swaps the arrow for the progress bar and calls AuthenticationService. Success
 * passes the address on to EmailSentSuccessActivity and closes this screen. Failure restores the
 * arrow and shows the exception's message. Every validation or request error goes through
 * makeShakeAnimation, which shows the message, shakes the form and clears the error 1.5 s after
 * the shake ends.
 */
package com.bradanix.bradanix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.dao.UserDao;
import com.bradanix.bradanix.model.user.Users;
import com.bradanix.bradanix.service.AuthenticationService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;

import java.util.List;

/**
 * "Forgot site?" screen of the domain form: asks for the e-mail the user is registered with and has the
 * sites of that e-mail sent to it (POST api/forgot-domain).
 */
public class ForgotDomainActivity extends ServiceConsumerActivity {

    private EditText emailEditText;
    private ImageButton sendButton;
    private ProgressBar progressBar;
    private LinearLayout errorLayout;
    private TextView errorTextView;
    private ConstraintLayout loginLayout;
    private RelativeLayout loginTextBoxLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_domain);
        getSupportActionBar().hide();

        errorLayout = findViewById(R.id.errorLayout);
        errorTextView = findViewById(R.id.errorTextView);
        loginLayout = findViewById(R.id.loginLayout);
        loginTextBoxLayout = findViewById(R.id.loginTextBoxLayout);
        // These three views are looked up inside loginTextBoxLayout rather than the whole
        // activity, so they must be children of that layout.
        emailEditText = loginTextBoxLayout.findViewById(R.id.inputText);
        sendButton = loginTextBoxLayout.findViewById(R.id.arrowButton);
        progressBar = loginTextBoxLayout.findViewById(R.id.loginProgressbar);

        emailEditText.setHint(R.string.label_email);
        // The e-mail variation combined with the text class asks for an e-mail keyboard.
        emailEditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);

        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setupCloseButton();

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDomainResetEmail();
            }
        });

        emailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    loginTextBoxLayout.setBackgroundResource(R.drawable.rounded_login_text_active);
                } else {
                    loginTextBoxLayout.setBackgroundResource(R.drawable.rounded_login_text_inactive);
                }
            }
        });

        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("ResourceType")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The arrow looks enabled (dark icon on a filled button) whenever the box holds
                // text and grey when it is empty. It stays clickable in both states, because an
                // empty box is caught in sendDomainResetEmail.
                if (s.length() != 0) {
                    sendButton.setBackgroundResource(R.drawable.rounded_login_button);
                    sendButton.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.powered_by_color_dark, null));
                } else {
                    sendButton.setBackgroundResource(R.drawable.rounded_login_button_without_background);
                    sendButton.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.gray, null));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // the X leaves the adding of a new account, as on the domain form
    private void setupCloseButton() {
        ImageButton imageButtonClose = findViewById(R.id.imageButtonClose);
        List<Users> users = UserDao.instance.getUsers();

        // Hidden only when there is no pending X-button token and no stored user. Either one on
        // its own makes the X visible.
        if (UserSessionManager.loginXbuttonToken.equals("") && users.size() <= 0) {
            imageButtonClose.setVisibility(View.GONE);
        } else {
            imageButtonClose.setVisibility(View.VISIBLE);
        }

        imageButtonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users are read again at click time, so accounts added or removed since the
                // screen opened are seen. With a token set, the stored user holding that token is
                // logged out and the token is cleared. Without a token, the first stored user is
                // logged out. If the token matches no user, nobody is logged out and the token
                // stays set.
                List<Users> users = UserDao.instance.getUsers();
                if (!UserSessionManager.loginXbuttonToken.equals("")) {
                    for (Users user : users) {
                        if (user.getToken().equals(UserSessionManager.loginXbuttonToken)) {
                            UserSessionManager.loginXbuttonToken = "";
                            UserSessionManager.getInstance().logoutUser(user);
                        }
                    }
                } else if (users.size() > 0) {
                    UserSessionManager.loginXbuttonToken = "";
                    UserSessionManager.getInstance().logoutUser(users.get(0));
                }
            }
        });
    }

    private void sendDomainResetEmail() {
        Utils.hideKeyboard(this);
        final String email = emailEditText.getText().toString().trim();

        if (email.equals("")) {
            makeShakeAnimation(getString(R.string.label_setEmail));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            makeShakeAnimation(getString(R.string.label_emailFormatError));
        } else {
            // Swapping the arrow for the progress bar keeps the user from sending the request a
            // second time while it runs.
            sendButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            AuthenticationService.instance.sendDomainResetEmail(email, new ServiceConsumer<Void>(this) {
                @Override
                public void onPostExecute(Void result) {
                    // When the consumer's active flag is false, no view is touched and no screen
                    // is started; the same guard is used in onException.
                    if (!active) {
                        return;
                    }

                    // The trimmed address is forwarded so the success screen can name it. finish()
                    // removes this form, so Back from the success screen skips it.
                    Intent intent = new Intent(ForgotDomainActivity.this, EmailSentSuccessActivity.class);
                    intent.putExtra("email", email);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onException(Exception e) {
                    if (!active) {
                        return;
                    }

                    progressBar.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                    // The localized message may be null, in which case makeShakeAnimation keeps
                    // the previous error text.
                    makeShakeAnimation(e.getLocalizedMessage());
                }
            });
        }
    }

    private void makeShakeAnimation(String errorMessage) {
        // A null message leaves whatever text errorTextView last held.
        if (errorMessage != null) {
            errorTextView.setText(errorMessage);
        }
        final Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        errorLayout.setVisibility(View.VISIBLE);
        loginLayout.startAnimation(shakeAnimation);
        loginTextBoxLayout.setBackgroundResource(R.drawable.rounded_login_text_error);

        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The error stays for 1500 ms after the shake ends, then disappears, and the box
                // returns to the active border whether or not it still has focus.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        errorLayout.setVisibility(View.GONE);
                        loginTextBoxLayout.setBackgroundResource(R.drawable.rounded_login_text_active);
                    }
                }, 1500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
