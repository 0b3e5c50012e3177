/*
 * Shows one entry of the daily matches list, chosen by the index given to newInstance, and lets
 * the user like, dislike, report, block or hide that person. A DailyMatchesViewModel scoped to the
 * activity holds the list, the current position and the loaded profiles. onCreate picks the list
 * item, onViewCreated calls onReady to request the full profile, and the getProfiles observer
 * added in onActivityCreated stores it and binds the views. Like and dislike both end by telling
 * the parent DailyMatchesFragment to advance. Server actions go out as EventBus request events;
 * response handlers act only on a pending flag or on the current page.
 */
package com.zentafen.matchlocal.flows.dailymatches;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.transition.TransitionManager;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zentafen.android.networklib.model.Photo;
import com.zentafen.android.networklib.model.UserProfile;
import com.zentafen.android.networklib.model.dailymatches.DailyMatchItem;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.events.BlockFromContactRequestEvent;
import com.zentafen.matchlocal.events.BlockFromContactResponseEvent;
import com.zentafen.matchlocal.events.DailyMatchesLikeOtherRequestEvent;
import com.zentafen.matchlocal.events.DailyMatchesLikeRequestEvent;
import com.zentafen.matchlocal.events.ProfileUpdateEvent;
import com.zentafen.matchlocal.events.ProfileVisibilityRequestEvent;
import com.zentafen.matchlocal.events.ProfileVisibilityResponseEvent;
import com.zentafen.matchlocal.events.RemoveFromSearchRequestEvent;
import com.zentafen.matchlocal.events.RemoveFromSearchResponseEvent;
import com.zentafen.matchlocal.events.RestoreToSearchRequestEvent;
import com.zentafen.matchlocal.events.RestoreToSearchResponseEvent;
import com.zentafen.matchlocal.events.UnblockFromContactRequestEvent;
import com.zentafen.matchlocal.events.UnblockFromContactResponseEvent;
import com.zentafen.matchlocal.flows.landing.DailyMatchesViewModel;
import com.zentafen.matchlocal.flows.newonboarding.OnboardingFiles;
import com.zentafen.matchlocal.flows.photogallery.GalleryActivity;
import com.zentafen.matchlocal.flows.photogallery.GalleryProfile;
import com.zentafen.matchlocal.flows.profile.BaseProfileView;
import com.zentafen.matchlocal.flows.profile.PhotoClickEvent;
import com.zentafen.matchlocal.flows.profile.ReportConcernActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.matchlocal.utils.Analytics;
import com.zentafen.matchlocal.utils.ButtonAnimator;
import com.zentafen.matchlocal.utils.DialogHelper;
import com.zentafen.swipe.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows a single profile of the daily matches.
 */
public class DailyProfileG4Fragment extends BaseFragment {
    public static final String TAG = DailyProfileFragment.class.getSimpleName();
    /**
     * Bundle key used both for the fragment arguments and for the saved instance state.
     */
    private static final String CURRENT_INDEX = "CUR_INDEX";

    /**
     * Position of this page's item in the view model's daily matches list; bindProfile also shows
     * it, counted from 1.
     */
    private int currentIndex;
    /**
     * User id of that item, used as the key into the getProfiles map and in every request event.
     */
    private String currentProfileId;

    /**
     * List item taken in onCreate; stays null when the list was empty, which stops onViewCreated
     * from loading anything.
     */
    private DailyMatchItem currentProfile;
    /**
     * Full profile delivered by the observer; null until then, so the menu and response handlers
     * return early while it is missing.
     */
    private UserProfile matchProfile;

    @BindView(R.id.base_profile_view)
    BaseProfileView baseProfileView;
    @BindView(R.id.daily_matches_nested_scrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.fabDisLike)
    FloatingActionButton mDislikeButton;
    @BindView(R.id.fabLike)
    FloatingActionButton mLikeButton;
    @BindView(R.id.fab_like_animation_view)
    LottieAnimationView mFabLikeAnimationView;
    @BindView(R.id.photoIndicatorContainer)
    ViewGroup mPhotoIndicatorContainer;
    @BindView(R.id.dailyMatchesCountContainer)
    View mDailyMatchesCountContainer;
    @BindView(R.id.moreOptions)
    View mMoreOptions;
    @BindView(R.id.dailyMatchesCount)
    TextView mDailyMatchesCount;

    @BindView(R.id.likeDisliked)
    AppCompatImageView likeDisliked;

    /**
     * Photos of matchProfile, searched by indexOfProfile when a photo is tapped.
     */
    private ArrayList<Photo> photos;

    /**
     * Kept to check whether the dialog is showing and to dismiss it in onPause.
     */
    private DailyMatchMessageDialog dailyMessagesDialog;
    private DailyMatchesViewModel landingViewModel;

    /**
     * Each flag marks that this fragment started the matching block, unblock, remove or restore
     * request. The response handler ignores responses while its flag is false and clears the flag
     * on the first response it handles.
     */
    private boolean blockPending = false;
    private boolean unblockPending = false;
    private boolean removePending = false;
    private boolean restorePending = false;

    /**
     * Stores the index in the arguments, where onCreate and onViewCreated read it back.
     */
    public static DailyProfileG4Fragment newInstance(int index) {
        Logger.d(TAG, "DailyProfileFragment.getInstance() currentIndex: " + index);
        DailyProfileG4Fragment profile = new DailyProfileG4Fragment();
        Bundle arguments = new Bundle();
        arguments.putInt(CURRENT_INDEX, index);
        profile.setArguments(arguments);
        return profile;
    }

    /**
     * Marks the profile as passed: shows the pass icon over the profile, then asks the parent to
     * advance 400 ms later without sending any request.
     */
    @OnClick(R.id.fabDisLike)
    void onDisliked(View v) {
        // Trailing edge debounce
        v.setEnabled(false);
        // Re-enabled one second later, so a second tap within that second does nothing.
        v.postDelayed(() -> reenableDislikeButton(v), 1000L);

        //Animator for when the dislike button is clicked
        ButtonAnimator.animatePress(mDislikeButton);
        //Set the pass icon when the dislike button is clicked
        likeDisliked.setImageResource(R.drawable.ic_pass);

        View parent = (View) likeDisliked.getParent();
        // Animates the icon's change to VISIBLE inside its parent layout.
        TransitionManager.beginDelayedTransition((ViewGroup) parent);
        likeDisliked.setVisibility(View.VISIBLE);

        //Advance after 400ms
        final Handler handler = new Handler();
        // The Handler binds to the calling thread's looper, here the main thread, so the advance
        // also runs there.
        handler.postDelayed(this::advanceAfterDislike, 400);
    }

    private static void reenableDislikeButton(View v) {
        v.setEnabled(true);
    }

    private void advanceAfterDislike() {
        // Nothing advances when there is no parent. Passing false here separates a dislike from
        // the like path in postLikeEvent, which passes true.
        DailyMatchesFragment dailyMatchesFragment = (DailyMatchesFragment) getParentFragment();
        if (dailyMatchesFragment != null) dailyMatchesFragment.onAdvanceEvent(new DailyMatchesFragment.DailyMatchesAdvanceEvent(false));
    }

    @OnClick(R.id.fabLike)
    void onLiked(View v) {
        // Trailing edge debounce
        v.setEnabled(false);
        // Same one-second disable as the dislike button.
        v.postDelayed(() -> reenableLikeButton(v), 1000);

        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        // show the like icon when the like button is clicked
        likeDisliked.setImageResource(R.drawable.ic_like);
        View parent = (View) likeDisliked.getParent();
        TransitionManager.beginDelayedTransition((ViewGroup) parent);
        likeDisliked.setVisibility(View.VISIBLE);

        mFabLikeAnimationView.setVisibility(View.VISIBLE);
        // Clearing old listeners stops earlier taps from leaving extra listeners that would each
        // call handleLikeAction when one animation ends.
        mFabLikeAnimationView.removeAllAnimatorListeners();
        mFabLikeAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden again before the like is handled.
                mFabLikeAnimationView.setVisibility(View.GONE);
                DailyProfileG4Fragment.this.handleLikeAction();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        mFabLikeAnimationView.playAnimation();
    }

    private static void reenableLikeButton(View v) {
        v.setEnabled(true);
    }

    /**
     * Handles liking the current profile.
     */
    private void handleLikeAction() {
        // The item liked is the one at the view model's current index, which need not equal this
        // page's currentIndex. Both LiveData values must already be set, or this line throws.
        final DailyMatchItem dailyMatchItemToLike = landingViewModel.getDailyMatches().getValue().get(landingViewModel.getCurrentIndex().getValue());

        // When onboarding starts instead, nothing else happens: no like is sent and the page does
        // not advance.
        if (OnboardingFiles.startOnboardingIfNeverSubmitted(getContext())) return;

        // Value 0 shows the unhide prompt and hides the like icon again; 1 and 2 send the like.
        // Any other value does nothing and leaves the icon visible.
        switch (AppPreferences.getProfileVisibility()) {
            case 0:
                // Ask the user to unhide the profile first
                showUnhideProfileDialog();
                likeDisliked.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                // Switches the like button to its filled icon before the request goes out.
                mLikeButton.setImageResource(R.drawable.ic_like_f);
                postLikeEvent(dailyMatchItemToLike);
                break;
        }
    }

    private void postLikeEvent(DailyMatchItem dailyMatchItemToLike) {
        // Source 1 sends DailyMatchesLikeRequestEvent and any other source sends
        // DailyMatchesLikeOtherRequestEvent. Either way the parent advances at once with true,
        // without waiting for a response.
        if (1 == dailyMatchItemToLike.getSource()) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new DailyMatchesLikeRequestEvent(dailyMatchItemToLike.getUserId()));
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new DailyMatchesLikeOtherRequestEvent(dailyMatchItemToLike.getUserId()));
        }

        DailyMatchesFragment dailyMatchesFragment = (DailyMatchesFragment) getParentFragment();
        if (dailyMatchesFragment != null) dailyMatchesFragment.onAdvanceEvent(new DailyMatchesFragment.DailyMatchesAdvanceEvent(true));
    }

    /**
     * Remembered so a tap while the prompt is still showing does not open a second one.
     */
    private AlertDialog unhideDialog;

    private void showUnhideProfileDialog() {
        if (unhideDialog == null || !unhideDialog.isShowing()) {
            AlertDialog.Builder mAlertBuilder = new AlertDialog.Builder(getActivity(), R.style.UnhideProfileAlert);
            DialogInterface.OnClickListener handleButtonClick = DailyProfileG4Fragment::onUnhideDialogClicked;
            //set the alert text
            mAlertBuilder.setTitle("");
            mAlertBuilder.setMessage(getString(R.string.unhide_your_profile_message));
            //set the alert buttons to respond to clicks...
            mAlertBuilder.setPositiveButton(getString(R.string.unhide), handleButtonClick);
            mAlertBuilder.setNegativeButton(getString(R.string.not_now), handleButtonClick);
            //set the alert cancel listener...
            mAlertBuilder.setOnDismissListener(DailyProfileG4Fragment::onDialogDismissed);
            //construct the alert dialog
            unhideDialog = mAlertBuilder.create();
            //and show it!
            unhideDialog.show();

            // Counted each time the prompt is actually shown.
            Analytics.trackPageView("_UNHIDE_PROFILE_POPUP_VIEWED");
        }
    }

    private static void onDialogDismissed(DialogInterface dialog) {
        // do nothing
    }

    /**
     * Static, so it holds no reference to the fragment. Only the positive button posts a
     * visibility request for the current user, and onMessageEvent(ProfileVisibilityResponseEvent)
     * handles the response. Other button values only do nothing.
     */
    private static void onUnhideDialogClicked(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            Analytics.trackClick("_UNHIDE_PROFILE_NOTNOW_TAPPED");
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            Analytics.trackClick("_UNHIDE_PROFILE_UNHIDENOW_TAPPED");
            org.greenrobot.eventbus.EventBus.getDefault().post(new ProfileVisibilityRequestEvent(AppPreferences.getCurrentUser().getUserId(), false, 1));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.fragment_daily_profileg4);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments take priority over saved state; newInstance always sets the key, so the
        // saved-state branch applies only to instances created another way.
        Bundle startBundle = getArguments();
        if (startBundle != null && startBundle.containsKey(CURRENT_INDEX)) {
            currentIndex = startBundle.getInt(CURRENT_INDEX);
            Logger.d(TAG, "DailyProfileFragment.onCreate() startBundle not null: mCurrentIndex: " + currentIndex);
        } else if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(CURRENT_INDEX);
            Logger.d(TAG, "DailyProfileFragment.onCreate() savedInstanceState not null: mCurrentIndex: " + currentIndex);
        }

        // Needs viewModelFactory, which onAttach injects before onCreate runs. Scoping to the
        // activity gives every page the same list, current index and profiles map.
        landingViewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(DailyMatchesViewModel.class);

        List<DailyMatchItem> profileList = landingViewModel.getDailyMatches().getValue();
        if (profileList != null && profileList.size() > 0) {
            Logger.d(TAG, "DailyProfileFragment.onCreate profileList > 0 mCurrentIndex: " + currentIndex);
            // An index past the end of a non-empty list throws here. With an empty or unset list,
            // currentProfile and currentProfileId both stay null.
            currentProfile = landingViewModel.getDailyMatches().getValue().get(currentIndex);
            currentProfileId = currentProfile.getUserId();
        } else {
            Logger.d(TAG, "DailyProfileFragment.onCreate profileList == null || size: 0");
        }
    }

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Override
    public void onAttach(Context context) {
        // Injection comes before super.onAttach and so before onCreate, which reads
        // viewModelFactory.
        dagger.android.support.AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tied to this fragment's lifecycle, so updates stop once it is destroyed.
        landingViewModel.getProfiles().observe(this, this::onProfilesUpdated);
    }

    /**
     * Receives the whole profiles map, keyed by user id, each time it changes, and binds only this
     * page's entry.
     */
    private void onProfilesUpdated(Map liveHelpers) {
        // Skips updates that lack this page's profile, and updates that arrive while the fragment
        // is not attached, because bindProfile needs the fragment manager.
        if (liveHelpers.get(currentProfileId) == null || getFragmentManager() == null) {
            Logger.error(TAG, "observe null profile ignored");
            return;
        }
        matchProfile = (UserProfile) liveHelpers.get(currentProfileId);
        photos = matchProfile.getPhotos();
        bindProfile();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Overwrites the index from onCreate with the argument value, defaulting to 0;
        // getArguments() must not be null here.
        currentIndex = getArguments().getInt(CURRENT_INDEX, 0);

        if (currentProfileId != null && currentProfile != null) {
            // A page visible to the user requests its profile at once; other pages wait one second
            // first.
            if (getUserVisibleHint()) {
                onReady();
            } else {
                new Handler().postDelayed(this::onReady, 1000);
            }
        }
    }

    private void bindProfile() {
        // Source 1 also turns on the flag passed to BaseProfileView and shows the position
        // counter; other sources hide the counter.
        baseProfileView.bind(
                BaseProfileView.ProfileViewMode.DAILY_MATCH,
                matchProfile,
                getFragmentManager(),
                false,
                1 == currentProfile.getSource(),
                false,
                null,
                null);

        if (1 == currentProfile.getSource()) {
            mDailyMatchesCountContainer.setVisibility(View.VISIBLE);
            // Example: currentIndex 2 with a total count of 10 fills x_by_y with 3 and 10.
            mDailyMatchesCount.setText(getString(R.string.x_by_y, currentIndex + 1, landingViewModel.getTotalCount().getValue()));
        } else {
            mDailyMatchesCountContainer.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileVisibilityResponseEvent event) {
        // Every page receives this event, but only the page at the view model's current index
        // stores the new visibility and refreshes, so this runs once.
        if (currentIndex == landingViewModel.getCurrentIndex().getValue() && event != null) {
            AppPreferences.setProfileVisibility(event.getVisibility());
            landingViewModel.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDailyMessageDialogEvent(DailyMessageEvent dailyMessageEvent) {
        // Acts only when the event's user id is this page's profile, the page is current, and no
        // dialog is already open.
        if (matchProfile != null && matchProfile.getSummary().getUserId().equals(dailyMessageEvent.getUserId())) {
            if (currentIndex == landingViewModel.getCurrentIndex().getValue() && !isDailyMessagesShowing()) {
                dailyMessagesDialog = DailyMatchMessageDialog.newInstance(matchProfile, 1 == currentProfile.getSource());
                dailyMessagesDialog.show(getChildFragmentManager(), "DailyMessages");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.d(TAG, "DailyProfileFragment.onSaveInstanceState() : saving mCurrentIndex: " + currentIndex);
        // Read back by the saved-state branch in onCreate.
        outState.putInt(CURRENT_INDEX, currentIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoClickEvent event) {
        // Example: photo ids [a, b, c] and a tap on b give index 1, which opens the gallery at the
        // second photo. Pages whose photos lack the id, or whose photos are still null, get -1 and
        // do nothing.
        int idx = indexOfProfile(event.getPhotoId());
        boolean photoExists = idx != -1 && event.getPhotoId().equals(photos.get(idx).getId());

        if (idx != -1 && photoExists) {
            Bundle params = new Bundle();
            params.putSerializable("PROFILE", new GalleryProfile(matchProfile.getSummary().getHandle(), matchProfile.getSummary().getUserId(), matchProfile.getPrimaryPhoto().getUrl()));
            params.putSerializable("PHOTOS", photos);
            params.putInt("SELECTED_INDEX", idx);

            Intent intent = new Intent(getContext(), GalleryActivity.class);
            intent.putExtras(params);
            // Uses request code 700; onActivityResult only passes the result on to the superclass.
            startActivityForResult(intent, 700);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
    }

    private int indexOfProfile(String id) {
        // Linear search that returns the first photo with the given id, or -1 when there is none
        // or photos is null.
        for (int i = 0 ; photos != null && i < photos.size() ; i++) {
            if (photos.get(i).getId().equals(id)) return i;
        }
        return -1;
    }

    @Override
    public void onReady() {
        // The loaded profile arrives through the getProfiles observer, not as a return value.
        landingViewModel.loadProfile(currentProfileId);
    }

    @Override
    public void onPause() {
        // The dialog is closed before the page pauses, so it does not stay open.
        if (isDailyMessagesShowing()) {
            dailyMessagesDialog.dismiss();
        }
        super.onPause();
    }

    private boolean isDailyMessagesShowing() {
        // False when the dialog was never created, has no Dialog yet, or is not showing.
        return dailyMessagesDialog != null && dailyMessagesDialog.getDialog() != null && dailyMessagesDialog.getDialog().isShowing();
    }

    @OnClick(R.id.moreOptions)
    void onMoreOptionsClicked(View view) {
        // The titles are rewritten after show() to match the profile's current state; with no
        // profile loaded, they read remove from search and block.
        PopupMenu popup = new PopupMenu(getContext(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_profile, popup.getMenu());
        popup.setOnMenuItemClickListener(DailyProfileG4Fragment.this::onMenuItemClicked);
        popup.show();

        MenuItem removeFromSearchMenu = popup.getMenu().findItem(R.id.action_remove_from_search);
        removeFromSearchMenu.setTitle(getString(matchProfile != null && matchProfile.isHiddenFromSearch() ?
                R.string.restore_to_search :
                R.string.remove_from_search));

        MenuItem blockMenu = popup.getMenu().findItem(R.id.action_block);
        blockMenu.setTitle(getString(matchProfile != null && matchProfile.isBlocked() ?
                R.string.unblock :
                R.string.block));

        // Clears flags left by a confirm dialog that closed without confirming, since only the
        // confirm callbacks post those requests.
        blockPending = false;
        unblockPending = false;
        removePending = false;
        restorePending = false;
    }

    private boolean onMenuItemClicked(MenuItem item) {
        // Dispatches on the shown title because two menu items change their titles. Both titles of
        // an item go to one handler, which checks the profile state itself. Always returns true,
        // reporting the click as handled.
        String title = item.getTitle().toString();
        if (getString(R.string.report).equals(title)) {
            onReportClicked();
        } else if (getString(R.string.remove_from_search).equals(title)) {
            onRemoveFromSearchClicked();
        } else if (getString(R.string.restore_to_search).equals(title)) {
            onRemoveFromSearchClicked();
        } else if (getString(R.string.block).equals(title)) {
            onBlockClicked();
        } else if (getString(R.string.unblock).equals(title)) {
            onBlockClicked();
        }
        return true;
    }

    // Report profile
    public void onReportClicked() {
        Logger.d(TAG, "onReportClicked");
        // Does nothing until the full profile is loaded, since the handle comes from it.
        if (matchProfile == null) return;

        Context ctx = getActivity();
        ReportConcernActivity.start(
                ctx,
                currentProfileId,
                matchProfile.getSummary().getHandle(),
                0);
    }

    // Remove from search
    public void onRemoveFromSearchClicked() {
        Logger.d(TAG, "onRemoveClicked");
        if (matchProfile == null) return;

        // Users who are not premium are sent to the subscription screen instead of acting.
        if (CurrentUser.isPremium()) {
            if (matchProfile.isHiddenFromSearch()) {
                // Restoring needs no confirmation and posts at once.
                restorePending = true;
                org.greenrobot.eventbus.EventBus.getDefault().post(new RestoreToSearchRequestEvent(currentProfileId));
            } else {
                // Set before the dialog opens; the request itself is posted only by
                // onRemoveConfirmed.
                removePending = true;
                DialogHelper.showConfirmDialog(
                        getContext(),
                        String.format(getString(R.string.dlg_msg_confirm_remove_from_search), matchProfile.getSummary().getHandle()),
                        null,
                        null,
                        this::onRemoveConfirmed);
            }
        } else {
            startActivity(new Intent(getContext(), SubscriptionActivity.class));
        }
    }

    private void onRemoveConfirmed(DialogInterface dialog, int whichButton) {
        // Ignores which button was pressed and posts the request with the profile's id and handle.
        org.greenrobot.eventbus.EventBus.getDefault().post(new RemoveFromSearchRequestEvent(currentProfileId, matchProfile.getSummary().getHandle()));
    }

    // Block profile
    public void onBlockClicked() {
        Logger.d(TAG, "onBlockClicked");
        if (matchProfile == null) return;

        // Unblocking posts at once; blocking first asks for confirmation, and onBlockConfirmed
        // posts the request.
        if (matchProfile.isBlocked()) {
            unblockPending = true;
            org.greenrobot.eventbus.EventBus.getDefault().post(new UnblockFromContactRequestEvent(currentProfileId));
        } else {
            blockPending = true;
            DialogHelper.showConfirmDialog(
                    getContext(),
                    String.format(getString(R.string.dlg_msg_confirm_block_from_contact), matchProfile.getSummary().getHandle()),
                    null,
                    null,
                    this::onBlockConfirmed);
        }
    }

    private void onBlockConfirmed(DialogInterface dialog, int whichButton) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new BlockFromContactRequestEvent(currentProfileId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemoveFromSearchResponseEvent event) {
        // Ignores the response when no profile is loaded or this fragment has no pending remove;
        // clearing the flag keeps a second response from being handled.
        if (matchProfile == null) return;
        if (!removePending) return;
        removePending = false;

        if (event.isSuccess()) {
            // Updates the local copy so the next menu shows the opposite title.
            matchProfile.setHiddenFromSearch(true);
            // The message is filled with the id reported by the response, not the handle the other
            // handlers use.
            Logger.d(TAG, String.format(getString(R.string.person_removed_from_search), event.getRemovedId()));
            Toast.makeText(getContext(), String.format(getString(R.string.person_removed_from_search), event.getRemovedId()), Toast.LENGTH_SHORT).show();

            // Sticky, so subscribers that register later still receive the latest
            // ProfileUpdateEvent.
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new ProfileUpdateEvent(true));
        } else {
            // On failure only a log is written; the profile's local flag keeps its old value.
            Logger.error(TAG, "Failed to remove from search");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RestoreToSearchResponseEvent event) {
        // Same gating as the remove response, using the restore flag.
        if (matchProfile == null) return;
        if (!restorePending) return;
        restorePending = false;

        if (event.isSuccess()) {
            matchProfile.setHiddenFromSearch(false);
            Logger.d(TAG, String.format(getString(R.string.person_restored_to_search), matchProfile.getSummary().getHandle()));
            Toast.makeText(getContext(), String.format(getString(R.string.person_restored_to_search), matchProfile.getSummary().getHandle()), Toast.LENGTH_SHORT).show();

            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new ProfileUpdateEvent(true));
        } else {
            Logger.error(TAG, "Failed to restore to search");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BlockFromContactResponseEvent event) {
        // Same gating as the remove response, using the block flag.
        if (matchProfile == null) return;
        if (!blockPending) return;
        blockPending = false;

        if (event.isSuccess()) {
            // Updates the local copy so the next menu offers unblock.
            matchProfile.setBlocked(true);
            Logger.d(TAG, String.format(getString(R.string.person_blocked_from_contact), matchProfile.getSummary().getHandle()));
            Toast.makeText(getContext(), String.format(getString(R.string.person_blocked_from_contact), matchProfile.getSummary().getHandle()), Toast.LENGTH_SHORT).show();

            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new ProfileUpdateEvent(true));
        } else {
            Logger.error(TAG, "Failed to block contact");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnblockFromContactResponseEvent event) {
        // Same gating as the remove response, using the unblock flag.
        if (matchProfile == null) return;
        if (!unblockPending) return;
        unblockPending = false;

        if (event.isSuccess()) {
            // Updates the local copy so the next menu offers block.
            matchProfile.setBlocked(false);
            Logger.d(TAG, String.format(getString(R.string.person_unblocked_from_contact), matchProfile.getSummary().getHandle()));
            Toast.makeText(getContext(), String.format(getString(R.string.person_unblocked_from_contact), matchProfile.getSummary().getHandle()), Toast.LENGTH_SHORT).show();

            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new ProfileUpdateEvent(true));
        } else {
            Logger.error(TAG, "Failed to unblock contact");
        }
    }
}
