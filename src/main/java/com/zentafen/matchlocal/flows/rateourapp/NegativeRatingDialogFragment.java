/*
 * Shows the follow-up dialog for a low rating, offering to send feedback or skip. The rating
 * arrives through newInstance's arguments and is read in onCreateDialog. It is passed on when the
 * user chooses to give feedback. Both buttons record an analytics event and dismiss the dialog.
 * Send feedback then asks RateOurAppHelper to open the feedback dialog with the same rating. show
 * logs a failure to add the fragment instead of throwing.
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

public class NegativeRatingDialogFragment extends androidx.fragment.app.DialogFragment
{
	private static final String TAG = NegativeRatingDialogFragment.class.getSimpleName();
	private int rating;

	public static NegativeRatingDialogFragment newInstance(int rating)
	{
		NegativeRatingDialogFragment dialog = new NegativeRatingDialogFragment();

		Bundle args = new Bundle();
		args.putInt("KEY_RATING", rating);
		dialog.setArguments(args);

		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Get the layout inflater
		LayoutInflater inflater = getActivity().getLayoutInflater();

		View view = inflater.inflate(R.layout.fragment_negative_rating_dialog, null);
		ButterKnife.bind(this, view);

		builder.setView(view);

		rating = getArguments().getInt("KEY_RATING");

		return builder.create();
	}

	@OnClick(R.id.negative_rating_send_feedback_button)
	public void onSendFeedBackClicked()
	{
		Analytics.trackEvent("_Apprating_Lower_Send_Feedback");
		dismiss();
		// The cast requires the host to be a BaseActivity, because the helper shows the next
		// dialog through its support fragment manager.
		RateOurAppHelper.showNegativeFeedback(((BaseActivity) getActivity()), rating);
	}

	@OnClick(R.id.negative_rating_not_now_button)
	public void onNotNowClicked()
	{
		Analytics.trackEvent("_Apprating_Lower_Not_Now");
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
