/*
 * Shows a fixed screen with a title, a description and a change-account button, all filled from
 * string resources, and sends both the drawer button and the back key to the navigation drawer.
 */
package com.bradanix.bradanix.activity.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.DrawerHolder;
import com.bradanix.bradanix.customViews.buttons.HeadlineFeedHeaderButton;
import com.bradanix.bradanix.model.user.Users;

import java.util.List;

public class DeactivatedScreenActivity extends Activity {
  DrawerHolder drawerHolder;
  List<Users> users;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_deactivated_screen);
    fillViewsWithLocalizedStrings();
    // Created only after setContentView and the text setup, because openDrawer and onBackPressed
    // call it and need it to be non-null.
    drawerHolder = new DrawerHolder(this);
  }

  private void fillViewsWithLocalizedStrings() {
    AppCompatTextView headerText = findViewById(R.id.title);
    AppCompatTextView descText = findViewById(R.id.description);
    HeadlineFeedHeaderButton changeAccountBtn = findViewById(R.id.buttonChangeAccount);

    headerText.setText(R.string.label_deactivatedScreenTitle);
    descText.setText(R.string.label_deactivatedScreenDescription);
    changeAccountBtn.setText(R.string.label_changeAccount);
  }

  public void openDrawer(View view) {
    drawerHolder.openDrawer();
  }

  @Override
  public void onBackPressed() {
    drawerHolder.openDrawer();
  }
}
