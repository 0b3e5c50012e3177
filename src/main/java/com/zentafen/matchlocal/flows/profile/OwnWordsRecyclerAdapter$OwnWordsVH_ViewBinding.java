/*
 * ButterKnife view binding for OwnWordsVH. The constructor assigns the required title and
 * expandable value views from the item view, and unbind nulls them. A missing id or wrong view
 * type fails at construction with the field name. A second unbind throws IllegalStateException
 * because target is already cleared.
 */
package com.zentafen.matchlocal.flows.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.matchlocal.widget.ExpandableTextView;
import com.zentafen.swipe.R;

public class OwnWordsRecyclerAdapter$OwnWordsVH_ViewBinding implements Unbinder {
	private OwnWordsRecyclerAdapter.OwnWordsVH target;

	public OwnWordsRecyclerAdapter$OwnWordsVH_ViewBinding(OwnWordsRecyclerAdapter.OwnWordsVH target, View source) {
		this.target = target;

		target.mOwnWordsTitle = Utils.findRequiredViewAsType(source, R.id.ownWordsTitle, "field 'mOwnWordsTitle'", TextView.class);
		target.mOwnWordsValue = Utils.findRequiredViewAsType(source, R.id.ownWordsValue, "field 'mOwnWordsValue'", ExpandableTextView.class);
	}

	@Override
	public void unbind() {
		OwnWordsRecyclerAdapter.OwnWordsVH target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mOwnWordsTitle = null;
		target.mOwnWordsValue = null;
	}
}
