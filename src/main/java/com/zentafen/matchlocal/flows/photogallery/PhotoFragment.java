/*
 * Shows one gallery photo full screen with its caption, its like and comment counts, and actions
 * that depend on whether the photo belongs to the signed-in user. newInstance packs the photo, the
 * gallery profile and a hide flag into arguments. onCreate reads them back and works out
 * ownership, and updateViews draws the page from that state. Owners get an overflow menu for
 * primary, caption and delete actions, and caption edits go through PhotoCaptionDialogFragment and
 * come back here through CaptionListener. Other viewers can like the profile, which may first need
 * onboarding or unhiding, and can send a comment.
 */
package com.zentafen.matchlocal.flows.photogallery;

import android.animation.Animator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.Photo;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.events.AddOrEditPhotoCaptionRequestEvent;
import com.zentafen.matchlocal.events.DeletePhotoCaptionRequestEvent;
import com.zentafen.matchlocal.events.ProfileVisibilityRequestEvent;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.landing.NavigationEvent;
import com.zentafen.matchlocal.flows.newdiscover.search.SearchActions;
import com.zentafen.matchlocal.flows.newonboarding.OnboardingFiles;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.matchlocal.util.ImageLoader2;
import com.zentafen.matchlocal.util.AnswerLoader;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.util.DialogHelper;
import com.zentafen.matchlocal.util.FragmentUtils;
import com.zentafen.swipe.R;
import com.squareup.picasso.Picasso;

/*
 * Holds the fullscreen photo for a given Photo and Gallery Profile, with the photo options and the like and comment bits
 *
 * */

public class PhotoFragment extends BaseFragment implements PhotoCaptionDialogFragment.CaptionListener {
    /**
     * Log tag for the Logger calls.
     */
    public static final String TAG = PhotoFragment.class.getSimpleName();

    @BindView(R.id.gallery_like_animation_view)
    LottieAnimationView mGalleryLikeAnimationView;
    @BindView(R.id.photo_image_view)
    ImageView mPhotoImageView;
    @BindView(R.id.gallery_photo_pending)
    View mGalleryPhotoPending;
    @BindView(R.id.likes_image)
    ImageButton mLikesImage;
    @BindView(R.id.comments_image)
    ImageButton mCommentsImage;
    @BindView(R.id.likes_text)
    TextView mLikesText;
    @BindView(R.id.comments_text)
    TextView mCommentsText;
    @BindView(R.id.caption_text)
    TextView mCaptionText;
    @BindView(R.id.gallery_comment_edit_text)
    EditText mGalleryCommentEditText;
    @BindView(R.id.gallery_comment_send)
    Button mGalleryCommentSend;
    @BindView(R.id.gallery_bottom_area)
    ViewGroup mGalleryBottomArea;
    @BindView(R.id.gallery_text_bar)
    View mGalleryTextBar;
    @BindView(R.id.overflow_icon)
    ImageButton mOverflowIcon;
    @BindView(R.id.captions_container)
    View mCaptionsContainer;

    /**
     * Read from the arguments in onCreate; caption changes update this same object, so a later
     * updateViews shows them.
     */
    private Photo photo;
    /**
     * May be null, and most reads check for that; liking another user's photo and sending a
     * comment use it directly, so those paths need a profile.
     */
    private GalleryProfile profile;
    /**
     * True only when a signed-in user exists, the profile is present and their ids match; it does
     * not change after onCreate.
     */
    private boolean isOwnPhoto;
    private boolean hideLikesAndComments;
    /**
     * Every call site checks it. Without a listener, likes, comments, deletes and primary changes
     * are not reported, and a caption change is only applied locally.
     */
    private PhotoListener listener;
    /**
     * Kept so that a second like tap while the unhide prompt is open does not open another prompt.
     */
    private androidx.appcompat.app.AlertDialog unhideDialog;

    public interface PhotoListener {

        /**
         * set photo as primary photo
         */
        void onSetPrimary(Photo photo);

        /**
         * User liked a photo
         */
        void onPhotoLiked(Photo photo, boolean isOwnPhoto, GalleryProfile profile);

        /**
         * Receives a request event already built from the photo id; the photo's caption has been
         * cleared locally before this call.
         */
        void onDeleteCaption(DeletePhotoCaptionRequestEvent event);

        /**
         * profileId is the gallery owner's id, and comment is the raw, untrimmed text.
         */
        void onCommentSent(String profileId, String photoId, String comment);

        /**
         * Called only after the user confirms in the delete dialog.
         */
        void onDeletePhoto(Photo photo);
    }

    /**
     * The fragment must be created through this method: onCreate reads all three keys and unboxes
     * the hide flag, so missing arguments would fail there.
     */
    public static PhotoFragment newInstance(final Photo photo, final GalleryProfile profile, boolean hideLikesAndComments) {
        final PhotoFragment fragment = new PhotoFragment();

        final Bundle args = new Bundle();
        args.putSerializable("PHOTO", photo);
        args.putSerializable("PROFILE", profile);
        args.putSerializable("SHOULD_HIDE_LIKE_AND_COMMENT", hideLikesAndComments);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(final PhotoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        photo = (Photo) getArguments().getSerializable("PHOTO");
        profile = (GalleryProfile) getArguments().getSerializable("PROFILE");
        // The ids are compared with AnswerLoader.isSame; a missing current user or profile makes
        // the photo count as someone else's.
        isOwnPhoto = (CurrentUser.getCurrentUser() != null && profile != null &&
                AnswerLoader.isSame(CurrentUser.getCurrentUser().getUserId(), profile.getProfileId()));

        hideLikesAndComments = (Boolean) getArguments().getSerializable("SHOULD_HIDE_LIKE_AND_COMMENT");
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // updateViews reads the view fields, so it runs once the layout has been created.
        final View view = createView(inflater, container, R.layout.fragment_photo);
        updateViews();
        return view;
    }

    /**
     * Runs on creation and again after every caption change, redrawing the caption, counts, like
     * state, pending badge and image from photo and profile.
     */
    private void updateViews() {
        // Owners get the overflow menu and the comments shortcut but no comment bar; the hide flag
        // removes the whole bottom area whoever owns the photo.
        mOverflowIcon.setVisibility(isOwnPhoto ? View.VISIBLE : View.GONE);
        mCommentsImage.setVisibility(isOwnPhoto ? View.VISIBLE : View.GONE);
        mGalleryTextBar.setVisibility(isOwnPhoto ? View.GONE : View.VISIBLE);
        mGalleryBottomArea.setVisibility(hideLikesAndComments ? View.GONE : View.VISIBLE);

        mGalleryCommentEditText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence charSequence, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(
                            CharSequence charSequence, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Send follows the trimmed text: "hi" enables it and "  " disables it.
                        // setEnabled runs only when the state actually changes.
                        final String text = ("" + mGalleryCommentEditText.getText()).trim();
                        if (text.length() > 0 && !mGalleryCommentSend.isEnabled()) {
                            mGalleryCommentSend.setEnabled(true);
                        } else if (text.length() == 0 && mGalleryCommentSend.isEnabled()) {
                            mGalleryCommentSend.setEnabled(false);
                        }
                    }
                });

        // A null or empty caption hides the whole caption container.
        final String captionText = photo.getCaption();
        if (!TextUtils.isEmpty(captionText)) {
            mCaptionText.setText(captionText);
            mCaptionsContainer.setVisibility(View.VISIBLE);
        } else {
            mCaptionsContainer.setVisibility(View.GONE);
        }
        mLikesText.setText(photo.getLikeCount() + "");
        // A zero count still sets the text "0", but INVISIBLE keeps its space in the layout,
        // unlike GONE.
        mLikesText.setVisibility(photo.getLikeCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        mCommentsText.setText(photo.getCommentCount() + "");
        mCommentsText.setVisibility(photo.getCommentCount() > 0 ? View.VISIBLE : View.INVISIBLE);

        // The plain icon shows for owners, when the profile is missing, and while the profile can
        // still be liked. Otherwise the filled icon shows and the button is also marked selected.
        mLikesImage.setImageResource(isOwnPhoto || profile == null || profile.canLike() ? R.drawable.ic_like : R.drawable.ic_like_f);

        if (profile != null && !profile.canLike()) {
            mLikesImage.setSelected(true);
        }

        // The pending badge is shown over any photo that is not yet approved.
        mGalleryPhotoPending.setVisibility(photo.isApproved() ? View.GONE : View.VISIBLE);

        // Picasso loads the URL that ImageLoader2 builds from the stored image path.
        Picasso.with(getActivity().getApplicationContext())
                .load(ImageLoader2.getImageUrl(photo.getImagePath()))
                .into(mPhotoImageView);
    }

    @OnClick(R.id.likes_image)
    public void onLikesClicked() {
        Logger.d(TAG, "onLikesClicked");
        // Owners are sent to the landing screen: this activity finishes, LandingActivity starts,
        // and 100 ms later a LIKES_YOU navigation event is posted.
        if (isOwnPhoto) {
            openLanding();
            new Handler().postDelayed(PhotoFragment::postLikesEvent, 100);
        } else if (!OnboardingFiles.startOnboardingIfNeverSubmitted(getContext())) {
            // Reached only when startOnboardingIfNeverSubmitted returned false. A visibility of 0
            // opens the unhide prompt instead of liking. Choosing unhide sets the visibility to 1
            // and calls this method again, so the like then goes through.
            if (AppPreferences.getUserVisibility() == 0) {
                showUnhideDialog();
            } else {

                // The like request is sent at once; the animation below is only feedback.
                SearchActions.INSTANCE.likeProfile(profile.getProfileId(), getActivity().getApplication());

                mGalleryLikeAnimationView.setVisibility(View.VISIBLE);
                // Stopping any running animation and removing old listeners keeps a quick second
                // tap from reaching onPhotoLiked through a listener left over from the first tap.
                mGalleryLikeAnimationView.cancelAnimation();
                mGalleryLikeAnimationView.removeAllAnimatorListeners();

                mGalleryLikeAnimationView.addAnimatorListener(
                        new Animator.AnimatorListener() {

                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                mGalleryLikeAnimationView.setVisibility(View.GONE);
                                mLikesImage.setImageResource(R.drawable.ic_like_f);

                                // The host is told about the like only when the photo was not
                                // already liked and a listener exists. The upload prompt follows
                                // when uploads are not allowed.
                                if (!photo.isLiked() && listener != null) {
                                    listener.onPhotoLiked(photo, isOwnPhoto, profile);
                                    if(!AppPreferences.isPhotoUploadAllowed()) {
                                        DialogHelper.showPhotoUploadDialog(getContext());
                                    }
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        });
                mLikesImage.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                mGalleryLikeAnimationView.playAnimation();
            }
        }
    }

    /**
     * Runs from the Handler 100 ms after openLanding and posts on the default EventBus.
     */
    private static void postLikesEvent() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new NavigationEvent("LIKES_YOU"));
    }

    /**
     * Finishes the hosting activity before starting LandingActivity marked as launched internally.
     * FLAG_ACTIVITY_SINGLE_TOP reuses a landing instance that is already on top instead of
     * stacking another.
     */
    private void openLanding() {
        final Intent myIntent = new Intent();
        myIntent.setClass(getActivity(), LandingActivity.class);
        myIntent.putExtra("LAUNCHED_INTERNALLY", true);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        getActivity().finish();
        startActivity(myIntent);
    }

    private void showUnhideDialog() {
        // A new prompt is built only when none exists or the last one is no longer showing. Both
        // buttons share onUnhideChoice, which tells them apart by the which value.
        if (unhideDialog == null || !unhideDialog.isShowing()) {
            final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.UnhideProfileAlert);
            final DialogInterface.OnClickListener onClickListener = this::onUnhideChoice;
            builder.setTitle("");
            builder.setMessage(
                    getString(R.string.unhide_your_profile_message));
            builder.setPositiveButton(getString(R.string.unhide), onClickListener);
            builder.setNegativeButton(getString(R.string.not_now), onClickListener);
            builder.setOnDismissListener(dialogInterface -> onDialogDismissed(dialogInterface));
            unhideDialog = builder.create();
            unhideDialog.show();

            Analytics.trackView("_UNHIDE_PROFILE_POPUP_VIEWED");
        }
    }

    /**
     * Empty: closing the prompt any other way has no effect.
     */
    private static void onDialogDismissed(DialogInterface dialogInterface) {

    }

    private void onUnhideChoice(DialogInterface dialog, int which) {
        // "Not now" only records analytics, and the like is not sent.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            Analytics.trackEvent("_UNHIDE_PROFILE_NOTNOW_TAPPED");
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            Analytics.trackEvent("_UNHIDE_PROFILE_UNHIDENOW_TAPPED");
            // The visibility request goes on the bus with the current profile's user id. The local
            // visibility is then saved as 1, so the following call to onLikesClicked passes the
            // visibility check and sends the like.
            org.greenrobot.eventbus.EventBus.getDefault().post(new ProfileVisibilityRequestEvent(AppPreferences.getCurrentUserProfile().getUserId(), false, 1));
            AppPreferences.setUserVisibility(1);
            onLikesClicked();
        }
    }


    @OnClick(R.id.gallery_comment_send)
    public void onGalleryCommentSendClicked() {
        Analytics.trackEvent("_Gallery_MessageSendClicked");
        Logger.d(TAG, "onGalleryCommentSendClicked");
        // Without a listener, the comment stays in the field and nothing is sent.
        if (listener != null) {
            final String comment = mGalleryCommentEditText.getText().toString();
            final String photoId = photo.getId();
            // The text is sent untrimmed. Clearing the field then disables send through the
            // watcher, and the setEnabled call below does the same thing directly.
            listener.onCommentSent(profile.getProfileId(), photoId, comment);
            mGalleryCommentEditText.setText("");
            mGalleryCommentSend.setEnabled(false);
            FragmentUtils.hideKeyboard(getActivity());
        } else {
            Logger.w(TAG, "onGalleryCommentSendClicked - ignored since callback is null");
        }
    }

    @OnClick(R.id.comments_image)
    public void onCommentsClicked() {
        Logger.d(TAG, "onCommentsClicked");
        // Same hand-off as the owner's like tap, but with a MESSAGES navigation event after 100
        // ms.
        openLanding();
        new Handler().postDelayed(PhotoFragment::postMessagesEvent, 100);
    }

    private static void postMessagesEvent() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new NavigationEvent("MESSAGES"));
    }

    /**
     * Builds the menu for your own photo: id 0 sets primary, 3 deletes the caption and 4 deletes
     * the photo. Ids 1 and 2 are handled below as add and edit caption.
     */
    @OnClick(R.id.overflow_icon)
    public void onOverflowClicked() {
        final PopupMenu popupMenu = new PopupMenu(getActivity(), mOverflowIcon);
        // Starts as "", so a missing current profile still takes the first branch, where the photo
        // id is compared with "".
        String photoId = "";

        final Profile profile = AppPreferences.getCurrentUserProfile();
        if (profile != null) {
            photoId = profile.getPrimaryPhotoId();
        }

        // When the current profile gives a primary id, primary is offered for a photo that can be
        // primary and is not that photo. When it gives null, the photo's own isPrimary decides
        // instead. Example: primary id "p1" and this photo "p2" with canBePrimary true, so the
        // item is offered.
        if (photoId != null) {
            if (photo.canBePrimary() && !photo.getId().equals(photoId)) {
                popupMenu
                        .getMenu()
                        .add(R.id.group_photo_menu_items, 0, 0,
                                getString(R.string.set_as_primary));
            }
        } else if (photo.canBePrimary() && !photo.isPrimary()) {
            popupMenu.getMenu().add(R.id.group_photo_menu_items, 0, 0,
                    getString(R.string.set_as_primary));
        }

        // Add caption (1) for a photo without one, edit caption (2) for a photo with one.
        if (TextUtils.isEmpty(photo.getCaption())) {
            popupMenu.getMenu().add(R.id.group_photo_menu_items, 1, 0, getString(R.string.add_caption_button_label));
        } else {
            popupMenu.getMenu().add(R.id.group_photo_menu_items, 2, 0, getString(R.string.edit_caption));
        }

        // Delete caption needs a non-empty caption whose status is not
        // Photo.CAPTION_STATUS_PENDING.
        if (photo.getCaption() != null
                && !TextUtils.isEmpty(photo.getCaption())
                && photo.getCaptionStatus() != Photo.CAPTION_STATUS_PENDING) {
            popupMenu
                    .getMenu()
                    .add(R.id.group_photo_menu_items, 3, 0,
                            getString(R.string.delete_caption));
        }
        // Delete photo is listed only for approved photos, so case 4 below does no approval check
        // of its own.
        if (photo.isApproved()) {
            popupMenu
                    .getMenu()
                    .add(
                            R.id.group_photo_menu_items,
                            4,
                            0,
                            getString(R.string.delete_this_photo));
        }
        final MenuInflater menuInflater = popupMenu.getMenuInflater();
        // Items from the photo_menu resource are added to the same menu after the ones built
        // above.
        menuInflater.inflate(R.menu.photo_menu, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(item -> onPhotoMenuItem(item));
        popupMenu.show();
    }

    /**
     * Returns true for every item, so each click counts as handled; unknown ids do nothing.
     */
    private boolean onPhotoMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case 0: //Set as primary.
                if (listener != null) {
                    listener.onSetPrimary(photo);
                }
                break;

            case 1:
                // Add and edit behave the same way: an unapproved photo gets a too-soon toast, and
                // an approved one opens the caption dialog, which fills in any existing caption.
                if (!photo.isApproved()) {
                    Toast.makeText(getActivity(), getString(R.string.pg_edit_caption_too_soon_v1), Toast.LENGTH_SHORT).show();
                } else {
                    Logger.d(TAG, "add caption");
                    showCaptionDialog();
                }
                break;

            case 2:
                if (!photo.isApproved()) {
                    Toast.makeText(getActivity(), getString(R.string.pg_edit_caption_too_soon_v1), Toast.LENGTH_SHORT).show();
                } else {
                    Logger.d(TAG, "edit caption");
                    showCaptionDialog();
                }
                break;

            case 3:

                // Even though the item is listed, an unapproved photo only gets a toast. An
                // approved one asks first, and cancel just closes the dialog.
                if (!photo.isApproved()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.pg_delete_caption_too_soon_v1), Toast.LENGTH_SHORT).show();
                } else {
                    new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                            .setTitle(getString(R.string.delete))
                            .setMessage(getString(R.string.this_caption_will_be_deleted))
                            .setPositiveButton(getString(R.string.delete),
                                    (d, i) -> onDeleteCaptionConfirmed(d, i))
                            .setNegativeButton(getString(R.string.cancel), null)
                            .show();
                }
                break;

            case 4:
                //Open a dialog to check if they're sure they want to delete the photo
                new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                        .setTitle(getString(R.string.delete))
                        .setMessage(getString(R.string.this_photo_and_its_caption_if_any_will_be_deleted))
                        .setPositiveButton(getString(R.string.delete),
                                (d, i) -> onDeletePhotoConfirmed(d, i))
                        .setNegativeButton(getString(R.string.cancel), null)
                        .show();
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * Confirming clears the caption through the same path as an emptied caption dialog.
     */
    private void onDeleteCaptionConfirmed(DialogInterface d, int i) {
        deletePhotoCaption();
    }

    private void onDeletePhotoConfirmed(DialogInterface d, int i) {
        if (listener != null) {
            listener.onDeletePhoto(photo);
        }
    }

    /**
     * A null caption becomes "" and any other caption is trimmed before the dialog gets it, so the
     * dialog's change check compares against the trimmed form. setCaption runs before show, as the
     * dialog requires.
     */
    private void showCaptionDialog() {
        String photoCaption = "";
        if (photo.getCaption() != null) {
            photoCaption = photo.getCaption().trim();
        }
        Logger.d(TAG, "showCaptionDialog: " + photoCaption);

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        PhotoCaptionDialogFragment captionDialogFragment = new PhotoCaptionDialogFragment();
        captionDialogFragment.setCaption(this, photoCaption);
        captionDialogFragment.show(fragmentManager, PhotoCaptionDialogFragment.class.getSimpleName());
    }

    @Override
    public void onCaptionEmpty() {
        deletePhotoCaption();
    }

    @Override
    public void onCaptionSubmitted(String caption) {
        Logger.d(TAG, "addOrEditPhotoCaption: " + caption);
        // The caption is stored and drawn locally first, so the page shows it at once. The request
        // after it dereferences the current user, so a signed-in user is required.
        photo.setCaption(caption);
        updateViews();
        if (listener != null) {
            // As with a deleted caption, the change goes to the server only from a hosted page;
            // the gallery's AddOrEditPhotoCaptionResponseEvent handler redraws the pages.
            org.greenrobot.eventbus.EventBus.getDefault().post(new AddOrEditPhotoCaptionRequestEvent(
                    CurrentUser.getCurrentUser().getUserId(), photo.getId(), caption));
        }
    }

    private void deletePhotoCaption() {
        Logger.d(TAG, "deletePhotoCaption");
        // Set to "" rather than null; updateViews treats both as no caption and hides the
        // container.
        photo.setCaption("");
        updateViews();
        if (listener != null) {
            // The request event carries only the photo id.
            listener.onDeleteCaption(new DeletePhotoCaptionRequestEvent(photo.getId()));
        }
    }
}
