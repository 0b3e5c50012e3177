/*
 * Declares the views of a photo crop and caption screen, together with the view model they bind
 * to. The views are a toolbar with back navigation and title, a zoomable image inside a
 * ZoomLayout, crop frame and rectangle views, top and bottom tint views, and a caption input with
 * a check mark, layout and character count. There are also back and next buttons. A subclass
 * passes the found views into the constructor and writes mProfileViewModel, which its binding pass
 * reads to drive text, visibility and clicks.
 */
package com.zentafen.matchlocal.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gun0912.tedpicker.view.CustomSquareFrameLayout;
import com.zentafen.matchlocal.flows.newonboarding.profile.PhotoCaptionViewModel;
import com.zentafen.matchlocal.widget.ZoomLayout;

public abstract class PhotoCropBinding extends ViewDataBinding {
    public final AppCompatImageView captionCheckMark;
    public final TextInputEditText captionEditText;
    public final TextInputLayout captionLayout;
    public final CustomSquareFrameLayout cropFrame;
    public final AppCompatButton backButton;
    public final TextView charCountText;
    public final AppCompatButton nextButton;
    public final CustomSquareFrameLayout cropRectangle;
    public final ConstraintLayout rootLayout;
    public final View imageTintBottom;
    public final View imageTintTop;
    public final RelativeLayout photoCropContainer;
    public final ZoomLayout zoomLayout;
    public final Toolbar toolbar;
    public final TextView toolbarBackNavigation;
    public final TextView toolbarTitle;
    public final ImageView zoomableImageView;
    /**
     * Written by the subclass setter and read during binding and click handling. A null value
     * leaves the caption unbound and makes the buttons do nothing.
     */
    protected PhotoCaptionViewModel mProfileViewModel;

    /**
     * Seventeen view arguments follow the standard three. Two of them share the
     * CustomSquareFrameLayout type, so a swap between cropFrame and cropRectangle would still
     * compile while binding the wrong view.
     */
    protected PhotoCropBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                               AppCompatImageView captionCheckMarkBinding, TextInputEditText captionEditTextBinding, TextInputLayout captionLayoutBinding,
                               CustomSquareFrameLayout cropFrameBinding, AppCompatButton backButtonBinding, TextView charCountTextBinding,
                               AppCompatButton nextButtonBinding, CustomSquareFrameLayout cropRectangleBinding, ConstraintLayout rootLayoutBinding,
                               View imageTintBottomBinding, View imageTintTopBinding, RelativeLayout photoCropContainerBinding,
                               ZoomLayout zoomLayoutBinding, Toolbar toolbarBinding, TextView toolbarBackNavigationBinding,
                               TextView toolbarTitleBinding, ImageView zoomableImageViewBinding) {
        // The observed-field count given here must match the number of LiveData slots the subclass
        // registers later.
        super(_bindingComponent, _root, _localFieldCount);
        this.captionCheckMark = captionCheckMarkBinding;
        this.captionEditText = captionEditTextBinding;
        this.captionLayout = captionLayoutBinding;
        this.cropFrame = cropFrameBinding;
        this.backButton = backButtonBinding;
        this.charCountText = charCountTextBinding;
        this.nextButton = nextButtonBinding;
        this.cropRectangle = cropRectangleBinding;
        this.rootLayout = rootLayoutBinding;
        this.imageTintBottom = imageTintBottomBinding;
        this.imageTintTop = imageTintTopBinding;
        this.photoCropContainer = photoCropContainerBinding;
        this.zoomLayout = zoomLayoutBinding;
        this.toolbar = toolbarBinding;
        this.toolbarBackNavigation = toolbarBackNavigationBinding;
        this.toolbarTitle = toolbarTitleBinding;
        this.zoomableImageView = zoomableImageViewBinding;
    }

}
