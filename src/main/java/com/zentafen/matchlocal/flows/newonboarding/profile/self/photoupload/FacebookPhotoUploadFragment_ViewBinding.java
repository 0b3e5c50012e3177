/*
 * Binds the Facebook button of FacebookPhotoUploadFragment on top of the parent's bindings. It
 * stores the view in mImportPhotoFromFB and routes its clicks to onImportPhoto; unbind releases
 * both before the parent's bindings.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class FacebookPhotoUploadFragment_ViewBinding extends PrimaryPhotoUploadFragment_ViewBinding {
    private FacebookPhotoUploadFragment target;

    private View facebookButton;

    public FacebookPhotoUploadFragment_ViewBinding(final FacebookPhotoUploadFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws if the layout lacks facebook_button; the string names the field and method in
        // that error.
        view = Utils.findRequiredView(source, R.id.facebook_button, "field 'mImportPhotoFromFB' and method 'onImportPhoto'");
        target.mImportPhotoFromFB = view;
        facebookButton = view;
        // The debouncing listener ignores further clicks until it re-enables itself on the next
        // main-thread pass, so a double tap calls onImportPhoto once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImportPhoto();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is cleared first, and the listener is then removed so the view no longer
        // calls into the fragment.
        FacebookPhotoUploadFragment target = this.target;
        this.target = null;

        target.mImportPhotoFromFB = null;

        facebookButton.setOnClickListener(null);
        facebookButton = null;

        super.unbind();
    }

}
