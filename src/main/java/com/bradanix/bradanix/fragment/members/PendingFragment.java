package com.bradanix.bradanix.fragment.members;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradanix.bradanix.activity.members.MembersActivity;
import com.bradanix.bradanix.adapter.PendingSwipeAdapterGroup;
import com.bradanix.bradanix.model.groups.Group;

import org.parceler.Parcels;

/** The group's pending page (its third tab, for those who may edit the group): the requests to approve or deny. */
public class PendingFragment extends MembersParentFragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		status = "pending";
		group = (Group) Parcels.unwrap(getArguments().getParcelable("group"));
		adapter = new PendingSwipeAdapterGroup((MembersActivity) getActivity(), group);

		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
