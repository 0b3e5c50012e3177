/*
 * Connects a photo page's layout to its fragment in two halves. The constructor looks up every
 * view by id, casting where a specific type is asked for, and stores it on the fragment. The four
 * tappable views get a DebouncingOnClickListener that calls the fragment's handler and are also
 * kept in this object's fields. unbind reverses this: it clears every fragment field and removes
 * the four listeners. The constructor needs an inflated layout holding all these ids, and unbind
 * may run only once per binding.
 */
package com.zentafen.matchlocal.flows.photogallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import com.zentafen.swipe.R;

/**
 * Binds the photo page's image, like animation, likes/comments counters, caption and comment bar, and
 * routes the like, comment, send and overflow taps to their handlers.
 */
public final class PhotoFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding already undone.
   */
  private PhotoFragment target;

  /**
   * The four views with click handlers are held here, apart from the fragment's fields, so unbind
   * can still reach them to remove their listeners.
   */
  private View likesImageView;

  private View galleryCommentSendView;

  private View commentsImageView;

  private View overflowIconView;

  public PhotoFragment_ViewBinding(final PhotoFragment target, View source) {
    this.target = target;

    View view;
    target.mGalleryLikeAnimationView = Utils.findRequiredViewAsType(source, R.id.gallery_like_animation_view, "field 'mGalleryLikeAnimationView'", LottieAnimationView.class);
    target.mPhotoImageView = Utils.findRequiredViewAsType(source, R.id.photo_image_view, "field 'mPhotoImageView'", ImageView.class);
    // Views looked up with findRequiredView alone, like this one, are stored as found with no type
    // check.
    target.mGalleryPhotoPending = Utils.findRequiredView(source, R.id.gallery_photo_pending, "field 'mGalleryPhotoPending'");
    // A view that is both a field and a tap target is looked up once; the description names both
    // uses so a missing id reports each.
    view = Utils.findRequiredView(source, R.id.likes_image, "field 'mLikesImage' and method 'onLikesClicked'");
    // castView checks the found view against ImageButton and throws if the layout holds another
    // type, so the mismatch surfaces here rather than later at the field.
    target.mLikesImage = Utils.castView(view, R.id.likes_image, "field 'mLikesImage'", ImageButton.class);
    likesImageView = view;
    // The debouncing listener ignores a tap that arrives before the main thread has run the
    // re-enable step posted by the previous tap; that flag is shared by all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLikesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.comments_image, "field 'mCommentsImage' and method 'onCommentsClicked'");
    target.mCommentsImage = Utils.castView(view, R.id.comments_image, "field 'mCommentsImage'", ImageButton.class);
    commentsImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommentsClicked();
      }
    });
    target.mLikesText = Utils.findRequiredViewAsType(source, R.id.likes_text, "field 'mLikesText'", TextView.class);
    target.mCommentsText = Utils.findRequiredViewAsType(source, R.id.comments_text, "field 'mCommentsText'", TextView.class);
    target.mCaptionText = Utils.findRequiredViewAsType(source, R.id.caption_text, "field 'mCaptionText'", TextView.class);
    target.mGalleryCommentEditText = Utils.findRequiredViewAsType(source, R.id.gallery_comment_edit_text, "field 'mGalleryCommentEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.gallery_comment_send, "field 'mGalleryCommentSend' and method 'onGalleryCommentSendClicked'");
    target.mGalleryCommentSend = Utils.castView(view, R.id.gallery_comment_send, "field 'mGalleryCommentSend'", Button.class);
    galleryCommentSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGalleryCommentSendClicked();
      }
    });
    target.mGalleryBottomArea = Utils.findRequiredViewAsType(source, R.id.gallery_bottom_area, "field 'mGalleryBottomArea'", ViewGroup.class);
    target.mGalleryTextBar = Utils.findRequiredView(source, R.id.gallery_text_bar, "field 'mGalleryTextBar'");
    view = Utils.findRequiredView(source, R.id.overflow_icon, "field 'mOverflowIcon' and method 'onOverflowClicked'");
    target.mOverflowIcon = Utils.castView(view, R.id.overflow_icon, "field 'mOverflowIcon'", ImageButton.class);
    overflowIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOverflowClicked();
      }
    });
    target.mCaptionsContainer = Utils.findRequiredView(source, R.id.captions_container, "field 'mCaptionsContainer'");
  }

  @Override
  public void unbind() {
    PhotoFragment target = this.target;
    // The local copy lets the fields be cleared after target itself is nulled; a second call
    // throws instead of touching views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views of a layout that is gone.
    target.mGalleryLikeAnimationView = null;
    target.mPhotoImageView = null;
    target.mGalleryPhotoPending = null;
    target.mLikesImage = null;
    target.mCommentsImage = null;
    target.mLikesText = null;
    target.mCommentsText = null;
    target.mCaptionText = null;
    target.mGalleryCommentEditText = null;
    target.mGalleryCommentSend = null;
    target.mGalleryBottomArea = null;
    target.mGalleryTextBar = null;
    target.mOverflowIcon = null;
    target.mCaptionsContainer = null;

    // Removing the listeners drops their hold on the fragment, since each anonymous listener
    // captures target.
    likesImageView.setOnClickListener(null);
    likesImageView = null;
    galleryCommentSendView.setOnClickListener(null);
    galleryCommentSendView = null;
    commentsImageView.setOnClickListener(null);
    commentsImageView = null;
    overflowIconView.setOnClickListener(null);
    overflowIconView = null;
  }
}
