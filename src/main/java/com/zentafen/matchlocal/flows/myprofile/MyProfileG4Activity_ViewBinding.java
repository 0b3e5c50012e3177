/*
 * Connects MyProfileG4Activity's view fields and its add-photo and edit-profile click handlers to
 * an inflated layout, and undoes that in unbind. The constructor fills each field by a required
 * lookup under source and keeps the two clickable views. A lookup throws IllegalStateException for
 * a missing id or a wrong view class. unbind clears the fields and both listeners, and it may run
 * only once.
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
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.matchlocal.flows.profile.BaseProfileView;
import com.zentafen.swipe.R;

public class MyProfileG4Activity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value makes a second unbind throw.
   */
  private MyProfileG4Activity target;

  private View addPhotoFabView;

  private View editProfileView;

  @UiThread
  public MyProfileG4Activity_ViewBinding(final MyProfileG4Activity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mHeaderThumbnailImageView = Utils.findRequiredViewAsType(source, R.id.profileHeaderThumbnail, "field 'mHeaderThumbnailImageView'", ImageView.class);
    target.mHeaderHandleTextView = Utils.findRequiredViewAsType(source, R.id.profileHandleText, "field 'mHeaderHandleTextView'", TextView.class);
    target.mMyProfileHeaderContainer = Utils.findRequiredViewAsType(source, R.id.myProfileHeaderContainer, "field 'mMyProfileHeaderContainer'", ViewGroup.class);
    target.mCoordinatorLayoutView = Utils.findRequiredViewAsType(source, R.id.snackbar_position, "field 'mCoordinatorLayoutView'", CoordinatorLayout.class);
    // The profile body is bound as one BaseProfileView under default_profile_view rather than as
    // separate section views.
    target.mBaseProfileView = Utils.findRequiredViewAsType(source, R.id.default_profile_view, "field 'mBaseProfileView'", BaseProfileView.class);
    target.profilePhotosViewPager = Utils.findRequiredViewAsType(source, R.id.profilePhotosViewPager, "field 'profilePhotosViewPager'", ViewPager.class);
    // Untyped lookup, so any View under this id is accepted.
    target.mReportRemoveBlockLayoutBottomSpace = Utils.findRequiredView(source, R.id.report_remove_block_layout_bottom_space, "field 'mReportRemoveBlockLayoutBottomSpace'");
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.addPhotoFab, "method 'onAddPhotoClicked'");
    addPhotoFabView = view;
    // Debounced: a click that arrives before the previous one has been handled is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Uses the captured constructor parameter, so these calls stop only when unbind removes
        // the listener.
        target.onAddPhotoClicked(clickedView);
      }
    });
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
    MyProfileG4Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops the activity before nulling its fields.
    this.target = null;

    target.mToolbar = null;
    target.mHeaderThumbnailImageView = null;
    target.mHeaderHandleTextView = null;
    target.mMyProfileHeaderContainer = null;
    target.mCoordinatorLayoutView = null;
    target.mBaseProfileView = null;
    target.profilePhotosViewPager = null;
    target.mReportRemoveBlockLayoutBottomSpace = null;
    // Reads of these fields after unbind return null.
    target.nestedScrollView = null;

    // Detaching the listeners removes each view's reference to the activity.
    addPhotoFabView.setOnClickListener(null);
    addPhotoFabView = null;
    editProfileView.setOnClickListener(null);
    editProfileView = null;
  }
}
