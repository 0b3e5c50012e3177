/*
 * Adds this fragment's own views on top of MultiPhotoUploadFragment_ViewBinding, whose constructor
 * runs first. The Facebook button is stored and wired to onImportPhoto, the description view is
 * stored, and the upload view is wired to onPhotoUpload. unbind clears these views and then calls
 * the parent's unbind.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class FacebookMultiPhotoUploadFragment_ViewBinding extends MultiPhotoUploadFragment_ViewBinding {
    /**
     * A separate target field lets this class detect and clear its own bindings apart from the
     * parent's.
     */
    private FacebookMultiPhotoUploadFragment target;

    private View facebookButtonView;
    private View uploadPhotoView;

    public FacebookMultiPhotoUploadFragment_ViewBinding(final FacebookMultiPhotoUploadFragment target, View source) {
        // The parent binds its views before this class adds its own.
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.facebook_button, "field 'mImportPhotoFromFB' and method 'onImportPhoto'");
        target.mImportPhotoFromFB = view;
        facebookButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImportPhoto();
            }
        });
        target.mShareDescription = Utils.findRequiredView(source, R.id.description, "field 'mShareDescription'");
        // The upload view is only wired for clicks here and is not stored in the fragment.
        view = Utils.findRequiredView(source, R.id.upload_photo, "method 'onPhotoUpload'");
        uploadPhotoView = view;
        // The click calls this class's onPhotoUpload override, which is bound to the same view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPhotoUpload();
            }
        });
    }

    @Override
    public void unbind() {
        FacebookMultiPhotoUploadFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled before anything else, so a repeat call throws above without
        // touching the parent.
        this.target = null;

        target.mImportPhotoFromFB = null;
        target.mShareDescription = null;

        facebookButtonView.setOnClickListener(null);
        facebookButtonView = null;
        uploadPhotoView.setOnClickListener(null);
        uploadPhotoView = null;

        // The parent's unbind runs last, after this class has cleared its own fields and
        // listeners.
        super.unbind();
    }
}
