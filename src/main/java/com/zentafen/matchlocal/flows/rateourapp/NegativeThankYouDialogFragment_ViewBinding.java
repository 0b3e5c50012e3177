/*
 * Attaches a debounced click listener from the okay button to the thank-you fragment's handler. No
 * fields are injected, so unbind only releases the target, and it throws if called again.
 */
package com.zentafen.matchlocal.flows.rateourapp;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class NegativeThankYouDialogFragment_ViewBinding implements Unbinder
{
	private NegativeThankYouDialogFragment target;
	private View okayView;

	public NegativeThankYouDialogFragment_ViewBinding(final NegativeThankYouDialogFragment target, View source)
	{
		this.target = target;

		View view;
		// The description string appears in the error thrown when the layout has no view with this
		// id.
		view = Utils.findRequiredView(source, R.id.roa_negative_thank_you_okay, "method 'onNegativeThankYouOkayClicked'");
		okayView = view;
		okayView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onNegativeThankYouOkayClicked();
			}
		});
	}

	@Override
	public void unbind()
	{
		NegativeThankYouDialogFragment target = this.target;
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

	}
}
