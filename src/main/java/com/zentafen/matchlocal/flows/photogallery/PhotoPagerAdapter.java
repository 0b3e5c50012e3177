/*
 * Supplies the gallery pager with one page fragment per photo, built on demand in getItem from the
 * photo list, profile, listener and hide flag held since construction. getCount follows the list
 * size, and getItemPosition makes every existing page count as gone when the data changes.
 */
package com.zentafen.matchlocal.flows.photogallery;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zentafen.android.networklib.model.Photo;

import java.util.List;

/**
 * One {@link PhotoFragment} page per photo. Pages are rebuilt on every data change, so like and
 * caption changes show at once.
 */
public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Photo> photos;
    private final GalleryProfile profile;
    private final PhotoFragment.PhotoListener listener;
    private final boolean hideLikeAndComment;

    public PhotoPagerAdapter(FragmentManager fm, List<Photo> photos, GalleryProfile profile,
                             PhotoFragment.PhotoListener listener, boolean hideLikeAndComment) {
        // Only the page on screen is resumed; neighbouring pages the pager keeps alive stop at the
        // started state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.photos = photos;
        this.profile = profile;
        this.listener = listener;
        this.hideLikeAndComment = hideLikeAndComment;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        PhotoFragment fragment = PhotoFragment.newInstance(photos.get(position), profile, hideLikeAndComment);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages rather than failing.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
