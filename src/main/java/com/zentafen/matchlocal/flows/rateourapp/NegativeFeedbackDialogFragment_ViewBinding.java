/*
 * Binds the negative feedback layout to its fragment. The constructor looks up the edit field and
 * the send button, stores them in the fragment's fields, and routes send and cancel clicks to the
 * fragment's handlers. unbind clears those fields and the stored target, and a second call throws.
 */
package com.zentafen.matchlocal.flows.rateourapp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class NegativeFeedbackDialogFragment_ViewBinding implements Unbinder
{
	private NegativeFeedbackDialogFragment target;
	private View sendView;
	private View cancelView;

	public NegativeFeedbackDialogFragment_ViewBinding(final NegativeFeedbackDialogFragment target, View source)
	{
		this.target = target;

		target.mNegativeFeedbackEdit = Utils.findRequiredViewAsType(source, R.id.roa_negative_feedback_edit, "field 'mNegativeFeedbackEdit'", EditText.class);
		View view;
		// One lookup serves as both the field value and the click target. The description names
		// both in the error raised when the id is missing.
		view = Utils.findRequiredView(source, R.id.roa_negative_feedback_send, "field 'mNegativeFeedbackSend' and method 'onNegativeFeedbackSend'");
		target.mNegativeFeedbackSend = Utils.castView(view, R.id.roa_negative_feedback_send, "field 'mNegativeFeedbackSend'", Button.class);
		sendView = view;
		// The debouncing listener drops taps that arrive before the first one is handled, so a
		// double tap does not open two thank-you dialogs.
		sendView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onNegativeFeedbackSend();
			}
		});
		view = Utils.findRequiredView(source, R.id.roa_negative_feedback_cancel, "method 'onNegativeFeedbackCancel'");
		cancelView = view;
		cancelView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onNegativeFeedbackCancel();
			}
		});
	}

	@Override
	public void unbind()
	{
		NegativeFeedbackDialogFragment target = this.target;
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mNegativeFeedbackEdit = null;
		target.mNegativeFeedbackSend = null;
	}
}
