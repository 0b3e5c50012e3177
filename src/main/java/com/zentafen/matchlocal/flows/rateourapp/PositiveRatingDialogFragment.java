/*
 * Shows the follow-up dialog for a high rating, asking the user to rate in the store or skip. Both
 * buttons record an analytics event and dismiss the dialog. The accept path opens the store
 * listing and then shows the positive thank-you dialog on the same activity. show logs any failure
 * to add the fragment instead of throwing.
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

import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.swipe.R;

public class PositiveRatingDialogFragment extends androidx.fragment.app.DialogFragment
{
	private static final String TAG = PositiveRatingDialogFragment.class.getSimpleName();

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Get the layout inflater
		LayoutInflater inflater = getActivity().getLayoutInflater();

		View view = inflater.inflate(R.layout.fragment_positive_rating_dialog, null);
		ButterKnife.bind(this, view);

		builder.setView(view);

		return builder.create();
	}

	@OnClick(R.id.lets_do_it_button)
	public void onLetsDoItClicked()
	{
		Analytics.trackEvent("_Apprating_Higher_LetsDoIt");
		dismiss();
		RateOurAppHelper.openPlayStore(getActivity());
		// The cast requires a BaseActivity host, because the helper shows the thank-you through
		// its support fragment manager.
		RateOurAppHelper.showPositiveThankYou(((BaseActivity) getActivity()));
	}

	@OnClick(R.id.positive_rating_not_now_button)
	public void onNotNowClicked()
	{
		Analytics.trackEvent("_Apprating_Higher_Not_Now");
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
