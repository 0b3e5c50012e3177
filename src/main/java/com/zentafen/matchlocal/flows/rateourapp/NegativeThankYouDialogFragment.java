/*
 * Shows the closing thank-you dialog after feedback is sent, and its single okay button dismisses
 * it. The click is wired by ButterKnife.bind. show logs rather than rethrows any failure to add
 * the fragment, for example after the activity state has been saved.
 */
package com.zentafen.matchlocal.flows.rateourapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.swipe.R;

public class NegativeThankYouDialogFragment extends androidx.fragment.app.DialogFragment
{
	private static final String TAG = NegativeThankYouDialogFragment.class.getSimpleName();

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Get the layout inflater
		LayoutInflater inflater = getActivity().getLayoutInflater();

		View view = inflater.inflate(R.layout.fragment_negative_thank_you_dialog, null);
		// The okay handler is attached only by this generated binding, so the call has to happen
		// before the dialog is returned.
		ButterKnife.bind(this, view);

		builder.setView(view);

		return builder.create();
	}

	@OnClick(R.id.roa_negative_thank_you_okay)
	public void onNegativeThankYouOkayClicked()
	{
		dismiss();
	}

	@Override
	public void show(FragmentManager manager, String tag)
	{
		try
		{
			super.show(manager, tag);
		}
		catch(Exception e)
		{
			Logger.error(TAG, "Failed to show dialog: " + e.getMessage());
		}
	}
}
