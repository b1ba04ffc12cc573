/*
 * Sets up the plain member list of a group or conversation. It unwraps the arguments, builds the
 * member swipe adapter for whichever is present and lets the parent attach it and load with status
 * "member".
 */
package com.bradanix.bradanix.fragment.members;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradanix.bradanix.activity.members.MembersActivity;
import com.bradanix.bradanix.adapter.ConversationMemberSwipeAdapter;
import com.bradanix.bradanix.adapter.GroupMemberSwipeAdapter;
import com.bradanix.bradanix.model.chat.Conversation;
import com.bradanix.bradanix.model.groups.Group;

import org.parceler.Parcels;

public class MembersFragment extends MembersParentFragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Set before calling the parent, whose first load uses it as the group filter or the local
		// participant filter.
		status = "member";
		group = (Group) Parcels.unwrap(getArguments().getParcelable("group"));
		conversation = (Conversation) Parcels.unwrap(getArguments().getParcelable("conversation"));

		// The group is checked first, the same order the parent uses when it attaches an adapter.
		if (group != null)
			adapter = new GroupMemberSwipeAdapter((MembersActivity) getActivity(), group);
		else if (conversation != null)
			conversationAdapter = new ConversationMemberSwipeAdapter((MembersActivity) getActivity(), conversation);

		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
