/*
 * Runs a two-step password reset opened from a link. onCreate parses the link's host, token and
 * Base64-encoded email, switches the session's site domain to that host and fetches that site's
 * settings to brand the screen. Two copies of the same auth layout sit side by side: the first
 * asks for a new password of at least eight characters, then slides off to the left while the
 * second slides in to ask for it again. The second confirm compares both entries and, if they are
 * equal, sends the token, email and both passwords to the reset service. On success it logs out
 * and closes. The session domain held before this screen opened is put back if the settings
 * request fails and when the activity is destroyed.
 */
package com.bradanix.bradanix.activity;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.model.APIStandardResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.settings.SiteSettings;
import com.bradanix.bradanix.service.AuthenticationService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.fasterxml.jackson.core.type.TypeReference;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResetPasswordActivity extends ServiceConsumerActivity {

    private ImageView image;
    /**
     * Reset token, taken from the third path segment of the link and sent unchanged with the reset
     * request.
     */
    private String token = "";
    /**
     * Session site domain from before this screen replaced it; restored on settings failure and in
     * onDestroy, unless it is null or empty.
     */
    private String oldDomain = "";
    /**
     * Holds the raw "email" query value until it is Base64-decoded into UTF-8 text in onCreate.
     */
    private String email = "";
    private EditText firstPassword;
    private EditText secondPassword;
    private ConstraintLayout firstPasswordLayout;
    private ConstraintLayout secondPasswordLayout;
    private RelativeLayout firstPasswordTextBoxLayout;
    private RelativeLayout secondPasswordTextBoxLayout;
    private Button secondPasswordBackButton;
    private Button firstPasswordBackButton;
    private ImageButton firstPasswordConfirmButton;
    private ImageButton secondPasswordConfirmButton;
    /**
     * Display width in pixels, set by hideSecondPasswordLayout and used as the off-screen x offset
     * for both sliding pages; it stays 0 until that method runs.
     */
    private int screenWidth = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before getDomainSettings overwrites the session domain, so the value kept for
        // restoring is the one in use before this screen.
        oldDomain = UserSessionManager.getInstance().getSiteDomain();
        setContentView(R.layout.activity_reset_password);
        getSupportActionBar().hide();
        image = findViewById(R.id.logo);

        firstPasswordLayout = findViewById(R.id.firstPasswordLayout);
        secondPasswordLayout = findViewById(R.id.secondPasswordLayout);

        // Both pages reuse the same layout ids, so each view is looked up inside its own container
        // rather than on the activity.
        firstPasswordBackButton = firstPasswordLayout.findViewById(R.id.authBack);
        secondPasswordBackButton = secondPasswordLayout.findViewById(R.id.authBack);

        // The first page has no earlier step to go back to.
        firstPasswordBackButton.setVisibility(View.GONE);

        firstPasswordConfirmButton = firstPasswordLayout.findViewById(R.id.arrowButton);
        secondPasswordConfirmButton = secondPasswordLayout.findViewById(R.id.arrowButton);

        // The first page's error text is preset to the minimum-length message; the length check
        // later passes a null error string, which leaves this text in place.
        TextView errorText = firstPasswordLayout.findViewById(R.id.secondAuthErrorText);
        errorText.setText(R.string.label_passwordMinChar);

        firstPasswordTextBoxLayout = firstPasswordLayout.findViewById(R.id.secondAuthInputLayout);
        secondPasswordTextBoxLayout = secondPasswordLayout.findViewById(R.id.secondAuthInputLayout);

        firstPassword = firstPasswordTextBoxLayout.findViewById(R.id.inputText);
        secondPassword = secondPasswordTextBoxLayout.findViewById(R.id.inputText);

        firstPassword.setHint(getResources().getString(R.string.label_password));
        secondPassword.setHint(getResources().getString(R.string.label_password));

        firstPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The transformation method masks the typed characters.
        firstPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        secondPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        secondPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        TextView firstNameTextBox = firstPasswordLayout.findViewById(R.id.authNameTextbox);
        TextView secondNameTextBox = secondPasswordLayout.findViewById(R.id.authNameTextbox);

        firstNameTextBox.setText(getResources().getString(R.string.label_createNewPassword));
        secondNameTextBox.setText(getResources().getString(R.string.label_createNewPassword));

        TextView firstText = firstPasswordLayout.findViewById(R.id.secondAuthText);
        TextView secondText = secondPasswordLayout.findViewById(R.id.secondAuthText);

        firstText.setText(getResources().getString(R.string.label_enterNewPassword));
        secondText.setText(getResources().getString(R.string.label_enterNewPasswordAgain));

        // Must run before any slide, since it records screenWidth and parks the second page
        // off-screen to the right.
        hideSecondPasswordLayout();

        Uri uri = null;
        String domain = "";
        try {
            // An explicit "resetPasswordUri" extra takes precedence over the intent's data URI.
            if (getIntent() != null && getIntent().hasExtra("resetPasswordUri")) {
                uri = Uri.parse(getIntent().getStringExtra("resetPasswordUri"));
            } else {
                uri = getIntent().getData();
            }

            List<String> params = uri.getPathSegments();
            // Short links carry an extra path segment that has to be stripped before parsing
            if (uri.toString().contains("l.applink.example/link/")) {
                String oldAppId = uri.toString().split("/")[4];
                String siteIdentifier = uri.toString().split("/")[5];
                uri = Uri.parse(uri.toString().replace("l.applink.example/link/", "").replace(oldAppId + "/", ""));
                params = uri.getPathSegments();
            }
            domain = uri.getHost();
            // A path with fewer than three segments throws here and lands in the catch below.
            token = params.get(2);
            email = uri.getQueryParameter("email");
            // A missing "email" parameter or invalid Base64 throws here and is caught below.
            byte[] data = Base64.decode(email, Base64.DEFAULT);
            email = new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // finish() does not leave onCreate. If the failure came before the host was read,
            // domain is still empty and the branch below shows the empty-domain toast; otherwise
            // the settings request below still starts.
            finish();
        }
        if (!domain.equals("")) {
            getDomainSettings(domain);
        } else {
            Toast.makeText(this, R.string.label_domainEmpty, Toast.LENGTH_LONG).show();
            finish();
        }

        setupListeners();
    }

    /**
     * Points the session at the link's domain first, then requests that site's settings. The
     * success callback stores the site identifier and restyles the screen. A failure restores the
     * previous domain and shows the error in a dialog.
     */
    private void getDomainSettings(String domain) {
        UserSessionManager.getInstance().setSiteDomain(domain);
        ServiceConsumer<APIStandardResult> consumer = new ServiceConsumer<APIStandardResult>(this) {
            @Override
            public void onPostExecute(APIStandardResult result) {
                CustomObjectMapper mapper = new CustomObjectMapper();
                // Converts the generic data payload of the standard result into SiteSettings.
                SiteSettings siteSettings = mapper.convertValue(result.getData(), new TypeReference<SiteSettings>() {
                });
                // The identifier is stored even if the activity has become inactive by the time
                // the result arrives; only the UI work below is skipped.
                if (siteSettings.getSite() != null) {
                    UserSessionManager.getInstance().setSiteIdentifier(siteSettings.getSite().getIdentifier());
                }

                if (!ResetPasswordActivity.this.active) {
                    return;
                }

                updateUILook(siteSettings);

            }

            @Override
            public void onException(Exception e) {
                // Puts the earlier domain back because the switch did not yield settings; if there
                // was no earlier domain, the link's domain stays set.
                if (oldDomain != null && !oldDomain.equals("")) {
                    UserSessionManager.getInstance().setSiteDomain(oldDomain);
                }
                if (!ResetPasswordActivity.this.active) {
                    return;
                }
                Utils.getAlertDialog(ResetPasswordActivity.this, e.getLocalizedMessage());
            }
        };
        AuthenticationService.instance.getSettings(consumer, false);
    }

    /**
     * Applies site branding. The logo comes from the mobile image's detail version, only when it
     * is uploaded. The background and status-bar colour come from the top colour. The status-bar
     * icons and footer logo are tinted from the session theme lightness.
     */
    private void updateUILook(SiteSettings siteSettings) {

        if (siteSettings != null && siteSettings.getImages().getMobile() != null && siteSettings.getImages().getMobile().getVersions().getDetail() != null && siteSettings.getImages().getMobile().isUploaded()) {
            Glide.with(ResetPasswordActivity.this)
                    .load(ImageUtil.authUrl(siteSettings.getImages().getMobile().getVersions().getDetail()))
                    .into(image);
        }

        if (siteSettings != null && siteSettings.getColors() != null && siteSettings.getColors().getTop() != null) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on text it cannot parse.
            findViewById(R.id.activity_login).setBackgroundColor(Color.parseColor(siteSettings.getColors().getTop()));
            setStatusBarWithCustomColor(Color.parseColor(siteSettings.getColors().getTop()));
        }

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only exists from API 23 on.
        if (Build.VERSION.SDK_INT >= 23) {
            if (UserSessionManager.getInstance().getThemeLightness().equals("dark") || UserSessionManager.getInstance().getThemeLightness().equals("medium")) {
                int flags = getWindow().getDecorView().getSystemUiVisibility();
                // Dark and medium themes clear only the light-status-bar bit, so status icons draw
                // light and other flags are kept.
                int screenFlags = flags & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().getDecorView().setSystemUiVisibility(screenFlags);
            } else if (UserSessionManager.getInstance().getThemeLightness().equals("bright") || UserSessionManager.getInstance().getThemeLightness().equals("light")) {
                int flags = getWindow().getDecorView().getSystemUiVisibility();
                // Bright and light themes set the bit so icons draw dark; any other lightness
                // value leaves the flags as they are.
                int screenFlags = (flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().getDecorView().setSystemUiVisibility(screenFlags);
            }
        }

        // This local shadows the logo field; it is the footer logo.
        ImageView image = findViewById(R.id.poweredByLogo);
        if (UserSessionManager.getInstance().getThemeLightness() != null) {
            // The tint is white for dark and medium themes and a dark colour for bright and light
            // ones; other values leave the logo untinted.
            if (UserSessionManager.getInstance().getThemeLightness().equals("dark") || UserSessionManager.getInstance().getThemeLightness().equals("medium")) {
                image.setColorFilter(ContextCompat.getColor(this, R.color.white));
            } else if (UserSessionManager.getInstance().getThemeLightness().equals("bright") || UserSessionManager.getInstance().getThemeLightness().equals("light")) {
                image.setColorFilter(ContextCompat.getColor(this, R.color.powered_by_color_dark));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Returns the session to the domain it had before this screen, whether or not the reset
        // completed.
        if (oldDomain != null && !oldDomain.equals("")) {
            UserSessionManager.getInstance().setSiteDomain(oldDomain);
        }
    }

    /**
     * Called from the second page's confirm button. Unequal entries shake the second page with the
     * mismatch message and send nothing; equal entries go to the reset service.
     */
    private void resetPassword() {

        if (!firstPassword.getText().toString().equals(secondPassword.getText().toString())) {
            LinearLayout signupErrorLayout = secondPasswordLayout.findViewById(R.id.secondAuthErrorLayout);
            TextView signupErrorText = secondPasswordLayout.findViewById(R.id.secondAuthErrorText);
            makeShakeAnimation(signupErrorLayout, secondPasswordLayout, secondPasswordTextBoxLayout, signupErrorText, getResources().getString(R.string.label_passwordDontMatch), null);
        } else {

            // The request carries the token and email from the link plus both entries.
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("email", email);
            params.put("password", firstPassword.getText() != null ? firstPassword.getText().toString() : "");
            params.put("password_confirmation", secondPassword.getText() != null ? secondPassword.getText().toString() : "");

            ServiceConsumer<Void> consumer = new ServiceConsumer<Void>(this) {
                @Override
                public void onPostExecute(Void result) {
                    if (!ResetPasswordActivity.this.active) {
                        return;
                    }

                    // A successful reset signs the current user out and confirms with a toast
                    // before closing.
                    UserSessionManager.getInstance().logoutUser(null);
                    Toast.makeText(getContext(), ResetPasswordActivity.this.getString(R.string.label_passResetSuccess), Toast.LENGTH_LONG).show();
                    ResetPasswordActivity.this.finish();
                }

                @Override
                public void onException(Exception e) {
                    if (!ResetPasswordActivity.this.active) {
                        return;
                    }
                    // The service's error message is shown on the second page with the same shake
                    // used for a mismatch.
                    LinearLayout signupErrorLayout = secondPasswordLayout.findViewById(R.id.secondAuthErrorLayout);
                    TextView signupErrorText = secondPasswordLayout.findViewById(R.id.secondAuthErrorText);
                    RelativeLayout loginTextBoxLayout = secondPasswordLayout.findViewById(R.id.secondAuthInputLayout);
                    makeShakeAnimation(signupErrorLayout, secondPasswordLayout, loginTextBoxLayout, signupErrorText, e.getLocalizedMessage(), null);
                }
            };
            AuthenticationService.instance.resetPassword(params, consumer);
        }
    }

    /**
     * Shows an inline error: it sets the message when one is given, reveals the error row, shakes
     * the container and gives the input box the error background. 1500 ms after the shake ends,
     * the row is hidden and the box returns to the active background. A non-null
     * defaultErrorString replaces the message at that point; every caller here passes null, so the
     * last message stays.
     */
    private void makeShakeAnimation(final LinearLayout errorLayout, ConstraintLayout containerLayout, final RelativeLayout loginTextBoxLayout, final TextView textView, String errorString, String defaultErrorString) {
        if (textView != null && errorString != null) {
            textView.setText(errorString);
        }
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
        errorLayout.setVisibility(View.VISIBLE);
        containerLayout.startAnimation(animation);
        loginTextBoxLayout.setBackgroundResource(R.drawable.rounded_login_text_error);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        errorLayout.setVisibility(View.GONE);
                        loginTextBoxLayout.setBackgroundResource(R.drawable.rounded_login_text_active);
                        if (textView != null && defaultErrorString != null) {
                            textView.setText(defaultErrorString);
                        }
                    }
                }, 1500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Hides the second page, places it one screen width to the right and focuses the first field.
     * The zero-duration animator sets x at once.
     */
    private void hideSecondPasswordLayout() {
        secondPasswordLayout.setVisibility(View.GONE);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // Example: a width of 1080 px puts the second page at x = 1080, just past the right edge.
        ObjectAnimator animator = ObjectAnimator.ofFloat(secondPasswordLayout, "x", screenWidth);
        animator.setDuration(0);
        animator.start();
        firstPassword.requestFocus();
    }

    /**
     * Slides both pages together over 300 ms. With a width of 1080, true moves the second page
     * from 1080 to 0 and the first from 0 to -1080; false reverses both. Focus follows the
     * incoming page, and the second page stays VISIBLE after sliding back.
     */
    private void animateAuth(Boolean fromLeftToRight) {
        secondPasswordLayout.setVisibility(View.VISIBLE);
        int duration = 300;
        ObjectAnimator animator = ObjectAnimator.ofFloat(secondPasswordLayout, "x", fromLeftToRight ? 0 : screenWidth);
        animator.setDuration(duration);
        animator.start();

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(firstPasswordLayout, "x", fromLeftToRight ? -screenWidth : 0);
        animator2.setDuration(duration);
        animator2.start();

        if (fromLeftToRight) {
            secondPassword.requestFocus();
        } else {
            firstPassword.requestFocus();
        }

    }

    /**
     * Wires page navigation and field feedback. The back button returns to the first page, the
     * first confirm checks length and the second confirm submits. Focus changes swap border
     * drawables, and text changes toggle the confirm buttons.
     */
    private void setupListeners() {
        secondPasswordBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateAuth(false);
            }
        });

        firstPasswordConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: 7 characters shakes the first page with the preset minimum-length
                // message, while 8 or more slides to the second page; length is the only check at
                // this step.
                if (firstPassword.getText().length() < 8) {
                    LinearLayout passwordErrorLayout = firstPasswordLayout.findViewById(R.id.secondAuthErrorLayout);
                    TextView passwordErrorText = firstPasswordLayout.findViewById(R.id.secondAuthErrorText);
                    makeShakeAnimation(passwordErrorLayout, firstPasswordLayout, firstPasswordTextBoxLayout, passwordErrorText, null, null);
                } else {
                    animateAuth(true);
                }
            }
        });

        secondPasswordConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });

        firstPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The border follows focus; an error background set by makeShakeAnimation is
                // replaced after 1500 ms regardless.
                if (hasFocus) {
                    firstPasswordTextBoxLayout.setBackgroundResource(R.drawable.rounded_login_text_active);
                } else {
                    firstPasswordTextBoxLayout.setBackgroundResource(R.drawable.rounded_login_text_inactive);
                }
            }
        });

        firstPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty field gives the button a filled background, a dark icon and makes it
                // clickable; clearing the field greys it and makes it unclickable.
                if (s.length() > 0) {
                    firstPasswordConfirmButton.setBackgroundResource(R.drawable.rounded_login_button);
                    int iconColor = ResourcesCompat.getColor(getResources(), R.color.powered_by_color_dark, null);
                    firstPasswordConfirmButton.setColorFilter(iconColor);
                    firstPasswordConfirmButton.setClickable(true);
                } else {
                    firstPasswordConfirmButton.setBackgroundResource(R.drawable.rounded_login_button_without_background);
                    int iconColor = ResourcesCompat.getColor(getResources(), R.color.gray, null);
                    firstPasswordConfirmButton.setColorFilter(iconColor);
                    firstPasswordConfirmButton.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        secondPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    secondPasswordTextBoxLayout.setBackgroundResource(R.drawable.rounded_login_text_active);
                } else {
                    secondPasswordTextBoxLayout.setBackgroundResource(R.drawable.rounded_login_text_inactive);
                }
            }
        });

        secondPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same toggle as the first field, applied to the second page's confirm button.
                if (s.length() > 0) {
                    secondPasswordConfirmButton.setBackgroundResource(R.drawable.rounded_login_button);
                    int iconColor = ResourcesCompat.getColor(getResources(), R.color.powered_by_color_dark, null);
                    secondPasswordConfirmButton.setColorFilter(iconColor);
                    secondPasswordConfirmButton.setClickable(true);
                } else {
                    secondPasswordConfirmButton.setBackgroundResource(R.drawable.rounded_login_button_without_background);
                    int iconColor = ResourcesCompat.getColor(getResources(), R.color.gray, null);
                    secondPasswordConfirmButton.setColorFilter(iconColor);
                    secondPasswordConfirmButton.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
