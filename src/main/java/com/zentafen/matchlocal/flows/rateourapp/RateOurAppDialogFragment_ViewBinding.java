/*
 * Finds the rating bar in the inflated layout and stores it in the fragment's field. unbind clears
 * that field and the target, and it throws if the bindings were already cleared.
 */
package com.zentafen.matchlocal.flows.rateourapp;

import android.view.View;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class RateOurAppDialogFragment_ViewBinding implements Unbinder
{
	private RateOurAppDialogFragment target;

	public RateOurAppDialogFragment_ViewBinding(RateOurAppDialogFragment target, View source)
	{
		this.target = target;

		target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating, "field 'mRatingBar'", RatingBar.class);
	}

	@Override
	public void unbind()
	{
		RateOurAppDialogFragment target = this.target;
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRatingBar = null;
	}
}
