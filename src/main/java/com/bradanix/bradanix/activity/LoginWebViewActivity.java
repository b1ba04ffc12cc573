/*
 * Opens the web login page for one configured login option in a WebView and watches navigation for
 * a redirect back to the site domain that carries a token. That token is stored, exchanged through
 * a renewal call, and the renewed Token is handed back to the caller as the activity result. The
 * option is picked by an index from the launching intent, and its prefix, or its type when the
 * prefix is empty, forms the path of the start URL. Page load errors are logged as analytics
 * events.
 */
package com.bradanix.bradanix.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.model.settings.Token;
import com.bradanix.bradanix.service.AuthenticationService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.AppSettings;
import com.bradanix.bradanix.singletons.MyApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.joda.time.DateTime;

public class LoginWebViewActivity extends ServiceConsumerActivity {
    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_web_view);
        getSupportActionBar().hide();
        setupRegularActionBar("", true);

        // The extras must exist and hold "index", which selects the entry in the settings login
        // list used below to build the start URL.
        int index = getIntent().getExtras().getInt("index");

        webView = findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only a navigation that contains "token=" and points at the configured site over
                // https counts as the login result. Every other URL is loaded in the same WebView,
                // and returning true keeps the WebView from handling any URL on its own.
                if (url.contains("token=") && isSiteUrl(url)) {
                    // The view is sent to a fixed external logout page while the token is taken
                    // from the original redirect URL.
                    view.loadUrl("https://idp.ssocircle.com/sso/UI/Logout");
                    getTokenFromURL(url);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= 23) { // WebResourceError.getDescription() requires SDK level 23 and above
                    Bundle bundle = new Bundle();
                    // Appending "" turns the CharSequence description into a String, and a null
                    // description becomes the text "null".
                    bundle.putString("errorDescription", error.getDescription() + "");
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(MyApplication.getContext());
                    mFirebaseAnalytics.logEvent("AlternativeLogin_Error", bundle);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Bundle bundle = new Bundle();
                bundle.putString("errorDescription", description);
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(MyApplication.getContext());
                mFirebaseAnalytics.logEvent("AlternativeLogin_Error", bundle);
            }
        });
        String url;
        if (AppSettings.instance.getSettings().getLogin().get(index).getPrefix() != null &&  !AppSettings.instance.getSettings().getLogin().get(index).getPrefix().equals("")) {
            url = "https://" + UserSessionManager.getInstance().getSiteDomain() + "/" + AppSettings.instance.getSettings().getLogin().get(index).getPrefix() + "/login/" + AppSettings.instance.getSettings().getLogin().get(index).getId();
        } else {
            url = "https://" + UserSessionManager.getInstance().getSiteDomain() + "/" + AppSettings.instance.getSettings().getLogin().get(index).getType() + "/login/" + AppSettings.instance.getSettings().getLogin().get(index).getId();
        }
        webView.loadUrl(url);
    }

    private boolean isSiteUrl(String url) {
        Uri uri = Uri.parse(url);
        String siteDomain = UserSessionManager.getInstance().getSiteDomain();
        return "https".equalsIgnoreCase(uri.getScheme())
                && siteDomain != null
                && siteDomain.equalsIgnoreCase(uri.getEncodedAuthority());
    }

    private void getTokenFromURL(String url) {
        String token;
        String searchPattern = "token=";
        // Everything after the last "token=" is kept, so ".../cb?token=abc" gives "abc", but any
        // parameters or fragment that follow it stay attached to the token.
        token = url.substring(url.lastIndexOf(searchPattern) + searchPattern.length());
        // The raw token is put into the session before the renewal request is made.
        UserSessionManager.getInstance().setToken(token);

        AuthenticationService.instance.renewToken(new ServiceConsumer<Token>(this) {
            @Override
            public void onPostExecute(Token t) {

                // Only a response with a non-empty additional-properties map completes the login.
                // Its "token" entry becomes the session token, with the expiry taken from the
                // response, and the whole Token goes back under "tokenObject". When the map is
                // empty, the activity stays open.
                if (t.getAdditionalProperties() != null && t.getAdditionalProperties().size() > 0) {
                    String newToken = (String) t.getAdditionalProperties().get("token");

                    UserSessionManager.getInstance().createUserLoginSession(newToken, new DateTime(t.getExpires()));
                    final Intent data = new Intent();
                    data.putExtra("tokenObject", t);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }

            @Override
            public void onException(Exception e) {
                Log.e("asd", "fail");
            }
        });
    }
}
