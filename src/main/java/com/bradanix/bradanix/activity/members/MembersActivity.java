/*
 * Shows a group's members or a conversation's participants as tabs in a ViewPager filled by
 * GroupMembersAdapter. A plus button opens AddMemberActivity with the matching id. hasPending
 * comes from the group's edit permission or from setConversationAdmin. It decides whether the plus
 * button shows, which happens only on tab 0, and whether tab 2 is refreshed or opened from a
 * notification. The static member list is cleared on create so that data from a previously shown
 * group does not carry over.
 */
package com.bradanix.bradanix.activity.members;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.adapter.GroupMembersAdapter;
import com.bradanix.bradanix.customViews.CustomViewPager;
import com.bradanix.bradanix.fragment.ParentFragmentCallback;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.chat.Conversation;
import com.bradanix.bradanix.model.groups.Group;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.stab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class MembersActivity extends ServiceConsumerActivity implements ParentFragmentCallback {
  /**
   * Index of the selected tab, updated in onPageSelected and read by reloadFragments.
   */
  int currentIndex;
  CustomViewPager viewPager;
  GroupMembersAdapter adapter;
  /**
   * Fragment of the selected tab.
   */
  ServiceConsumerFragment fragment;
  ImageButton action;
  boolean isNotification;
  Group group;
  Conversation conversation;
  /**
   * Grants the add button and the third tab. It starts false for conversations until
   * setConversationAdmin is called.
   */
  boolean hasPending = false;
  // Members of the shown group; AddMemberActivity leaves them out of its list
  public static List<User> groupMembers = new ArrayList<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    groupMembers.clear();
    setContentView(R.layout.activity_group_members);
    getSupportActionBar().hide();

    group = Parcels.unwrap(getIntent().getParcelableExtra("group"));
    conversation = Parcels.unwrap(getIntent().getParcelableExtra("conversation"));
    isNotification = getIntent().getBooleanExtra("isNotification", false);

    if (group != null) {
      // Each step is checked for null, so a missing permission or edit flag counts as false.
      hasPending = group.getPermissions() != null && group.getPermissions().getEdit() != null && group.getPermissions().getEdit();
    }

    setupRegularActionBar(group != null ? getString(R.string.label_members) : getString(R.string.label_manageParticipants), false);

    // The back button is wired only for conversations.
    if (conversation != null) {
      ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
      backButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          finish();
        }
      });
    }

    action = (ImageButton) findViewById(R.id.action);
    action.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(MembersActivity.this, AddMemberActivity.class);
        // A group takes precedence over a conversation when both are present.
        if (group != null)
          intent.putExtra("groupId", group.getId());
        else if (conversation != null)
          intent.putExtra("conversationId", conversation.getId());
        startActivity(intent);
      }
    });
    action.setImageResource(R.drawable.icon_plus);
    if (!hasPending) {
      action.setVisibility(View.INVISIBLE);
    }

    viewPager = (CustomViewPager) findViewById(R.id.viewpager);
    adapter = new GroupMembersAdapter(getSupportFragmentManager(), this, this.group, this.conversation, hasPending, this);
    viewPager.setAdapter(adapter);
    // Keeps up to two pages on each side alive, so all three tabs stay in memory.
    viewPager.setOffscreenPageLimit(2);

    if (fragment == null) {
      fragment = (ServiceConsumerFragment) adapter.getItem(0);
    }
    SlidingTabLayout mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
    mSlidingTabLayout.setViewPager(viewPager);
    mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        currentIndex = position;
        fragment = (ServiceConsumerFragment) adapter.getItem(position);
        // The plus button appears only on the first tab, and only when hasPending is true.
        if (position == 0 && hasPending) {
          action.setVisibility(View.VISIBLE);
        } else {
          action.setVisibility(View.INVISIBLE);
        }
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
  }

  @Override
  protected void onStart() {
    super.onStart();
    // A notification opens the third tab only when hasPending is true. The flag is then cleared so
    // a later onStart does not jump there again.
    if (isNotification && hasPending) {
      viewPager.setCurrentItem(2);
    }
    isNotification = false;
  }

  /**
   * Reloads tabs 0 and 1 every time, and tab 2 only when hasPending is true and the adapter
   * returns a fragment for it.
   */
  public void refreshFragments() {
    ((ServiceConsumerFragment) adapter.getItem(0)).loadData(true);
    ((ServiceConsumerFragment) adapter.getItem(1)).loadData(true);
    if (hasPending && (ServiceConsumerFragment) adapter.getItem(2) != null) {
      ((ServiceConsumerFragment) adapter.getItem(2)).loadData(true);
    }
  }

  @Override
  public void reloadFragments() {
    fragment = (ServiceConsumerFragment) adapter.getItem(currentIndex);
  }

  /**
   * Shows or hides the plus button from isAdmin alone, without checking which tab is selected.
   */
  public void setConversationAdmin(boolean isAdmin) {
    this.hasPending = isAdmin;
    if (!hasPending) {
      action.setVisibility(View.INVISIBLE);
    } else {
      action.setVisibility(View.VISIBLE);
    }
  }
}
