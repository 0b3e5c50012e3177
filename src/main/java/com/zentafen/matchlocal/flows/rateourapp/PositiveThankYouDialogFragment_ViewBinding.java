/*
 * Wires the positive thank-you dialog's okay button to the fragment's handler with a debounced
 * listener. No fields are injected, so unbind only clears the target, and it throws if repeated.
 */
package com.zentafen.matchlocal.flows.rateourapp;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class PositiveThankYouDialogFragment_ViewBinding implements Unbinder
{
	private PositiveThankYouDialogFragment target;
	private View okayView;

	public PositiveThankYouDialogFragment_ViewBinding(final PositiveThankYouDialogFragment target, View source)
	{
		this.target = target;

		View view;
		// The description names the handler in the error thrown when the id is absent.
		view = Utils.findRequiredView(source, R.id.roa_thanks_okay, "method 'onThanksOkayClicked'");
		okayView = view;
		okayView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onThanksOkayClicked();
			}
		});
	}

	@Override
	public void unbind()
	{
		PositiveThankYouDialogFragment target = this.target;
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

	}
}
