/*
 * Routes clicks on the high-rating dialog's two buttons to the fragment's handlers through
 * debounced listeners. Neither view is put into a fragment field, so unbind only drops the target,
 * and a second call throws.
 */
package com.zentafen.matchlocal.flows.rateourapp;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class PositiveRatingDialogFragment_ViewBinding implements Unbinder
{
	private PositiveRatingDialogFragment target;
	private View letsDoItView;
	private View notNowView;

	public PositiveRatingDialogFragment_ViewBinding(final PositiveRatingDialogFragment target, View source)
	{
		this.target = target;

		View view;
		// Throws, naming onLetsDoItClicked, when the inflated layout has no view with this id.
		view = Utils.findRequiredView(source, R.id.lets_do_it_button, "method 'onLetsDoItClicked'");
		letsDoItView = view;
		// The debounce keeps a double tap from opening the store twice.
		letsDoItView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onLetsDoItClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.positive_rating_not_now_button, "method 'onNotNowClicked'");
		notNowView = view;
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
		PositiveRatingDialogFragment target = this.target;
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

	}
}
