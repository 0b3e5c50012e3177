/*
 * Feeds a RecyclerView with one square thumbnail per photo. onCreateViewHolder builds each cell in
 * code, and onBindViewHolder loads the photo's image URL through Picasso and wires a click that
 * reports the cell's current adapter position to the listener. The photo list and profile are the
 * references passed in, so the count and the binds follow that list.
 */
package com.zentafen.matchlocal.flows.photogallery;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zentafen.android.networklib.model.Photo;
import com.zentafen.matchlocal.util.ImageLoader2;

import java.util.List;

/**
 * Square thumbnails of the gallery's photos; a tap opens that photo in the pager.
 */
public class PhotosGridAdapter extends RecyclerView.Adapter<PhotosGridAdapter.ViewHolder> {

    public interface GridItemListener {
        void onGridItemClicked(int index);
    }

    private final Context context;
    private final GridItemListener listener;
    private final List<Photo> photos;
    private final GalleryProfile profile;

    public PhotosGridAdapter(Context context, GridItemListener listener, List<Photo> photos, GalleryProfile profile) {
        this.context = context;
        this.listener = listener;
        this.photos = photos;
        this.profile = profile;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SquareImageView imageView = new SquareImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // One density-independent pixel, rounded to whole pixels: at density 2.625 that is 3 px on
        // each side, which leaves a thin gap between cells.
        int pad = Math.round(parent.getResources().getDisplayMetrics().density);
        imageView.setPadding(pad, pad, pad, pad);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Photo photo = photos.get(position);
        Picasso.with(context).load(ImageLoader2.getImageUrl(photo.getImagePath())).into(holder.image);
        // Every cell gets the profile's display name as its spoken description; without a profile
        // the description is cleared.
        holder.image.setContentDescription(profile != null ? profile.getDisplayName() : null);
        holder.image.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind time, so the index
            // stays right after items move. NO_POSITION, seen while an item is being removed, is
            // ignored.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && listener != null) {
                listener.onGridItemClicked(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    /** An image view as tall as it is wide. */
    static class SquareImageView extends androidx.appcompat.widget.AppCompatImageView {
        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measures with the width constraint for both sides, so the height matches the width
            // whatever height the WRAP_CONTENT layout params asked for.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
