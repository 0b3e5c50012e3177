/*
 * RecyclerView list adapter that builds each feed card in code and binds one FeedEntity to it.
 * Updates are diffed by DIFF, which matches rows by user id and compares what a card shows through
 * FeedEntity.sameContent. Every tap is passed to the Listener with the bound item. Like is the one
 * action that also redraws its own row, because the listener changes that same object and the diff
 * then sees no difference.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.FeedEntity;
import com.zentafen.matchlocal.flows.onlinestatus.OnlineStatusKt;
import com.zentafen.matchlocal.flows.profile.OnlineStatusImageView;

/**
 * Cards of the search feed: photo, name and age, location, online status, and like, message and
 * more buttons. Taps go to the {@link Listener}.
 */
public class SearchFeedAdapter extends ListAdapter<FeedEntity, SearchFeedAdapter.FeedViewHolder> {

    /**
     * Receives taps on a card; each call carries the item that was bound when the tap happened.
     */
    public interface Listener {
        void onProfileClicked(FeedEntity item);

        void onLikeClicked(FeedEntity item);

        void onMessageClicked(FeedEntity item);

        void onMoreClicked(FeedEntity item);
    }

    /**
     * Rows with a null user id never count as the same item, so such rows are rebound instead of
     * moved.
     */
    private static final DiffUtil.ItemCallback<FeedEntity> DIFF = new DiffUtil.ItemCallback<FeedEntity>() {
        @Override
        public boolean areItemsTheSame(@NonNull FeedEntity oldItem, @NonNull FeedEntity newItem) {
            return oldItem.getUserId() != null && oldItem.getUserId().equals(newItem.getUserId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull FeedEntity oldItem, @NonNull FeedEntity newItem) {
            return oldItem.sameContent(newItem);
        }
    };

    private final Context context;
    private final Listener listener;

    /**
     * The context may be null; the photo load then falls back to the context of the card view.
     */
    public SearchFeedAdapter(Context context, Listener listener) {
        super(DIFF);
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeedViewHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull FeedViewHolder holder, int position) {
        final FeedEntity item = getItem(position);
        // An age of 0 stands for an unknown age and is left out, so the card shows "Anna" rather
        // than "Anna, 0".
        String nameAndAge = item.getAge() > 0 ? item.getName() + ", " + item.getAge() : item.getName();
        holder.name.setText(nameAndAge);
        holder.location.setText(item.getLocation());
        // Hides the location line when it is empty, so no blank gap is left on the card.
        holder.location.setVisibility(TextUtils.isEmpty(item.getLocation()) ? View.GONE : View.VISIBLE);
        holder.onlineStatus.setOnlineStatus(OnlineStatusKt.toOnlineStatus(item));
        // Both branches set the photo, so a recycled card never keeps the picture of the profile
        // it showed before.
        if (!TextUtils.isEmpty(item.getPrimaryPhotoUrl())) {
            Picasso.with(context != null ? context : holder.itemView.getContext())
                    .load(item.getPrimaryPhotoUrl()).into(holder.photo);
        } else {
            holder.photo.setImageDrawable(null);
        }
        // A liked profile shows "Liked" with the button disabled, so it can be liked only once
        // from the card.
        holder.like.setText(item.getLiked() ? "Liked" : "Like");
        holder.like.setEnabled(!item.getLiked());
        holder.itemView.setOnClickListener(v -> listener.onProfileClicked(item));
        holder.like.setOnClickListener(v -> {
            listener.onLikeClicked(item);
            // the listener marks this same item liked, so the list diff sees no change: redraw it
            int at = holder.getAdapterPosition();
            if (at != RecyclerView.NO_POSITION) {
                notifyItemChanged(at);
            }
        });
        holder.message.setOnClickListener(v -> listener.onMessageClicked(item));
        holder.more.setOnClickListener(v -> listener.onMoreClicked(item));
    }

    /**
     * Holds the child views of one card, created once per holder and then rebound for each item.
     */
    static class FeedViewHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final TextView name;
        final TextView location;
        final OnlineStatusImageView onlineStatus;
        final Button like;
        final Button message;
        final Button more;

        FeedViewHolder(Context context) {
            // The root LinearLayout is the item view itself; it stretches to the full list width
            // and wraps its height.
            super(new LinearLayout(context));
            LinearLayout card = (LinearLayout) itemView;
            card.setOrientation(LinearLayout.VERTICAL);
            card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            float density = context.getResources().getDisplayMetrics().density;

            photo = new ImageView(context);
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The photo is 240 dp tall, turned into pixels with the screen density, so at density
            // 2 it is 480 px.
            card.addView(photo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Math.round(240 * density)));

            LinearLayout nameRow = new LinearLayout(context);
            nameRow.setGravity(Gravity.CENTER_VERTICAL);
            onlineStatus = new OnlineStatusImageView(context);
            nameRow.addView(onlineStatus);
            name = new TextView(context);
            name.setTextSize(17);
            nameRow.addView(name);
            card.addView(nameRow);

            location = new TextView(context);
            card.addView(location);

            // Like gets its text on every bind; message and more have fixed labels that are set
            // here once.
            LinearLayout actions = new LinearLayout(context);
            like = new Button(context);
            message = new Button(context);
            message.setText("Message");
            more = new Button(context);
            more.setText("\u2026");
            actions.addView(like);
            actions.addView(message);
            actions.addView(more);
            card.addView(actions);
        }
    }
}
