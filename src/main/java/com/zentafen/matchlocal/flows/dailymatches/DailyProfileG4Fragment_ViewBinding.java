/*
 * Connects DailyProfileG4Fragment to its inflated layout. The constructor finds each required
 * view, assigns it to the fragment's field, and sends clicks on the dislike, like and more-options
 * views to the fragment's handlers. The layout must contain every id looked up. unbind undoes this
 * once, clearing the fields and removing the click listeners.
 */
package com.zentafen.matchlocal.flows.dailymatches;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zentafen.matchlocal.flows.profile.BaseProfileView;
import com.zentafen.swipe.R;

public class DailyProfileG4Fragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private DailyProfileG4Fragment target;

    /**
     * The three clickable views are kept only so unbind can remove their listeners.
     */
    private View dislikeView;

    private View likeView;

    private View moreOptionsView;

    public DailyProfileG4Fragment_ViewBinding(final DailyProfileG4Fragment target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an error naming the field when the id is missing or the
        // view has another type; the quoted text only feeds that message.
        target.mNestedScrollView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.daily_matches_nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.fabDisLike, "field 'mDislikeButton' and method 'onDisliked'");
        target.mDislikeButton = butterknife.internal.Utils.castView(view, R.id.fabDisLike, "field 'mDislikeButton'", FloatingActionButton.class);
        dislikeView = view;
        // ButterKnife's debouncing listener drops a repeat click that comes before the main thread
        // runs its next post; the fragment adds its own one-second disable on top.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onDisliked(clicked);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.fabLike, "field 'mLikeButton' and method 'onLiked'");
        target.mLikeButton = butterknife.internal.Utils.castView(view, R.id.fabLike, "field 'mLikeButton'", FloatingActionButton.class);
        likeView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onLiked(clicked);
            }
        });
        target.mFabLikeAnimationView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fab_like_animation_view, "field 'mFabLikeAnimationView'", LottieAnimationView.class);
        target.mPhotoIndicatorContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.photoIndicatorContainer, "field 'mPhotoIndicatorContainer'", ViewGroup.class);
        target.mDailyMatchesCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dailyMatchesCount, "field 'mDailyMatchesCount'", TextView.class);
        // Looked up as a plain View because the field is declared as View.
        target.mDailyMatchesCountContainer = butterknife.internal.Utils.findRequiredView(source, R.id.dailyMatchesCountContainer, "field 'mDailyMatchesCountContainer'");
        view = butterknife.internal.Utils.findRequiredView(source, R.id.moreOptions, "field 'mMoreOptions' and method 'onMoreOptionsClicked'");
        target.mMoreOptions = view;
        moreOptionsView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onMoreOptionsClicked(clicked);
            }
        });
        target.likeDisliked = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.likeDisliked, "field 'likeDisliked'", AppCompatImageView.class);
        target.baseProfileView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.base_profile_view, "field 'baseProfileView'", BaseProfileView.class);
    }

    @Override
    public void unbind() {
        DailyProfileG4Fragment target = this.target;
        // A second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references means the fragment no longer holds the old view hierarchy.
        target.mNestedScrollView = null;
        target.mDislikeButton = null;
        target.mLikeButton = null;
        target.mFabLikeAnimationView = null;
        target.mPhotoIndicatorContainer = null;
        target.mDailyMatchesCount = null;
        target.mDailyMatchesCountContainer = null;
        target.mMoreOptions = null;
        target.likeDisliked = null;
        target.baseProfileView = null;

        // The listeners are removed because each one captures the fragment.
        dislikeView.setOnClickListener(null);
        dislikeView = null;

        likeView.setOnClickListener(null);
        likeView = null;

        moreOptionsView.setOnClickListener(null);
        moreOptionsView = null;
    }
}
