/*
 * Shows a list of MatchSummary profiles as cards with handle, age and location, online-status icon
 * and photo, and reports a tapped card's profile to ItemClickListener. The RecyclerView callbacks
 * delegate to inflateHolder and bindHolder. bindHolder saves the bound position in the holder, and
 * the holder's click handler uses that position to read from the adapter's shared items list.
 */
package com.zentafen.matchlocal.flows.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentafen.android.networklib.model.MatchSummary;
import com.zentafen.matchlocal.flows.onlinestatus.OnlineStatus;
import com.zentafen.matchlocal.flows.onlinestatus.OnlineStatusKt;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.util.ImageLoader;
import com.zentafen.swipe.R;

import java.util.List;

public class MoreLikeThisAdapter extends RecyclerView.Adapter {

	private static String TAG = MoreLikeThisHolder.class.getSimpleName();

	private List<MatchSummary> items;
	private final Context context;
	private ItemClickListener listener;

	public class MoreLikeThisHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		@BindView(R.id.userName)
		TextView mHandle;

		@BindView(R.id.picture)
		ImageView mUserImage;

		@BindView(R.id.search_online_status_image_view)
		OnlineStatusImageView mSearchOnlineStatusImageView;

		@BindView(R.id.ageLocSummary)
		TextView mLocationSummary;

		/**
		 * Set on every bind and used by clicks to index items. If the list changes without a
		 * rebind, a click can pick a different profile or a missing index.
		 */
		private int position;

		public MoreLikeThisHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			notifySelected();

		}

		private void notifySelected() {
			listener.onProfileSelected(items.get(position));
		}

		public void setPosition(int position) {
			this.position = position;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((MoreLikeThisHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateHolder(parent, viewType);
	}

	public interface ItemClickListener {

		void onProfileSelected(MatchSummary profile);
	}

	public MoreLikeThisAdapter(Context context, ItemClickListener listener, List<MatchSummary> items) {
		this.items = items;
		this.context = context;
		this.listener = listener;
	}


	public MoreLikeThisHolder inflateHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.more_like_this_item, parent, false);
		return new MoreLikeThisHolder(view);
	}

	public void bindHolder(MoreLikeThisHolder holder, int position) {
		holder.setPosition(position);
		MatchSummary user = items.get(position);
		holder.mHandle.setText(user.getHandle());
		// Joins age and location with a bullet. For example, age 29 and location "Austin" give "29
		// • Austin".
		holder.mLocationSummary.setText(String.format("%d \u2022 %s", user.getAge(), user.getLocation()));
		Logger.e("MORELIKETHIS", "" + user.getStatus());
		// The summary's status is converted to an OnlineStatus that drives the status icon.
		OnlineStatus onlineStatus = OnlineStatusKt.toOnlineStatus(user);
		holder.mSearchOnlineStatusImageView.setOnlineStatus(onlineStatus);

		ImageLoader.INSTANCE.loadImage(items.get(position).getPhotoUrl(),holder.mUserImage);

	}

	@Override
	public int getItemCount() {
		// A null list counts as empty rather than failing.
		return items != null ? items.size() : 0;
	}
}
