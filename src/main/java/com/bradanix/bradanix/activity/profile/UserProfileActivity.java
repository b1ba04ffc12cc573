/*
 * Hosts a two-page ViewPager: page 0 edits the profile and page 1 holds notification settings,
 * both supplied by UserProfileAdapter. The SETTINGS_TYPE extra picks the opening page, and with it
 * whether the Save button shows and which title is used. Save calls saveProfile on the edit
 * fragment. Leaving by back or goBack returns that fragment's result code to the caller.
 */
package com.bradanix.bradanix.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.fragment.ParentFragmentCallback;
import com.bradanix.bradanix.fragment.profile.EditProfileFragment;
import com.bradanix.bradanix.fragment.profile.UserProfileAdapter;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.singletons.UserSingleton;

import org.parceler.Parcels;

public class UserProfileActivity extends ServiceConsumerActivity implements ParentFragmentCallback {

    UserProfileAdapter adapter;
    EditProfileFragment editProfileFragment; 

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_userProfile), false);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // With only two pages, a limit of one keeps both fragments alive while either is shown.
        viewPager.setOffscreenPageLimit(1);

        adapter = new UserProfileAdapter(getSupportFragmentManager(), this, this);
        // Taken from the adapter before setAdapter so the user to edit is set before the page is
        // displayed; this relies on item 0 being an EditProfileFragment.
        editProfileFragment = (EditProfileFragment) adapter.getItem(0);
        // A User passed in the extra is unwrapped with Parceler; without the extra, the signed-in
        // user's data is edited.
        if(getIntent().hasExtra(Utils.USER_TYPE))
            editProfileFragment.setUserToEdit((User) Parcels.unwrap(getIntent().getParcelableExtra(Utils.USER_TYPE)));
        else
            editProfileFragment.setUserToEdit(UserSingleton.instance.getUserData());

        viewPager.setAdapter(adapter);

        Button actionButton = (Button) findViewById(R.id.action);
        actionButton.setText(R.string.label_save);
        actionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editProfileFragment.saveProfile();
            }
        });

        // A missing extra defaults to SETTINGS_EDIT_PROFILE, so the edit page opens. Any other
        // value opens page 1, hides Save and overrides the title set above.
        if (getIntent().getIntExtra(Utils.SETTINGS_TYPE, Utils.SETTINGS_EDIT_PROFILE) == Utils.SETTINGS_EDIT_PROFILE) {
            viewPager.setCurrentItem(0);
            actionButton.setVisibility(View.VISIBLE);
            setupRegularActionBar(getString(R.string.label_editProfile), false);

        } else {
            viewPager.setCurrentItem(1);
            actionButton.setVisibility(View.GONE);
            setupRegularActionBar(getString(R.string.label_notifications), false);
        }
    }

    /**
     * Sets the edit fragment's result code before finish so the caller's result reflects it, the
     * same as the system back path below.
     */
    public void goBack(View v){
        setResult(editProfileFragment.getResultCode());
        finish();
    }

    @Override
    public void onBackPressed() {
        // setResult must come before super.onBackPressed, which finishes the activity.
        setResult(editProfileFragment.getResultCode());
        super.onBackPressed();
    }

    /**
     * Re-reads the fragment from the adapter so later Save and back actions use the current
     * instance.
     */
    public void reloadFragments(){
        editProfileFragment = (EditProfileFragment) adapter.getItem(0);
    }
}
