/*
 * Shows the signed-in user's avatar and full name, and routes taps to profile editing,
 * notification settings, two-factor setup and logout. loadData reads the user from UserSingleton
 * and passes the avatar URL to loadImageToAvatar. It runs at creation and after any started
 * activity returns a result. When a local file-upload broadcast arrives, only the avatar is
 * redrawn. The upload receiver is registered in onCreate and unregistered in onDestroy, so it
 * lives only as long as the activity. Logout clears cached search data, unregisters notifications
 * and then hands control to the session manager.
 */
package com.bradanix.bradanix.activity.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bradanix.bradanix.App.AppDependencies;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.tableViewViews.InputOneRowView;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.service.NotificationService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.MyApplication;
import com.bradanix.bradanix.singletons.UserSingleton;

public class UserProfileSettingsActivity extends ServiceConsumerActivity {

    ImageView                          avatar;
    TextView                           txtName;
    /**
     * The user last read by loadData. The upload receiver reads its avatar, so loadData must have
     * run before any broadcast is handled.
     */
    User                               user;
    /**
     * Redraws the avatar from the stored user object on each upload broadcast. The user itself is
     * not fetched again here.
     */
    private final BroadcastReceiver filesUploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts that arrive while the inherited active flag is false are ignored.
            if ( !active )
                return;

            // A missing "success" extra counts as success because the default is true. The avatar
            // view must also exist before anything is loaded.
            if ( Boolean.valueOf(intent.getBooleanExtra("success", true)) && avatar != null ) {
                // Only an uploaded avatar's listing version is turned into a URL through
                // ImageUtil.authUrl. In every other case the path is null and loadImageToAvatar
                // shows the placeholder.
                if ( user.getAvatar() != null && user.getAvatar().isUploaded() ) {
                    String url = ImageUtil.authUrl ( user.getAvatar().getVersions().getListing() );
                    loadImageToAvatar(url);
                }
                else {
                    String url = null;
                    loadImageToAvatar(url);
                }

            }
            else {
                // An upload reported as failed shows a long toast, built with the application
                // context.
                Toast.makeText(MyApplication.getContext(), MyApplication.getContext().getResources().getString(R.string.label_fileUploadError), Toast.LENGTH_LONG).show();
            }
        }
    };

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_profile_settings);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_settingsTitleSmall), true);

        avatar  = findViewById(R.id.imgAvatar);
        txtName = findViewById(R.id.txtName);

        // Runs before the receiver is registered, so user is already set when the first broadcast
        // is handled.
        loadData();

        LocalBroadcastManager.getInstance(this).registerReceiver(filesUploadReceiver, new IntentFilter(NotificationReceiver.fileUploaded));

        InputOneRowView editProfile = findViewById(R.id.editProfile);
        editProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(UserProfileSettingsActivity.this, UserProfileActivity.class);
                i.putExtra(Utils.SETTINGS_TYPE, Utils.SETTINGS_EDIT_PROFILE);
                // Started for a result so that onActivityResult reloads the name and avatar after
                // editing. The notification settings below use plain startActivity and trigger no
                // reload.
                startActivityForResult(i, 0);
            }
        });

        InputOneRowView btnNotifinatons = findViewById(R.id.btnNotificaiton);
        btnNotifinatons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(UserProfileSettingsActivity.this, UserProfileActivity.class);
                i.putExtra(Utils.SETTINGS_TYPE, Utils.SETTINGS_NOTIFICATIONS);
                startActivity(i);
            }
        });

        InputOneRowView btn2FactorAuthentification = findViewById(R.id.btn2fa);
        btn2FactorAuthentification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo2FAScreen();
            }
        });

        Button btnLogout = findViewById(R.id.btnLogout);
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });

    }

    private void goTo2FAScreen() {
        // A verified user goes straight to the screen for their method, "sms" or "google", marked
        // as opened from settings. Any other method value opens nothing. An unverified user is
        // sent to the chooser instead.
        if(UserSessionManager.getInstance().isUser2FAVerified()) {
            if(UserSessionManager.getInstance().getUser().getTwoFactor().getMethod().equals("sms")) {
                Intent i = new Intent(UserProfileSettingsActivity.this, SMS2FAActivity.class);
                i.putExtra("fromProfileSettings", true);
                startActivity(i);
            } else if(UserSessionManager.getInstance().getUser().getTwoFactor().getMethod().equals("google")){
                Intent i = new Intent(UserProfileSettingsActivity.this, Google2FAActivity.class);
                i.putExtra("fromProfileSettings", true);
                startActivity(i);
            }
        } else {
            Intent i = new Intent(UserProfileSettingsActivity.this, TwoFAChooserActivity.class);
            startActivity(i);
        }
    }

    /**
     * Logout function
     */
    private void logout() {

        //clear search cache
        AppDependencies.INSTANCE.getSearchLogoutPresenter().deleteSearchData();

        // Both callbacks run switchOrlogoutSequence, so a failure to unregister notifications does
        // not stop the logout.
        NotificationService.instance.unregisterNotifications(new ServiceConsumer<Void>(this) {

            @Override
            public void onPostExecute(Void result) {
                UserSessionManager.getInstance().switchOrlogoutSequence ();
            }

            @Override
            public void onException(Exception e) {
                UserSessionManager.getInstance().switchOrlogoutSequence ();
            }
        });
    }

    /**
     * Function used for loading data
     */
    private void loadData () {
            user = UserSingleton.instance.getUserData();
            if ( user.getAvatar() != null && user.getAvatar().isUploaded() ) {
                String url = ImageUtil.authUrl ( user.getAvatar().getVersions().getListing() );
                loadImageToAvatar(url);
            }
            else {
                loadImageToAvatar(null);
            }
            txtName.setText( user.getFirstName() + " " + user.getLastName() );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no upload broadcasts reach this activity after
        // it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(filesUploadReceiver);
    }

    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent data ) {
        // Reloads for every request code and result code, including a cancelled edit.
        loadData();
    }

    /**
     * A null path loads the placeholder with the bordered circle crop. A URL loads with the
     * default circle crop and shows the same placeholder while the image is loading.
     */
    private void loadImageToAvatar(Object path) {
        Integer placeholderId = R.drawable.placeholder_user;
        if (path == null) {
            Glide.with(this).load(placeholderId).transform(new CropCircleWithBorderTransformation(this,1, Color.parseColor("#15000000"))).into(avatar);
        } else {
            try {
                Glide.with(this).load(path).transform(new CropCircleWithBorderTransformation(this)).placeholder(R.drawable.placeholder_user).into(avatar);
            } catch (Exception e) {
                Glide.with(this).load(placeholderId).transform(new CropCircleWithBorderTransformation(this,1, Color.parseColor("#15000000"))).into(avatar);
            }
        }
    }
}
