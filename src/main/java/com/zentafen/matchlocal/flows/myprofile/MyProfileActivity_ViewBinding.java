/*
 * Connects MyProfileActivity's view fields and two click handlers to an inflated layout, and later
 * disconnects them. The constructor looks up each view by id under source and stores it in the
 * target's field. It also attaches debounced click listeners to the add-photo and edit-profile
 * views, which it keeps. unbind nulls every field it filled, removes both listeners and drops the
 * target, so it can run only once per binding, after the constructor.
 */
package com.zentafen.matchlocal.flows.myprofile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.matchlocal.flows.profile.OnlineStatusImageView;
import com.zentafen.matchlocal.flows.profile.ProfileAboutMeView;
import com.zentafen.matchlocal.flows.profile.ProfileAboutMyDateView;
import com.zentafen.matchlocal.flows.profile.ProfileBucketListView;
import com.zentafen.matchlocal.flows.profile.ProfileInterestsView;
import com.zentafen.matchlocal.widget.ExpandableTextView;
import com.zentafen.swipe.R;

public class MyProfileActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is how unbind spots a second call.
   */
  private MyProfileActivity target;

  /**
   * Kept only so unbind can detach this view's click listener; the activity gets no field for this
   * view.
   */
  private View addPhotoFabView;

  private View editProfileView;

  /**
   * Call this after the layout is inflated under source. Each required lookup throws
   * IllegalStateException, naming the quoted field, when its id is missing or the view is not of
   * the requested class.
   */
  @UiThread
  public MyProfileActivity_ViewBinding(final MyProfileActivity target, View source) {
    this.target = target;

    View view;
    target.mPhotosViewPager = Utils.findRequiredViewAsType(source, R.id.profilePhotosViewPager, "field 'mPhotosViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.photosViewPagerIndicator, "field 'mIndicator'", TextView.class);
    target.mOwnWordsRecyclerViewPager = Utils.findRequiredViewAsType(source, R.id.ownWordsRecyclerView, "field 'mOwnWordsRecyclerViewPager'", RecyclerView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", ExpandableTextView.class);
    target.mHeaderHandleTextView = Utils.findRequiredViewAsType(source, R.id.profileHandleText, "field 'mHeaderHandleTextView'", TextView.class);
    target.mProfileHeaderThumbnail = Utils.findRequiredViewAsType(source, R.id.profileHeaderThumbnail, "field 'mProfileHeaderThumbnail'", ImageView.class);
    target.mMyProfileHeaderContainer = Utils.findRequiredViewAsType(source, R.id.myProfileHeaderContainer, "field 'mMyProfileHeaderContainer'", ViewGroup.class);
    target.mEssayContainer = Utils.findRequiredViewAsType(source, R.id.essayContainer, "field 'mEssayContainer'", ViewGroup.class);
    // The field name and the id differ here: the coordinator layout sits under the
    // snackbar_position id.
    target.mCoordinatorLayoutView = Utils.findRequiredViewAsType(source, R.id.snackbar_position, "field 'mCoordinatorLayoutView'", CoordinatorLayout.class);
    target.mProfileAboutMeView = Utils.findRequiredViewAsType(source, R.id.profile_about_me_view, "field 'mProfileAboutMeView'", ProfileAboutMeView.class);
    target.mProfileBucketListView = Utils.findRequiredViewAsType(source, R.id.profile_bucket_list_view, "field 'mProfileBucketListView'", ProfileBucketListView.class);
    target.mProfileInterestsView = Utils.findRequiredViewAsType(source, R.id.profile_interests_view, "field 'mProfileInterestsView'", ProfileInterestsView.class);
    target.mProfileAboutMyDateView = Utils.findRequiredViewAsType(source, R.id.profile_about_my_date_view, "field 'mProfileAboutMyDateView'", ProfileAboutMyDateView.class);
    target.mProfileNestedScrollView = Utils.findRequiredViewAsType(source, R.id.profile_nested_scrollview, "field 'mProfileNestedScrollView'", NestedScrollView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProfileEssayTitle = Utils.findRequiredViewAsType(source, R.id.profile_essay_title, "field 'mProfileEssayTitle'", TextView.class);
    // Untyped lookup, so any View under this id is accepted.
    target.mReportRemoveBlockLayoutBottomSpace = Utils.findRequiredView(source, R.id.report_remove_block_layout_bottom_space, "field 'mReportRemoveBlockLayoutBottomSpace'");
    target.mProfileAgeCity = Utils.findRequiredViewAsType(source, R.id.txtProfileAgeCity, "field 'mProfileAgeCity'", TextView.class);
    target.mProfileHandle = Utils.findRequiredViewAsType(source, R.id.txtProfileHandle, "field 'mProfileHandle'", TextView.class);
    target.mProfileOnlineStatusIcon = Utils.findRequiredViewAsType(source, R.id.profileOnlineIcon, "field 'mProfileOnlineStatusIcon'", OnlineStatusImageView.class);
    target.mPhotoIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.photoIndicatorContainer, "field 'mPhotoIndicatorContainer'", ViewGroup.class);
    target.mProfileAgeHandleContainer = Utils.findRequiredViewAsType(source, R.id.profileAgeHandleContainer, "field 'mProfileAgeHandleContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.addPhotoFab, "method 'onAddPhotoClicked'");
    addPhotoFabView = view;
    // The debouncing listener ignores a further click that arrives before the previous one has
    // been handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Calls through the captured constructor parameter, not this.target, so only removing the
        // listener in unbind stops these calls.
        target.onAddPhotoClicked(clickedView);
      }
    });
    // Same pattern for the edit-profile view, routed to onEditProfileClicked.
    view = Utils.findRequiredView(source, R.id.editProfile, "method 'onEditProfileClicked'");
    editProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEditProfileClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfileActivity target = this.target;
    // A repeated unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity that reads these fields gets null, and the activity no
    // longer holds the old views.
    target.mPhotosViewPager = null;
    target.mIndicator = null;
    target.mOwnWordsRecyclerViewPager = null;
    target.mDescription = null;
    target.mHeaderHandleTextView = null;
    target.mProfileHeaderThumbnail = null;
    target.mMyProfileHeaderContainer = null;
    target.mEssayContainer = null;
    target.mCoordinatorLayoutView = null;
    target.mProfileAboutMeView = null;
    target.mProfileBucketListView = null;
    target.mProfileInterestsView = null;
    target.mProfileAboutMyDateView = null;
    target.mProfileNestedScrollView = null;
    target.mToolbar = null;
    target.mProfileEssayTitle = null;
    target.mReportRemoveBlockLayoutBottomSpace = null;
    target.mProfileAgeCity = null;
    target.mProfileHandle = null;
    target.mProfileOnlineStatusIcon = null;
    target.mPhotoIndicatorContainer = null;
    target.mProfileAgeHandleContainer = null;

    // Removing the listeners drops the reference to the activity that each anonymous listener
    // holds on its view.
    addPhotoFabView.setOnClickListener(null);
    addPhotoFabView = null;
    editProfileView.setOnClickListener(null);
    editProfileView = null;
  }
}
