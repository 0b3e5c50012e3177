/*
 * Shows a feedback dialog for a low rating, with a text box, a send button and a cancel button
 * that ButterKnife wires up. newInstance stores the rating in the arguments bundle and
 * onCreateDialog reads it back, so a directly constructed instance has no arguments to read. A
 * text watcher enables send only while the trimmed text has at least two characters. Send
 * dismisses this dialog and opens a non-cancelable thank-you dialog, while cancel only dismisses
 * it.
 */
package com.zentafen.matchlocal.flows.rateourapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.swipe.R;

public class NegativeFeedbackDialogFragment extends androidx.fragment.app.DialogFragment
{
	public static final String TAG = NegativeFeedbackDialogFragment.class.getSimpleName();
	@BindView(R.id.roa_negative_feedback_edit) EditText mNegativeFeedbackEdit;
	@BindView(R.id.roa_negative_feedback_send) Button mNegativeFeedbackSend;

	/**
	 * Filled from the arguments in onCreateDialog.
	 */
	private int rating;

	public static NegativeFeedbackDialogFragment newInstance(int rating)
	{
		NegativeFeedbackDialogFragment dialog = new NegativeFeedbackDialogFragment();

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

		View view = inflater.inflate(R.layout.fragment_negative_feedback_dialog, null);
		// Runs the generated binding, which fills both view fields and attaches the click
		// handlers. It must come before the watcher is added, because the watcher reads those
		// fields.
		ButterKnife.bind(this, view);

		builder.setView(view);

		rating = getArguments().getInt("KEY_RATING");

		// Until the text first changes, the send button keeps whatever enabled state the layout
		// gives it.
		mNegativeFeedbackEdit.addTextChangedListener(feedbackWatcher);

		return builder.create();
	}

	@OnClick(R.id.roa_negative_feedback_cancel)
	public void onNegativeFeedbackCancel()
	{
		dismiss();
	}

	@OnClick(R.id.roa_negative_feedback_send)
	public void onNegativeFeedbackSend()
	{
		dismiss();
		NegativeThankYouDialogFragment negativeFragment = new NegativeThankYouDialogFragment();
		negativeFragment.setCancelable(false);
		negativeFragment.show(getFragmentManager(), "NegativeThankYouDialogFragment");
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
			// Failures to add the fragment, for example after the activity state is saved, are
			// logged instead of thrown.
			Logger.error(TAG, "Failed to show dialog: " + e.getMessage());
		}
	}

	private TextWatcher feedbackWatcher = new TextWatcher()
	{
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
		{
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
		{
		}

		@Override
		public void afterTextChanged(Editable editable)
		{
			updateSendButton();
		}

		private void updateSendButton()
		{
			String feedback = mNegativeFeedbackEdit.getText().toString();
			feedback = feedback.trim();
			// Example: "  a " trims to "a", length 1, which disables send. "ok" has length 2 and
			// enables it.
			boolean sendEnabled = feedback.length() >= 2;
			mNegativeFeedbackSend.setEnabled(sendEnabled);
		}
	};
}
