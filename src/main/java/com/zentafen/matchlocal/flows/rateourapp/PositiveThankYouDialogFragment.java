/*
 * Shows the thank-you dialog that follows the store prompt, and its okay button dismisses it. The
 * click handler is attached by ButterKnife.bind through the generated binding. show logs instead
 * of throwing when the fragment cannot be added.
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

public class PositiveThankYouDialogFragment extends androidx.fragment.app.DialogFragment
{
	/**
	 * Public so that RateOurAppHelper can use it as the fragment tag when it shows this dialog.
	 */
	public static final String TAG = PositiveThankYouDialogFragment.class.getSimpleName();

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Get the layout inflater
		LayoutInflater inflater = getActivity().getLayoutInflater();

		View view = inflater.inflate(R.layout.fragment_positive_thank_you_dialog, null);
		ButterKnife.bind(this, view);

		builder.setView(view);

		return builder.create();
	}

	@OnClick(R.id.roa_thanks_okay)
	public void onThanksOkayClicked()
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
