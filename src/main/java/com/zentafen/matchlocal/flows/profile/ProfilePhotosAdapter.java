/*
 * Each page is an ImageView made in code, cropped to fill the pager and filled by Picasso from the
 * address ImageLoader2 builds from the photo's image path. Pages are added to and removed from the
 * container directly, and the view itself serves as the page key. Taps are posted on the default
 * EventBus instead of going to a listener, so any registered PhotoClickEvent subscriber receives
 * them.
 */
package com.zentafen.matchlocal.flows.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.zentafen.android.networklib.model.Photo;
import com.zentafen.matchlocal.util.ImageLoader2;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Swipeable full-width photos of a profile. A tap posts a {@link PhotoClickEvent} with the
 * photo's id unless the adapter was made read-only.
 */
public class ProfilePhotosAdapter extends PagerAdapter {
    private final Context context;
    private final List<Photo> photos;
    private final boolean readOnly;

    public ProfilePhotosAdapter(Context context, List<Photo> photos, boolean readOnly) {
        this.context = context;
        this.photos = photos;
        this.readOnly = readOnly;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself as the key, so an identity check is the
        // whole test.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Final so the click lambda below can capture it for the photo id.
        final Photo photo = photos.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.with(context).load(ImageLoader2.getImageUrl(photo.getImagePath())).into(imageView);
        // Read-only pages get no click listener, so taps on them do nothing.
        if (!readOnly) {
            imageView.setOnClickListener(v -> EventBus.getDefault().post(new PhotoClickEvent(photo.getPhotoId())));
        }
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the ImageView added in instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }
}
