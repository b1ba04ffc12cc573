/*
 * Supplies a ViewPager with three participant tabs for one event, in a fixed order of invited,
 * accepted and declined. Each tab title pairs a label with its count. The constructor creates the
 * three fragments and gives each the event. instantiateItem replaces these references with the
 * fragments the FragmentManager actually attaches, so updateData calls getData on the live
 * instances and then rebuilds the titles.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.fragment.calendar.CalendarDeclinedParticipantsFragment;
import com.bradanix.bradanix.fragment.calendar.CalendarInvitedParticipantsFragment;
import com.bradanix.bradanix.fragment.calendar.CalenderAcceptedParticipantsFragment;
import com.bradanix.bradanix.model.content.Content;

public class CalendarParticipantsAdapter extends FragmentPagerAdapter {

    /**
     * Ordered to match getItem: index 0 is the invited tab (label_maybe), 1 accepted, 2 refused.
     */
    private String tabTitles[];

    private CalenderAcceptedParticipantsFragment acceptedParticipantsFragment;
    private CalendarDeclinedParticipantsFragment declinedParticipantsFragment;
    private CalendarInvitedParticipantsFragment invitedParticipantsFragment;

    public CalendarParticipantsAdapter(FragmentManager fm, Context context,
                                       Content content, int acceptedParticipantCount,
                                       int declinedParticipantCount, int invitedParticipantCount) {
        super(fm);

        // Initialize the tab titles
        tabTitles = new String[] {
                context.getString(R.string.label_maybe) + " (" + invitedParticipantCount + ")",
                context.getString(R.string.label_accepted) + " (" + acceptedParticipantCount + ")",
                context.getString(R.string.label_refused) + " (" + declinedParticipantCount + ")"
        };

        acceptedParticipantsFragment = new CalenderAcceptedParticipantsFragment();
        acceptedParticipantsFragment.setEvent(content);

        declinedParticipantsFragment = new CalendarDeclinedParticipantsFragment();
        declinedParticipantsFragment.setEvent(content);

        invitedParticipantsFragment = new CalendarInvitedParticipantsFragment();
        invitedParticipantsFragment.setEvent(content);
    }

    /**
     * Rebuilds the titles from the new counts and asks each current fragment to reload its data.
     */
    public void updateData(Context context, Content content, int acceptedParticipantCount,
                           int declinedParticipantCount, int invitedParticipantCount) {
        // Initialize the tab titles
        tabTitles = new String[] {
                context.getString(R.string.label_maybe) + " (" + invitedParticipantCount + ")",
                context.getString(R.string.label_accepted) + " (" + acceptedParticipantCount + ")",
                context.getString(R.string.label_refused) + " (" + declinedParticipantCount + ")"
        };

        acceptedParticipantsFragment.getData();
        declinedParticipantsFragment.getData();
        invitedParticipantsFragment.getData();

        // Tells the pager that the count and page titles may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    /**
     * Position order must stay in step with tabTitles, or a tab's title would not match its
     * fragment.
     */
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            // Invited participants fragment
            return invitedParticipantsFragment;
        } else if (position == 1) {
            // Accepted participants fragment
            return acceptedParticipantsFragment;
        } else if (position == 2){
            // Declined participants fragment
            return declinedParticipantsFragment;
        }

        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment already held by the FragmentManager, such as one
        // restored after recreation, rather than the one from getItem; storing it keeps updateData
        // pointed at the fragment on screen.
        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);

        switch (position) {
            case 0:
                invitedParticipantsFragment = (CalendarInvitedParticipantsFragment) createdFragment;
                break;
            case 1:
                acceptedParticipantsFragment = (CalenderAcceptedParticipantsFragment) createdFragment;
                break;
            case 2:
                declinedParticipantsFragment = (CalendarDeclinedParticipantsFragment) createdFragment;
                break;
        }
        return createdFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
