/*
 * Shows a titled list dialog of strings and reports the tapped index, together with a numeric
 * dialog id, to an IChooseItemDialog callback. The factory methods fill the fragment before it is
 * shown; onSaveInstanceState and onCreateDialog then carry the items and id across fragment
 * re-creation.
 */
package com.bradanix.bradanix.common;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.bradanix.bradanix.R;

public class ChooseItemDialog extends DialogFragment
{
	private String[]			 items;
	private IChooseItemDialog context;
	/**
	 * Defaults to 0 and lets one callback tell apart the several dialogs it may open.
	 */
	public  int					 dialogId;

	public static ChooseItemDialog newInstance(String[] items, IChooseItemDialog context)
	{
		ChooseItemDialog fragment = new ChooseItemDialog();
		fragment.setItems(items);
		fragment.setupContext(context);

		return fragment;
	}

	public static ChooseItemDialog newInstance(String[] items, IChooseItemDialog context, int dialogId)
	{
		ChooseItemDialog fragment = new ChooseItemDialog();
		fragment.setItems(items);
		fragment.setupContext(context);
		fragment.setDialogId(dialogId);

		return fragment;
	}

	public ChooseItemDialog()
	{
		dialogId = 0;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// After re-creation the fields set by newInstance are gone, so the items and id come back
		// from the saved bundle.
		if (savedInstanceState != null)
		{
			this.items = savedInstanceState.getStringArray("items");
			this.dialogId = savedInstanceState.getInt("dialogId", dialogId);
		}
		// The callback can only be reattached when it was the hosting activity and the new
		// activity still implements the interface; any other callback is lost, and clicks are then
		// ignored.
		if (context == null && savedInstanceState != null && savedInstanceState.getBoolean("activityCallback")
				&& getActivity() instanceof IChooseItemDialog)
			context = (IChooseItemDialog) getActivity();
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.label_choose).setItems(this.items, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// which is the zero-based position in items, e.g. tapping the third entry reports
				// 2 along with dialogId.
				if (context != null)
					context.onItemClick(which, dialogId);
			}
		});
		return builder.create();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putStringArray("items", this.items);
		outState.putInt("dialogId", this.dialogId);
		// Records only whether the callback was the activity, because that is the one case
		// onCreateDialog can restore.
		outState.putBoolean("activityCallback", context != null && context == getActivity());
	}

	/**
	 * @param items the items to set
	 */
	public void setItems(String[] items)
	{
		this.items = items;
	}

	@SuppressWarnings("hiding")
	public interface IChooseItemDialog
	{
		public void onItemClick(int id, int dialogId);
	}

	public void setupContext(IChooseItemDialog context)
	{
		this.context = context;
	}

	public void setDialogId(int dialogId)
	{
		this.dialogId = dialogId;
	}

	public int getDialogId()
	{
		return this.dialogId;
	}

}
