/*
 * ButterKnife view binding for MoreLikeThisHolder. The constructor finds four required views in
 * the item view and assigns them to the holder's fields, and unbind sets those fields back to
 * null. findRequiredViewAsType fails with the quoted field name when an id is missing or has the
 * wrong type.
 */
package com.zentafen.matchlocal.flows.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class MoreLikeThisAdapter$MoreLikeThisHolder_ViewBinding implements Unbinder {
	private MoreLikeThisAdapter.MoreLikeThisHolder target;

	public MoreLikeThisAdapter$MoreLikeThisHolder_ViewBinding(MoreLikeThisAdapter.MoreLikeThisHolder target, View source) {
		this.target = target;

		target.mHandle = Utils.findRequiredViewAsType(source, R.id.userName, "field 'mHandle'", TextView.class);
		target.mUserImage = Utils.findRequiredViewAsType(source, R.id.picture, "field 'mUserImage'", ImageView.class);
		target.mSearchOnlineStatusImageView = Utils.findRequiredViewAsType(source, R.id.search_online_status_image_view, "field 'mSearchOnlineStatusImageView'", OnlineStatusImageView.class);
		target.mLocationSummary = Utils.findRequiredViewAsType(source, R.id.ageLocSummary, "field 'mLocationSummary'", TextView.class);
	}

	@Override
	public void unbind() {
		MoreLikeThisAdapter.MoreLikeThisHolder target = this.target;
		// unbind is one-shot: the first call clears target, so a second call throws here instead
		// of clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mHandle = null;
		target.mUserImage = null;
		target.mSearchOnlineStatusImageView = null;
		target.mLocationSummary = null;
	}
}
