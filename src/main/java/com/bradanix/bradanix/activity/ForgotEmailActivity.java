package com.bradanix.bradanix.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.session.UserSessionManager;

/**
 * "Forgot e-mail?" screen of the login form, in the site's look. There is no request for a forgotten
 * e-mail: the screen tells the user to ask the site's administrator, and "Try again" (like "Back") returns
 * to the login form.
 */
public class ForgotEmailActivity extends ServiceConsumerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_email);
        getSupportActionBar().hide();

        setupLook();

        View.OnClickListener backToLogin = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.backButton).setOnClickListener(backToLogin);
        findViewById(R.id.tryAgainButton).setOnClickListener(backToLogin);
    }

    // the site's colour, logo and status bar, as on the login form
    private void setupLook() {
        findViewById(R.id.activityForgotEmail).setBackgroundColor(UserSessionManager.getInstance().getThemeColor());
        String lightness = UserSessionManager.getInstance().getThemeLightness();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();

            if (lightness.equals("dark") || lightness.equals("medium")) {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if (lightness.equals("bright") || lightness.equals("light")) {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        ImageView logoImageView = findViewById(R.id.logo);
        if (!UserSessionManager.getInstance().getThemeLogo().equals("")) {
            Glide.with(this).load(ImageUtil.authUrl(UserSessionManager.getInstance().getThemeLogo())).into(logoImageView);
        }

        ImageView poweredByImageView = findViewById(R.id.poweredByLogo);
        if (lightness.equals("dark") || lightness.equals("medium")) {
            poweredByImageView.setColorFilter(ContextCompat.getColor(this, R.color.white));
        } else if (lightness.equals("bright") || lightness.equals("light")) {
            poweredByImageView.setColorFilter(ContextCompat.getColor(this, R.color.powered_by_color_dark));
        }
    }
}
