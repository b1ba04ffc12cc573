/*
 * Runs a sign-in screen built from four panels: domain choice, email, password and second-factor
 * code. The panels slide sideways by the screen width. onCreate sets up the views and listeners,
 * and checks an email passed in the intent at once. A successful email check slides in the
 * password panel, whose submit requests a token. A token carrying a two-factor marker slides in
 * the code panel; otherwise, or once the code is accepted, finishLogin stores the session,
 * registers for notifications and saves the user before opening the tab bar screen. Login-option
 * buttons instead open a web view activity whose result comes back through onActivityResult.
 */
package com.bradanix.bradanix.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.dao.UserDao;
import com.bradanix.bradanix.model.settings.Token;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.model.user.Users;
import com.bradanix.bradanix.service.AuthenticationService;
import com.bradanix.bradanix.service.NotificationService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.AppSettings;
import com.bradanix.bradanix.singletons.UserSingleton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * The email, password and code rows each include the same row layout, with its own inputText,
 * loginProgressbar and arrowButton. So the paired fields below are looked up through their row
 * layout, not through the activity.
 */
public class LoginActivity extends ServiceConsumerActivity {
    private TextView secondAuthErrorTextview;
    private TextView passwordErrorTextview;
    private TextView secondAuthHeaderText;
    private EditText emailTextBox;
    private EditText passwordTextBox;
    private EditText secondAuthTextBox;
    private ProgressBar emailProgressBar;
    private ProgressBar passwordProgressBar;
    private ProgressBar secondAuthProgressBar;
    private ImageButton emailConfirmButton;
    private ImageButton passwordConfirmButton;
    private ImageButton secondAuthConfirmButton;
    private RelativeLayout emailInputLayout;
    private RelativeLayout passwordInputLayout;
    private RelativeLayout secondAuthInputLayout;
    private ConstraintLayout emailLayout;
    private ConstraintLayout passwordLayout;
    private ConstraintLayout secondAuthLayout;
    private ConstraintLayout domainsLayout;
    private Button passwordBackButton;
    private Button emailBackButton;
    private Button secondAuthBackButton;
    private Button btnDomains;
    private Button forgotPasswordButton;
    private Button forgotEmailButton;
    private Button switchDomainButton;
    private ImageButton imageButtonClose;
    /**
     * Holds the first-step token while a second factor is pending. tryToLoginSecondAuth reads its
     * email, so it must be set by tryToLogin before the code panel is submitted.
     */
    Token savedTokenObj;
    /**
     * Screen width in pixels, set in setupUI. Panels parked on the right sit at this x value, and
     * panels pushed off to the left sit at its negative. It stays 0 until setupUI reads the
     * display.
     */
    int screenWidth = 0;
    /**
     * One record shared across addCurrentUserToDB and its download callback. It is filled from the
     * session manager and then from the downloaded user, then passed to UserDao.saveUsers.
     */
    Users userForDB = new Users();
    /**
     * Stays empty unless the launching intent carries a "userEmail" extra. Any non-empty value
     * makes onCreate submit the email automatically.
     */
    private String userEmail = "";
    /**
     * Set once the tab bar screen has been started from the download callback, so a repeated
     * onPostExecute does not start a second one.
     */
    Boolean alreadyStartedTabBar = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // setupUI has to run before setupListeners, because the listeners attach to the fields
        // setupUI assigns. Otherwise they would be null.
        setupUI();
        setupListeners();

        // getStringExtra can only run when the extra is present, so userEmail keeps its empty
        // default when there is no extra.
        if (getIntent().hasExtra("userEmail")) {
            this.userEmail = getIntent().getStringExtra("userEmail");
        }

        // Repeats what tapping the email arrow does: swap the arrow for the spinner, hide the
        // keyboard and check the name. The spinner is swapped back in checkUsername's callbacks.
        if (!this.userEmail.equals("")) {
            this.emailTextBox.setText(this.userEmail);
            this.emailConfirmButton.setVisibility(View.GONE);
            this.emailProgressBar.setVisibility(View.VISIBLE);
            Utils.hideKeyboard(this);
            checkUsername(this.emailTextBox.getText().toString());
        }
    }

    /**
     * Looks up every view and applies the theme background, status bar icons, logo, powered-by
     * tint and welcome text. It records the screen width, then either builds one button per
     * configured login option or starts on the email panel. It ends by parking the hidden panels
     * off to the right.
     */
    private void setupUI() {
        getSupportActionBar().hide();
        RelativeLayout view = findViewById(R.id.activity_login);
        view.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());

        //change status bar icon color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();

            // Dark or medium themes clear the light-status-bar flag so the icons draw light, and
            // bright or light themes set it so they draw dark. Any other lightness value leaves
            // the current flags as they are.
            if (UserSessionManager.getInstance().getThemeLightness().equals("dark") || UserSessionManager.getInstance().getThemeLightness().equals("medium")) {
                // We want to change tint color to white again.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            } else if (UserSessionManager.getInstance().getThemeLightness().equals("bright") || UserSessionManager.getInstance().getThemeLightness().equals("light")) {
                // We want to change tint color to black.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        imageButtonClose = findViewById(R.id.imageButtonClose);

        btnDomains = findViewById(R.id.btnDomains);
        final LinearLayout linearLayout = findViewById(R.id.domainList);

        List<Users> users = UserDao.instance.getUsers();

        // The close button is shown when a pending loginXbuttonToken is set or at least one saved
        // user exists. Those are the cases its click handler acts on. With neither, it is hidden.
        if (UserSessionManager.loginXbuttonToken.equals("") && users.size() <= 0) {
            imageButtonClose.setVisibility(View.GONE);

        } else {
            imageButtonClose.setVisibility(View.VISIBLE);
        }

        //logo image
        ImageView logoImageView = findViewById(R.id.logo);
        // The logo loads only when the theme gives a non-empty logo path. ImageUtil.authUrl turns
        // that path into the request Glide loads.
        if (!UserSessionManager.getInstance().getThemeLogo().equals("")) {
            Glide.with(this).load(ImageUtil.authUrl(UserSessionManager.getInstance().getThemeLogo())).into(logoImageView);
        }

        //powered by image
        ImageView poweredByImageView = findViewById(R.id.poweredByLogo);
        // Uses the same lightness mapping as the status bar: white tint for dark or medium, the
        // dark powered-by color for bright or light, and no filter for anything else.
        if (UserSessionManager.getInstance().getThemeLightness() != null) {
            if (UserSessionManager.getInstance().getThemeLightness().equals("dark") || UserSessionManager.getInstance().getThemeLightness().equals("medium")) {
                // We want to change tint color to white.
                poweredByImageView.setColorFilter(ContextCompat.getColor(this, R.color.white));

            } else if (UserSessionManager.getInstance().getThemeLightness().equals("bright") || UserSessionManager.getInstance().getThemeLightness().equals("light")) {
                // We want to change tint color to dark.
                poweredByImageView.setColorFilter(ContextCompat.getColor(this, R.color.powered_by_color_dark));
            }
        }

        switchDomainButton = findViewById(R.id.switchDomain);

        forgotPasswordButton = findViewById(R.id.forgotPassword);

        forgotEmailButton = findViewById(R.id.forgotEmail);

        TextView domainsNameText = findViewById(R.id.domainsNameTextbox);
        TextView emailNameText = findViewById(R.id.emailNameTextbox);

        TextView passwordNameText = findViewById(R.id.passwordNameTextbox);
        TextView authNameText = findViewById(R.id.authNameTextbox);

        // The welcome text is chosen in order: a non-empty headline, then a non-empty name, else
        // the string resource. Only the session values are capitalized. The result goes on all
        // four panel headers.
        String welcomeText = getString(R.string.label_welcomeZiik);
        if (UserSessionManager.getInstance().getHeadline() != null && !UserSessionManager.getInstance().getHeadline().equals("")) {
            welcomeText = UserSessionManager.getInstance().getHeadline();
            welcomeText = Utils.capitalizeString(welcomeText);
        } else if (UserSessionManager.getInstance().getName() != null && !UserSessionManager.getInstance().getName().equals("")) {
            welcomeText = UserSessionManager.getInstance().getName();
            welcomeText = Utils.capitalizeString(welcomeText);
        }
        domainsNameText.setText(welcomeText);
        emailNameText.setText(welcomeText);
        passwordNameText.setText(welcomeText);
        authNameText.setText(welcomeText);

        emailInputLayout = findViewById(R.id.emailInputLayout);
        passwordInputLayout = findViewById(R.id.passwordInputLayout);
        secondAuthInputLayout = findViewById(R.id.secondAuthInputLayout);
        domainsLayout = findViewById(R.id.domainsLayout);

        // Each row reuses the id inputText, so looking it up inside the row layout keeps the
        // email, password and code boxes apart.
        emailTextBox = emailInputLayout.findViewById(R.id.inputText);
        emailTextBox.setHint(R.string.label_email);
        emailTextBox.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);

        passwordTextBox = passwordInputLayout.findViewById(R.id.inputText);
        passwordTextBox.setHint(R.string.label_password);
        // TYPE_TEXT_VARIATION_PASSWORD is set without a class flag. The
        // PasswordTransformationMethod on the next line is what masks the typed characters.
        passwordTextBox.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordTextBox.setTransformationMethod(PasswordTransformationMethod.getInstance());

        secondAuthTextBox = secondAuthInputLayout.findViewById(R.id.inputText);
        // Codes are digits only. onWindowFocusChanged also fills this box from the clipboard.
        secondAuthTextBox.setInputType(InputType.TYPE_CLASS_NUMBER);

        passwordErrorTextview = findViewById(R.id.passwordErrorText);
        secondAuthErrorTextview = findViewById(R.id.secondAuthErrorText);
        secondAuthHeaderText = findViewById(R.id.secondAuthText);

        emailProgressBar = emailInputLayout.findViewById(R.id.loginProgressbar);
        passwordProgressBar = passwordInputLayout.findViewById(R.id.loginProgressbar);
        secondAuthProgressBar = secondAuthInputLayout.findViewById(R.id.loginProgressbar);

        emailConfirmButton = emailInputLayout.findViewById(R.id.arrowButton);
        passwordConfirmButton = passwordInputLayout.findViewById(R.id.arrowButton);
        secondAuthConfirmButton = secondAuthInputLayout.findViewById(R.id.arrowButton);

        emailLayout = findViewById(R.id.emailLayout);
        passwordLayout = findViewById(R.id.passwordLayout);
        secondAuthLayout = findViewById(R.id.secondAuthLayout);

        passwordBackButton = findViewById(R.id.passwordBack);
        emailBackButton = findViewById(R.id.emailBack);
        secondAuthBackButton = findViewById(R.id.authBack);

        // The default display's pixel width is the distance every slide animation and parking step
        // moves a panel.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        // When the settings list login options, the flow starts on the domain panel. The email
        // back button is shown so the user can return to that panel.
        if (AppSettings.instance.getSettings() != null && AppSettings.instance.getSettings().getLogin().size() > 0) {
            secondAuthLayout.setVisibility(View.GONE);
            domainsLayout.setVisibility(View.VISIBLE);
            btnDomains.setVisibility(View.VISIBLE);
            emailBackButton.setVisibility(View.VISIBLE);

            // Builds one full-width button per login option, labeled with its name. Index 0 gets
            // the first color resource and every later index gets gray. With three options, the
            // buttons are tagged 0, 1 and 2 in list order.
            for (int i = 0; i < AppSettings.instance.getSettings().getLogin().size(); i++) {
                Button myButton = new Button(this);
                myButton.setText(AppSettings.instance.getSettings().getLogin().get(i).getName());

                GradientDrawable shape = new GradientDrawable();
                // The corner radius is the login_rounded_radius dimension passed through
                // Utils.convertDpToPixel.
                shape.setCornerRadius(Utils.convertDpToPixel(getResources().getDimension(R.dimen.login_rounded_radius), this));

                if (i == 0) {
                    shape.setColor(ResourcesCompat.getColor(getResources(), R.color.ziik_blue, null));

                } else {
                    shape.setColor(ResourcesCompat.getColor(getResources(), R.color.gray, null));
                }
                myButton.setBackground(shape);
                myButton.setAllCaps(false);
                // The tag carries the option index, which the click handler sends to
                // LoginWebViewActivity as the "index" extra.
                myButton.setTag(i);

                myButton.setTextColor(getResources().getColor(R.color.white));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                myButton.setTextSize(17);
                // setMargins takes pixels, so each button gets 20 px above and below.
                lp.setMargins(0, 20, 0, 20);
                myButton.setLayoutParams(lp);
                myButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent loginWebViewActivity = new Intent(LoginActivity.this, LoginWebViewActivity.class);
                        loginWebViewActivity.putExtra("index", ((int) v.getTag()));
                        // Request code 1 is the only code onActivityResult handles.
                        startActivityForResult(loginWebViewActivity, 1);
                    }
                });
                linearLayout.addView(myButton);
            }

            hidePasswordAndSecondAuthLayout(true);

        } else {
            // With no login options there is no domain panel to return to, so the email back
            // button is hidden.
            emailBackButton.setVisibility(View.GONE);
            hidePasswordAndSecondAuthLayout(false);
        }
    }

    /**
     * Wires up each panel's listeners, then the close, switch-domain and forgot buttons.
     */
    private void setupListeners() {
        setupEmailListeners();
        setupPasswordListeners();
        setupDomainsListeners();
        setupSecondAuthListeners();

        imageButtonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Users> users = UserDao.instance.getUsers();

                // With a pending loginXbuttonToken, this clears the field and logs out each saved
                // user whose token matches it. For example, saved tokens [x, abc] with a pending
                // "abc" log out the second user. With no pending token, it logs out the first
                // saved user, if there is one.
                if (!UserSessionManager.loginXbuttonToken.equals("")) {
                    for (Users user : users) {
                        if (user.getToken().equals(UserSessionManager.loginXbuttonToken)) {
                            UserSessionManager.loginXbuttonToken = "";
                            UserSessionManager.getInstance().logoutUser(user);
                        }
                    }

                } else {
                    if (users.size() > 0) {
                        UserSessionManager.loginXbuttonToken = "";
                        UserSessionManager.getInstance().logoutUser(users.get(0));
                    }
                }
            }
        });

        switchDomainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the site domain, resets the theme with zero and null arguments, and opens
                // DomainActivity. finish removes this screen so back does not return to it.
                UserSessionManager.getInstance().clearSiteDomain();
                UserSessionManager.getInstance().setTheme(0, null, null, null, null, null);

                Intent domainActivity = new Intent(LoginActivity.this, DomainActivity.class);
                startActivity(domainActivity);
                finish();
            }
        });

        forgotEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent forgotEmailActivity = new Intent(LoginActivity.this, ForgotEmailActivity.class);
                startActivity(forgotEmailActivity);
            }
        });

        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent forgotPasswordActivity = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                // The email is passed on to the forgot-password screen only when something has
                // been typed. An empty field sends no extra.
                if (emailTextBox.getText().toString().length() > 0) {
                    forgotPasswordActivity.putExtra("emailText", emailTextBox.getText().toString());
                }
                startActivity(forgotPasswordActivity);
            }
        });
    }

    private void setupEmailListeners() {
        emailTextBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus only swaps the row between the active and inactive background drawables.
                // makeShakeAnimation uses the error background separately.
                if (hasFocus) {
                    emailInputLayout.setBackgroundResource(R.drawable.rounded_login_text_active);
                } else {
                    emailInputLayout.setBackgroundResource(R.drawable.rounded_login_text_inactive);
                }
            }
        });

        emailTextBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text makes the arrow filled, dark-tinted and clickable. Clearing the text
                // makes it bare, gray and unclickable. The password and code rows repeat this
                // pattern.
                if (s.length() > 0) {
                    emailConfirmButton.setBackgroundResource(R.drawable.rounded_login_button);
                    int arrowButtonColor = ResourcesCompat.getColor(getResources(), R.color.powered_by_color_dark, null);
                    emailConfirmButton.setColorFilter(arrowButtonColor);
                    emailConfirmButton.setClickable(true);

                } else {
                    emailConfirmButton.setBackgroundResource(R.drawable.rounded_login_button_without_background);
                    int arrowButtonColor = ResourcesCompat.getColor(getResources(), R.color.gray, null);
                    emailConfirmButton.setColorFilter(arrowButtonColor);
                    emailConfirmButton.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        emailConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks again for text before swapping the arrow for the spinner. checkUsername's
                // callbacks swap them back on both success and failure.
                if (emailTextBox.getText() != null && emailTextBox.getText().length() > 0) {
                    emailConfirmButton.setVisibility(View.GONE);
                    emailProgressBar.setVisibility(View.VISIBLE);
                    Utils.hideKeyboard(LoginActivity.this);
                    checkUsername(emailTextBox.getText().toString());
                }
            }
        });

        emailBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the email panel back to x = screenWidth and slides the domain panel back
                // to 0.
                animateEmail(false);
            }
        });
    }

    /**
     * Wires the password row's focus styling, its arrow enabling, the back button and the submit
     * button.
     */
    private void setupPasswordListeners() {
        passwordTextBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passwordInputLayout.setBackgroundResource(R.drawable.rounded_login_text_active);
                } else {
                    passwordInputLayout.setBackgroundResource(R.drawable.rounded_login_text_inactive);
                }
            }
        });

        passwordTextBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    passwordConfirmButton.setBackgroundResource(R.drawable.rounded_login_button);
                    int arrowButtonColor = ResourcesCompat.getColor(getResources(), R.color.powered_by_color_dark, null);
                    passwordConfirmButton.setColorFilter(arrowButtonColor);
                    passwordConfirmButton.setClickable(true);

                } else {
                    passwordConfirmButton.setBackgroundResource(R.drawable.rounded_login_button_without_background);
                    int arrowButtonColor = ResourcesCompat.getColor(getResources(), R.color.gray, null);
                    passwordConfirmButton.setColorFilter(arrowButtonColor);
                    passwordConfirmButton.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        passwordBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-enables the email box, which tryToLogin's two-factor branch disables, before
                // sliding back to the email panel.
                emailTextBox.setEnabled(true);
                emailTextBox.setFocusableInTouchMode(true);
                emailTextBox.setFocusable(true);

                animatePassword(false);
            }
        });

        passwordConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no text check here. The watcher above keeps the arrow unclickable while
                // the password is empty.
                passwordConfirmButton.setVisibility(View.GONE);
                passwordProgressBar.setVisibility(View.VISIBLE);
                Utils.hideKeyboard(LoginActivity.this);
                tryToLogin();
            }
        });
    }

    /**
     * Slides the email panel in from the right and pushes the domain panel off to the left.
     */
    private void setupDomainsListeners() {
        btnDomains.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateEmail(true);
            }
        });
    }

    /**
     * Wires the code row's focus styling, its arrow enabling, the submit button and the back
     * button.
     */
    private void setupSecondAuthListeners() {
        secondAuthTextBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    secondAuthInputLayout.setBackgroundResource(R.drawable.rounded_login_text_active);
                } else {
                    secondAuthInputLayout.setBackgroundResource(R.drawable.rounded_login_text_inactive);
                }
            }
        });

        secondAuthTextBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    secondAuthConfirmButton.setBackgroundResource(R.drawable.rounded_login_button);
                    int arrowButtonColor = ResourcesCompat.getColor(getResources(), R.color.powered_by_color_dark, null);
                    secondAuthConfirmButton.setColorFilter(arrowButtonColor);
                    secondAuthConfirmButton.setClickable(true);

                } else {
                    secondAuthConfirmButton.setBackgroundResource(R.drawable.rounded_login_button_without_background);
                    int arrowButtonColor = ResourcesCompat.getColor(getResources(), R.color.gray, null);
                    secondAuthConfirmButton.setColorFilter(arrowButtonColor);
                    secondAuthConfirmButton.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        secondAuthConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondAuthConfirmButton.setVisibility(View.GONE);
                secondAuthProgressBar.setVisibility(View.VISIBLE);
                Utils.hideKeyboard(LoginActivity.this);
                tryToLoginSecondAuth();
            }
        });

        secondAuthBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverses tryToLogin's two-factor branch for the password step: the password box
                // is enabled again and the code box is disabled. The email box stays disabled
                // until the password back button is pressed.
                passwordTextBox.setEnabled(true);
                passwordTextBox.setFocusableInTouchMode(true);
                passwordTextBox.setFocusable(true);

                secondAuthTextBox.setEnabled(false);
                secondAuthTextBox.setFocusable(false);

                animateAuth(false);
            }
        });
    }

    /**
     * Moving forward puts the code panel at x = 0 and the password panel at -screenWidth. Moving
     * back puts the code panel at screenWidth and the password panel at 0. With a width of 1080,
     * forward moves the code panel from 1080 to 0 and the password panel from 0 to -1080 over 300
     * ms. The code panel is made visible first because hidePasswordAndSecondAuthLayout left it
     * GONE.
     */
    private void animateAuth(Boolean toForward) {
        secondAuthLayout.setVisibility(View.VISIBLE);
        ObjectAnimator animAuth = ObjectAnimator.ofFloat(secondAuthLayout,
                "x", toForward ? 0 : screenWidth);
        animAuth.setDuration(300);
        animAuth.start();

        ObjectAnimator animPass = ObjectAnimator.ofFloat(passwordLayout,
                "x", toForward ? -screenWidth : 0);
        animPass.setDuration(300);
        animPass.start();
    }

    /**
     * Works like animateAuth, one step earlier: forward brings the password panel to 0 and pushes
     * the email panel to -screenWidth, and back reverses that.
     */
    private void animatePassword(Boolean toForward) {
        passwordLayout.setVisibility(View.VISIBLE);
        ObjectAnimator animPass = ObjectAnimator.ofFloat(passwordLayout,
                "x", toForward ? 0 : screenWidth);
        animPass.setDuration(300);
        animPass.start();

        ObjectAnimator animEmail = ObjectAnimator.ofFloat(emailLayout,
                "x", toForward ? -screenWidth : 0);
        animEmail.setDuration(300);
        animEmail.start();
    }

    /**
     * Works like animateAuth for the first step: forward brings the email panel to 0 and pushes
     * the domain panel to -screenWidth, and back returns the email panel to screenWidth and the
     * domain panel to 0.
     */
    private void animateEmail(Boolean toForward) {
        emailLayout.setVisibility(View.VISIBLE);
        ObjectAnimator animEmail = ObjectAnimator.ofFloat(emailLayout,
                "x", toForward ? 0 : screenWidth);
        animEmail.setDuration(300);
        animEmail.start();

        ObjectAnimator animDomains = ObjectAnimator.ofFloat(domainsLayout,
                "x", toForward ? -screenWidth : 0);
        animDomains.setDuration(300);
        animDomains.start();
    }

    /**
     * Sends the typed email as "username" and the typed password as "password" to
     * AuthenticationService.getToken.
     */
    private void tryToLogin() {
        final Map<String, String> parameters = new HashMap<>();
        parameters.put("username", emailTextBox.getText().toString());
        parameters.put("password", passwordTextBox.getText().toString());

        AuthenticationService.instance.getToken(parameters, new ServiceConsumer<Token>(this) {
            @Override
            public void onPostExecute(Token tokenObj) {
                // Returns early when the consumer's active flag is false, leaving the views
                // untouched.
                if (!active) {
                    return;
                }

                passwordProgressBar.setVisibility(View.GONE);
                passwordConfirmButton.setVisibility(View.VISIBLE);

                // A non-null two-factor marker means a code is needed. The email and password
                // boxes are locked, the code box is unlocked, the token is kept, and the header
                // and hint are set for SMS or Google. If the marker contains neither word, they
                // keep their previous text. A null marker completes the login directly.
                if (tokenObj.getTwoFactor() != null) {
                    secondAuthTextBox.setEnabled(true);
                    secondAuthTextBox.setFocusableInTouchMode(true);
                    secondAuthTextBox.setFocusable(true);

                    emailTextBox.setEnabled(false);
                    emailTextBox.setFocusable(false);

                    passwordTextBox.setEnabled(false);
                    passwordTextBox.setFocusable(false);

                    // The email on this token is what tryToLoginSecondAuth sends with the code.
                    savedTokenObj = tokenObj;

                    if (tokenObj.getTwoFactor().contains("sms")) {
                        prepareSMSScreen();

                    } else if (tokenObj.getTwoFactor().contains("google")) {
                        prepareGoogleScreen();
                    }

                    animateAuth(true);
                } else {
                    finishLogin(tokenObj);
                }
            }

            @Override
            public void onException(Exception exception) {
                if (!active) {
                    return;
                }

                passwordProgressBar.setVisibility(View.GONE);
                passwordConfirmButton.setVisibility(View.VISIBLE);
                LinearLayout errorLayout = findViewById(R.id.passwordErrorLayout);
                // Shows the exception message in the password error text, shakes the password
                // panel and gives its row the error background for the length of the animation.
                makeShakeAnimation(errorLayout, passwordLayout, passwordInputLayout, passwordErrorTextview, exception.getLocalizedMessage(), null);
            }
        });
    }

    /**
     * Sends the saved token's email and the typed code. It depends on savedTokenObj, which is set
     * only in tryToLogin's two-factor branch.
     */
    private void tryToLoginSecondAuth() {
        final Map<String, String> parameters = new HashMap<>();

        parameters.put("email", savedTokenObj.getEmail());
        parameters.put("code", secondAuthTextBox.getText().toString());

        AuthenticationService.instance.getTokenSecondAuth(parameters, new ServiceConsumer<Token>(this) {

            @Override
            public void onPostExecute(Token tokenObj) {
                if (!active) {
                    return;
                }

                secondAuthProgressBar.setVisibility(View.GONE);
                secondAuthConfirmButton.setVisibility(View.VISIBLE);
                // The token returned by the second step goes through the same finishLogin path as
                // a login without a second factor.
                finishLogin(tokenObj);
            }

            @Override
            public void onException(Exception exception) {
                if (!active) {
                    return;
                }

                secondAuthProgressBar.setVisibility(View.GONE);
                secondAuthConfirmButton.setVisibility(View.VISIBLE);
                LinearLayout errorLayout = findViewById(R.id.secondAuthErrorLayout);
                // Same failure handling as the password step, but on the code panel and its error
                // layout.
                makeShakeAnimation(errorLayout, secondAuthLayout, secondAuthInputLayout, secondAuthErrorTextview, exception.getLocalizedMessage(), null);
            }
        });
    }

    /**
     * Besides the header, this sets the hint that onWindowFocusChanged compares against to expect
     * a 4-digit clipboard code. The hint resource and that check must stay in step.
     */
    private void prepareSMSScreen() {
        secondAuthHeaderText.setText(getString(R.string.label_secondAuthTextSMS));
        secondAuthTextBox.setHint(getString(R.string.label_secondAuthPlaceholderSMS));
    }

    /**
     * Sets the hint that onWindowFocusChanged matches to expect a 6-digit clipboard code.
     */
    private void prepareGoogleScreen() {
        secondAuthHeaderText.setText(getString(R.string.label_secondAuthTextGoogle));
        secondAuthTextBox.setHint(getString(R.string.label_secondAuthPlaceholderGoogle));
    }

    /**
     * Handles request code 1 from the web view option buttons when the result is RESULT_OK. No
     * login session is created here; addCurrentUserToDB reads whatever token the session manager
     * already holds.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == RESULT_OK) {
            Token tokenObj = (Token) data.getSerializableExtra("tokenObject");
            AppSettings.instance.reloadCategories();
            registerNotifications();
            addCurrentUserToDB();
        }
    }

    /**
     * Creates the session from the token's JWT, its expiry wrapped in a Joda DateTime, and the
     * typed password. This has to happen before addCurrentUserToDB, which reads the token from the
     * session manager; with no token it skips saving and goes straight to the tab bar. The pending
     * close-button token is cleared first.
     */
    private void finishLogin(Token tokenObj) {
        UserSessionManager.loginXbuttonToken = "";
        AppSettings.instance.reloadCategories();
        UserSessionManager.getInstance().createUserLoginSession(tokenObj.getJwt(),
                new DateTime(tokenObj.getExpires()), passwordTextBox.getText().toString());
        registerNotifications();
        addCurrentUserToDB();
    }

    /**
     * Copies each non-null session value onto userForDB. The record id is the site domain
     * concatenated with the token expiry's string form: a domain "site" with an expiry printing as
     * "E" gives "siteE". The user data is then downloaded before saving and opening the tab bar.
     */
    @Override
    public void addCurrentUserToDB() {
        // With a null or empty session token nothing is saved, and the tab bar screen opens
        // immediately.
        if (UserSessionManager.getInstance().getToken() != null && !UserSessionManager.getInstance().getToken().equals("")) {
            userForDB.setToken(UserSessionManager.getInstance().getToken());

            if (UserSessionManager.getInstance().getTokenExp() != null) {
                userForDB.setTokenExpDate(UserSessionManager.getInstance().getTokenExp());
            }

            if (UserSessionManager.getInstance().getPassword() != null) {
                userForDB.setUserPassword(UserSessionManager.getInstance().getPassword());
            }

            if (UserSessionManager.getInstance().getSiteDomain() != null) {
                userForDB.setDomain(UserSessionManager.getInstance().getSiteDomain());
                userForDB.setId(UserSessionManager.getInstance().getSiteDomain() + UserSessionManager.getInstance().getTokenExp());
            }

            if (UserSessionManager.getInstance().getSiteIdentifier() != null) {
                userForDB.setSiteIdentifier(UserSessionManager.getInstance().getSiteIdentifier());
            }

            if (UserSessionManager.getInstance().getThemeLogoPC() != null) {
                userForDB.setCompanyImage(UserSessionManager.getInstance().getThemeLogoPC());
            }

            if (UserSessionManager.getInstance().getCompanyName() != null) {
                userForDB.setCompanyName(UserSessionManager.getInstance().getCompanyName());
            }

            UserSingleton.instance.downloadData(this, new ServiceConsumer<User>(this) {
                @Override
                public void onPostExecute(User result) {

                    if (result != null) {
                        if (UserSessionManager.getInstance().getUser().getId() != null) {
                            userForDB.setUserId(UserSessionManager.getInstance().getUser().getId());
                        }

                        if (UserSessionManager.getInstance().getUser().getEmail() != null) {
                            userForDB.setUserEmail(UserSessionManager.getInstance().getUser().getEmail());
                        }

                        // The thumbnail is copied only when both the avatar and its thumbnail are
                        // non-null.
                        if (UserSessionManager.getInstance().getUser().getAvatar() != null && UserSessionManager.getInstance().getUser().getAvatar().getVersions().getThumbnail() != null) {
                            userForDB.setUserImage(UserSessionManager.getInstance().getUser().getAvatar().getVersions().getThumbnail());
                        }
                    }


                    UserDao.instance.saveUsers(userForDB);

                    // The guard is set only after finish, so a second onPostExecute would save
                    // again but not open another tab bar screen.
                    if (!alreadyStartedTabBar) {
                        // Go to TabBarActivity
                        Intent tabBarActivity = new Intent(LoginActivity.this, TabBarActivity.class);
                        startActivity(tabBarActivity);

                        finish();
                        alreadyStartedTabBar = true;
                    }
                }
            });
        } else {
            // This no-token branch opens the tab bar without touching alreadyStartedTabBar.
            Intent tabBarActivity = new Intent(LoginActivity.this, TabBarActivity.class);
            startActivity(tabBarActivity);

            finish();
        }
    }

    /**
     * Registers for notifications without blocking the flow. A failure shows an alert with the
     * exception message while the consumer is active, and success does nothing.
     */
    private void registerNotifications() {
        NotificationService.instance.registerNotifications(new ServiceConsumer<Void>(this) {
            @Override
            public void onException(Exception exception) {
                if (!active) {
                    return;
                }

                Utils.getAlertDialog(getContext(), exception.getLocalizedMessage());
            }

            @Override
            public void onPostExecute(Void result) {
            }
        });
    }

    /**
     * Success restores the arrow and slides the password panel in. Failure restores the arrow and
     * shakes the email panel. No text view or message is passed on failure, so only the email
     * error layout is shown, with its own text.
     */
    private void checkUsername(String username) {
        AuthenticationService.instance.checkUsernameForLogin(username, new ServiceConsumer<Void>(LoginActivity.this) {
            @Override
            public void onPostExecute(Void result) {
                if (!active) {
                    return;
                }

                emailProgressBar.setVisibility(View.GONE);
                emailConfirmButton.setVisibility(View.VISIBLE);

                animatePassword(true);
            }

            @Override
            public void onException(Exception exception) {
                if (!active) {
                    return;
                }

                emailProgressBar.setVisibility(View.GONE);
                emailConfirmButton.setVisibility(View.VISIBLE);

                LinearLayout errorLayout = findViewById(R.id.emailErrorLayout);
                makeShakeAnimation(errorLayout, emailLayout, emailInputLayout, null, null, null);
            }
        });
    }

    /**
     * Puts errorMessage into textView only when both are non-null. It then shows errorLayout,
     * shakes shakeLayout and gives the input row the error background. Once the shake ends and
     * 1500 ms more pass, the error layout is hidden and the row gets the active background.
     * defaultText is written back only when it and textView are non-null; every call in this class
     * passes null, so the last message stays in the view.
     */
    private void makeShakeAnimation(final LinearLayout errorLayout, final ConstraintLayout shakeLayout, final RelativeLayout loginTextBoxLayout, final TextView textView, String errorMessage, final String defaultText) {
        if (textView != null && errorMessage != null) {
            textView.setText(errorMessage);
        }

        final Animation shakeAnimation = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.shake);
        errorLayout.setVisibility(View.VISIBLE);
        shakeLayout.startAnimation(shakeAnimation);
        loginTextBoxLayout.setBackgroundResource(R.drawable.rounded_login_text_error);

        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The Handler is created inside the animation callback and posts the reset back to
                // that thread after 1500 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        errorLayout.setVisibility(View.GONE);
                        loginTextBoxLayout.setBackgroundResource(R.drawable.rounded_login_text_active);
                        if (textView != null && defaultText != null) {
                            textView.setText(defaultText);
                        }
                    }
                }, 1500);
            }
        });
    }

    /**
     * Zero-duration animators move the panels to x = screenWidth straight away, so the later
     * forward animations slide them in from the right. With domains, the email panel is parked too
     * and the domain panel is shown. Without domains, the domain panel is parked and the email
     * panel is shown. The password and code panels stay GONE until an animate method shows them.
     */
    private void hidePasswordAndSecondAuthLayout(boolean hasDomains) {
        passwordLayout.setVisibility(View.GONE);
        secondAuthLayout.setVisibility(View.GONE);

        ObjectAnimator animPass = ObjectAnimator.ofFloat(passwordLayout,
                "x", screenWidth);
        animPass.setDuration(0);
        animPass.start();

        ObjectAnimator animAuth = ObjectAnimator.ofFloat(secondAuthLayout,
                "x", screenWidth);
        animAuth.setDuration(0);
        animAuth.start();

        if (hasDomains) {
            emailLayout.setVisibility(View.GONE);
            domainsLayout.setVisibility(View.VISIBLE);

            ObjectAnimator animEmail = ObjectAnimator.ofFloat(emailLayout,
                    "x", screenWidth);
            animEmail.setDuration(0);
            animEmail.start();

        } else {
            emailLayout.setVisibility(View.VISIBLE);
            domainsLayout.setVisibility(View.GONE);

            ObjectAnimator animDomains = ObjectAnimator.ofFloat(domainsLayout,
                    "x", screenWidth);
            animDomains.setDuration(0);
            animDomains.start();
        }
    }

    /**
     * Each time the window regains focus while the code panel is visible, the clipboard is checked
     * for a code.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            if (secondAuthLayout.getVisibility() == View.VISIBLE) {
                String clipboard = Utils.getFromClipboard(this);

                // The clipboard fills the code box only when it parses as an int and its length
                // fits the current hint: 4 characters for the SMS hint, 6 for the Google hint. So
                // "123456" fills a Google code, while "1234" is ignored there.
                if (isStringNumber(clipboard)) {
                    if (secondAuthTextBox.getHint().equals(getString(R.string.label_secondAuthPlaceholderSMS))) {
                        if (clipboard.length() == 4) {
                            secondAuthTextBox.setText(clipboard);
                        }
                    } else if (secondAuthTextBox.getHint().equals(getString(R.string.label_secondAuthPlaceholderGoogle))) {
                        if (clipboard.length() == 6) {
                            secondAuthTextBox.setText(clipboard);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when Integer.parseInt succeeds, which also accepts a leading sign such as
     * "-12". A null string, an empty string, or a value outside int range such as "9999999999"
     * throws NumberFormatException and returns false.
     */
    private boolean isStringNumber(String string) {
        try {
            Integer.parseInt(string);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
