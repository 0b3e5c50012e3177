/*
 * Binds the five views that MultiPhotoUploadFragment reads, on top of the parent's bindings.
 * Clicks on the upload button go to onPhotoUpload and clicks on the profile photo go to
 * onPhotoUploadButtonClicked. unbind may run only once: a second call throws. Otherwise it nulls
 * the fields, detaches both listeners and then unbinds the parent.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.matchlocal.widget.CircleImageView;
import com.zentafen.swipe.R;

public class MultiPhotoUploadFragment_ViewBinding extends PrimaryPhotoUploadFragment_ViewBinding {
  private MultiPhotoUploadFragment target;

  private View uploadPhotoView;
  private View profilePhotoView;

  public MultiPhotoUploadFragment_ViewBinding(final MultiPhotoUploadFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws when the id is missing from the layout, and castView throws when
    // the view is not of the field's type; the string names the field in that message.
    view = Utils.findRequiredView(source, R.id.upload_photo, "field 'mUploadPhoto' and method 'onPhotoUpload'");
    target.mUploadPhoto = Utils.castView(view, R.id.upload_photo, "field 'mUploadPhoto'", Button.class);
    uploadPhotoView = view;
    // Debounced, so a rapid double tap reaches onPhotoUpload only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoUpload();
      }
    });
    target.mPhotoMessageTextView = Utils.findRequiredViewAsType(source, R.id.photo_message, "field 'mPhotoMessageTextView'", TextView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.onboarding_photo_frame, "field 'mFrameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.profile_photo, "field 'mProfilePhoto' and method 'onPhotoUploadButtonClicked'");
    target.mProfilePhoto = Utils.castView(view, R.id.profile_photo, "field 'mProfilePhoto'", CircleImageView.class);
    profilePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoUploadButtonClicked();
      }
    });
    target.mMorePhotosGrid = Utils.findRequiredViewAsType(source, R.id.more_photos_grid, "field 'mMorePhotosGrid'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MultiPhotoUploadFragment target = this.target;
    // Guards against a second unbind, which would otherwise reach listener views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUploadPhoto = null;
    target.mPhotoMessageTextView = null;
    target.mFrameLayout = null;
    target.mProfilePhoto = null;
    target.mMorePhotosGrid = null;

    // Listeners are removed so the views no longer call into the fragment after unbind.
    uploadPhotoView.setOnClickListener(null);
    uploadPhotoView = null;
    profilePhotoView.setOnClickListener(null);
    profilePhotoView = null;

    super.unbind();
  }
  
}
