/*
 * Connects the low-rating dialog's two buttons to the fragment's handlers. Neither view goes into
 * a fragment field, so unbind only clears the target, and a second call throws.
 */
package com.zentafen.matchlocal.flows.rateourapp;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class NegativeRatingDialogFragment_ViewBinding implements Unbinder
{
	private NegativeRatingDialogFragment target;
	private View sendFeedbackView;
	private View notNowView;

	public NegativeRatingDialogFragment_ViewBinding(final NegativeRatingDialogFragment target, View source)
	{
		this.target = target;

		View view;
		// Throws, naming the handler method, when the layout lacks this id, rather than failing
		// later on a null view.
		view = Utils.findRequiredView(source, R.id.negative_rating_send_feedback_button, "method 'onSendFeedBackClicked'");
		sendFeedbackView = view;
		sendFeedbackView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onSendFeedBackClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.negative_rating_not_now_button, "method 'onNotNowClicked'");
		notNowView = view;
		// Both listeners are debounced, so a quick double tap runs the handler once.
		notNowView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onNotNowClicked();
			}
		});
	}

	@Override
	public void unbind()
	{
		NegativeRatingDialogFragment target = this.target;
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

	}
}
