/*
 * Binds the fragment's upload button, circular photo and placeholder views to its fields, and its
 * upload, photo and skip views to click handlers wrapped in debouncing listeners. unbind reverses
 * every binding and may run only once.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.matchlocal.widget.CircleImageView;
import com.zentafen.swipe.R;

public class PrimaryPhotoUploadFragment_ViewBinding implements Unbinder {
    private PrimaryPhotoUploadFragment target;
    private View uploadPhotoView;
    private View profilePhotoView;
    private View skipView;

    /**
     * Each required lookup throws when the id is missing from source, with a message that names
     * the field or method it was meant for.
     */
    public PrimaryPhotoUploadFragment_ViewBinding(final PrimaryPhotoUploadFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.upload_photo, "field 'mUploadPhoto' and method 'onPhotoUpload'");
        target.mUploadPhoto = Utils.castView(view, R.id.upload_photo, "field 'mUploadPhoto'", Button.class);
        uploadPhotoView = view;
        uploadPhotoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPhotoUpload();
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_photo, "field 'mProfilePhoto' and method 'onPhotoUploadButtonClicked'");
        target.mProfilePhoto = Utils.castView(view, R.id.profile_photo, "field 'mProfilePhoto'", CircleImageView.class);
        profilePhotoView = view;
        profilePhotoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPhotoUploadButtonClicked();
            }
        });
        target.profilePlaceHolder = Utils.findRequiredView(source, R.id.profilePlaceHolder, "field 'profilePlaceHolder'");
        view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipClicked'");
        skipView = view;
        skipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSkipClicked();
            }
        });
    }

    /**
     * The first call clears the target and listeners, and a second call throws
     * IllegalStateException because target is already null.
     */
    @Override
    public void unbind() {
        PrimaryPhotoUploadFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mUploadPhoto = null;
        target.mProfilePhoto = null;
        target.profilePlaceHolder = null;

        uploadPhotoView.setOnClickListener(null);
        uploadPhotoView = null;
        profilePhotoView.setOnClickListener(null);
        profilePhotoView = null;
        skipView.setOnClickListener(null);
        skipView = null;
    }
}
