/*
 * Shows one daily-match profile as a page inside a parent DailyMatchesFragment, chosen by the
 * "CUR_INDEX" position into the activity-scoped DailyMatchesViewModel list. onCreate picks the
 * list item and its user id, and onViewCreated calls onReady, which posts a ProfileRequestEvent.
 * The ProfileResponseEvent handler keeps the first returned profile, requests its photos and binds
 * the views, and the PhotosResponseEvent handler fills the photo pager. The like and pass buttons
 * show an overlay icon and then tell the parent to advance, and a like also posts a like request
 * if the user's visibility allows it. Menu actions post request events and set a flag, so that a
 * response handler acts only after this page has sent the matching request.
 */
package com.zentafen.matchlocal.flows.dailymatches;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.util.Pair;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zentafen.android.networklib.common.ProfileFormatter;
import com.zentafen.android.networklib.model.Photo;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.dailymatches.DailyMatchItem;
import com.zentafen.android.networklib.model.response.PhotosResponse;
import com.zentafen.android.networklib.model.response.ProfileResponse;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.events.BlockFromContactRequestEvent;
import com.zentafen.matchlocal.events.BlockFromContactResponseEvent;
import com.zentafen.matchlocal.events.DailyMatchesLikeOtherRequestEvent;
import com.zentafen.matchlocal.events.DailyMatchesLikeRequestEvent;
import com.zentafen.matchlocal.events.PhotosRequestEvent;
import com.zentafen.matchlocal.events.PhotosResponseEvent;
import com.zentafen.matchlocal.events.ProfileRequestEvent;
import com.zentafen.matchlocal.events.ProfileResponseEvent;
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
import com.zentafen.matchlocal.flows.profile.OnlineStatusImageView;
import com.zentafen.matchlocal.flows.profile.OwnWordsRecyclerAdapter;
import com.zentafen.matchlocal.flows.profile.PhotoClickEvent;
import com.zentafen.matchlocal.flows.profile.ProfileAboutMeView;
import com.zentafen.matchlocal.flows.profile.ProfileAboutMyDateView;
import com.zentafen.matchlocal.flows.profile.ProfileBucketListView;
import com.zentafen.matchlocal.flows.profile.ProfileInterestsView;
import com.zentafen.matchlocal.flows.profile.ProfilePhotosAdapter;
import com.zentafen.matchlocal.flows.profile.ReportConcernActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.util.AnswerLoader;
import com.zentafen.matchlocal.util.ButtonAnimator;
import com.zentafen.matchlocal.util.DialogHelper;
import com.zentafen.matchlocal.widget.ExpandableTextView;
import com.zentafen.swipe.R;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DailyProfileFragment extends BaseFragment {

  public static final String TAG = "DailyProfileFragment";

  @BindView(R.id.profile_description)
  ExpandableTextView mDescription;

  @BindView(R.id.profile_essay_container)
  ViewGroup mEssayContainer;

  @BindView(R.id.profile_ageHandle_container)
  ViewGroup mProfileAgeHandleContainer;

  @BindView(R.id.view_pager)
  ViewPager mPhotosViewPager;
  @BindView(R.id.indicator)
  TextView mIndicator;
  @BindView(R.id.field_profile_photo_indicator)
  ViewGroup mPhotoIndicatorContainer;

  /**
   * Shows the own-words pairs. onViewCreated gives it a layout manager and setupOwnWords gives it
   * an adapter.
   */
  @BindView(R.id.drop_shadow)
  RecyclerView mOwnWordsRecyclerViewPager;

  @BindView(R.id.profile_about_me)
  ProfileAboutMeView mProfileAboutMeView;

  @BindView(R.id.profile_bucket_list)
  ProfileBucketListView mProfileBucketListView;

  @BindView(R.id.profile_interests)
  ProfileInterestsView mProfileInterestsView;

  @BindView(R.id.profile_about_my_date)
  ProfileAboutMyDateView mProfileAboutMyDateView;

  @BindView(R.id.profile_handle)
  TextView mProfileHandle;

  @BindView(R.id.profile_age_city)
  TextView mProfileAgeCity;

  @BindView(R.id.profile_activestatusIcon)
  OnlineStatusImageView mProfileOnlineStatusIcon;

  @BindView(R.id.profile_essay_title)
  TextView mProfileEssayTitle;

  @BindView(R.id.nested_scroll_view)
  NestedScrollView mNestedScrollView;

  @BindView(R.id.match_score)
  TextView mMatchScore;

  @BindView(R.id.like)
  FloatingActionButton mLikeButton;

  @BindView(R.id.dislike)
  FloatingActionButton mDislikeButton;

  @BindView(R.id.badge_layout)
  RelativeLayout mDailyMatchesBadgeLayout;

  @BindView(R.id.daily_matches_count_container)
  View mDailyMatchesCountContainer;

  @BindView(R.id.daily_matches_count)
  TextView mDailyMatchesCount;

  @BindView(R.id.match_progress_bar)
  ProgressBar mProgressBar;

  /**
   * Overlay icon that shows the pass or like drawable after a tap. The only shown path that hides
   * it again is the hidden-profile branch of handleLikeAction.
   */
  @BindView(R.id.likeDislikeIcon)
  AppCompatImageView likeDisliked;

  @BindView(R.id.more_options)
  View mMoreOptions;

  /**
   * Like animation. Its end, not the tap itself, triggers handleLikeAction.
   */
  @BindView(R.id.like_animation)
  LottieAnimationView mFabLikeAnimationView;

  @Inject
  ViewModelProvider.Factory viewModelFactory;
  /**
   * Set in onCreate from the activity's ViewModelProvider, so every sibling page shares the same
   * match list, current index and total count.
   */
  DailyMatchesViewModel landingViewModel;

  /**
   * Null until a matching ProfileResponseEvent arrives. The menu actions and response handlers
   * return early while it is null.
   */
  private Profile profile;
  /**
   * Null until a matching PhotosResponseEvent arrives. findPhotoIndex treats null as no photos.
   */
  private ArrayList<Photo> photos;

  /**
   * Position of this page's item in the view model list. It is compared with the view model's
   * current index, so only the page that is currently shown reacts to the visibility and message
   * events.
   */
  private int currentIndex;
  /**
   * Item at currentIndex. It stays null when the list was empty in onCreate, and then
   * onViewCreated never calls onReady.
   */
  private DailyMatchItem dailyMatch;
  private DailyMatchMessageDialog dialog;
  /**
   * User id of dailyMatch. ProfileResponseEvent handling ignores every response whose username
   * differs from it.
   */
  private String profileId;
  /**
   * Kept so that showUnhideProfileDialog does not open a second dialog while one is already
   * showing.
   */
  private AlertDialog unhideDialog;

  /**
   * These four flags are set when this page sends a request. Each response handler acts only while
   * its flag is set and then clears it. onMoreOptionsClicked clears all four each time the menu
   * opens.
   */
  private boolean blockRequested = false;
  private boolean unblockRequested = false;
  private boolean removeRequested = false;
  private boolean restoreRequested = false;

  /**
   * Keeps the photo indicator in "current/total" form. The position starts at 0, so selecting
   * position 2 of 5 photos shows "3/5".
   */
  private ViewPager.OnPageChangeListener photoPageChangeListener = new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      // NO OP
    }

    @Override
    public void onPageSelected(int position) {
      PagerAdapter adapter = mPhotosViewPager.getAdapter();
      if (adapter != null) {
        mIndicator.setText(String.format("%d/%d", (position + 1), adapter.getCount()));
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      // NO OP
    }
  };

  @OnClick(R.id.dislike)
  void onDisliked(View buttonView) {

    // Disabling the button for 1000 ms stops repeated taps from advancing the parent more than
    // once.
    buttonView.setEnabled(false);
    buttonView.postDelayed(() -> reenableDislikeView(buttonView), 1000L);

    ButtonAnimator.animateButton(mDislikeButton);

    likeDisliked.setImageResource(R.drawable.ic_pass);
    // The transition must begin before the visibility change so that the change is animated.
    TransitionManager.beginDelayedTransition((ViewGroup) likeDisliked.getParent());
    likeDisliked.setVisibility(View.VISIBLE);
    // The 400 ms delay lets the pass icon show before the parent moves to the next page.
    new Handler().postDelayed(this::notifyDailyMatchPassed, 400L);
  }

  private static void reenableDislikeView(View buttonView) {
    buttonView.setEnabled(true);
  }

  private void notifyDailyMatchPassed() {
    // Assumes the parent is a DailyMatchesFragment. Nothing happens when this fragment has no
    // parent.
    DailyMatchesFragment f = (DailyMatchesFragment) getParentFragment();
    if (f != null) {
      f.onAdvanceEvent(new DailyMatchesFragment.DailyMatchesAdvanceEvent(false));
    }
  }

  @OnClick(R.id.like)
  void onLiked(View buttonView) {

    buttonView.setEnabled(false);
    buttonView.postDelayed(() -> reenableLikeView(buttonView), 1000L);

    buttonView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

    likeDisliked.setImageResource(R.drawable.ic_like);
    TransitionManager.beginDelayedTransition((ViewGroup) likeDisliked.getParent());
    likeDisliked.setVisibility(View.VISIBLE);

    mFabLikeAnimationView.setVisibility(View.VISIBLE);
    mFabLikeAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {
        // NO OP
      }

      @Override
      public void onAnimationEnd(Animator animator) {
        // The listener removes itself. Otherwise every earlier tap's listener would stay attached
        // and run handleLikeAction again on the next play.
        mFabLikeAnimationView.removeAnimatorListener(this);
        mFabLikeAnimationView.setVisibility(View.GONE);
        handleLikeAction();
      }

      @Override
      public void onAnimationCancel(Animator animator) {
        // NO OP
      }

      @Override
      public void onAnimationRepeat(Animator animator) {
        // NO OP
      }
    });
    mFabLikeAnimationView.playAnimation();
  }

  private static void reenableLikeView(View buttonView) {
    buttonView.setEnabled(true);
  }

  private void handleLikeAction() {
    // The local variable reads the item at the view model's current index, not this page's
    // dailyMatch field.
    DailyMatchItem dailyMatch = landingViewModel.getDailyMatches().getValue()
        .get(landingViewModel.getCurrentIndex().getValue());
    // If onboarding starts instead, no like is sent, the parent does not advance and the like icon
    // stays shown.
    if (OnboardingFiles.startOnboardingIfNeverSubmitted(getContext())) {
      return;
    }

    // Visibility 0 opens the unhide dialog, hides the icon, sends nothing and does not advance.
    // Values 1 and 2 fill the like button and send the like. Any other value does nothing.
    switch (AppPreferences.getUserVisibility()) {
      case 0:
        // The own profile has to be unhidden before a like is sent
        showUnhideProfileDialog();
        likeDisliked.setVisibility(View.GONE);
        break;
      case 1:
      case 2:
        mLikeButton.setImageResource(R.drawable.ic_like_f);
        sendLikeRequest(dailyMatch);
        break;
      default:
        break;
    }
  }

  private void sendLikeRequest(DailyMatchItem dailyMatch) {
    // An item of type 1 posts DailyMatchesLikeRequestEvent. Every other type posts
    // DailyMatchesLikeOtherRequestEvent. The parent then advances with true in both cases.
    if (1 == dailyMatch.getType()) {
      EventBus.getDefault().post(new DailyMatchesLikeRequestEvent(dailyMatch.getUserId()));
    } else {
      EventBus.getDefault().post(new DailyMatchesLikeOtherRequestEvent(dailyMatch.getUserId()));
    }
    DailyMatchesFragment f = (DailyMatchesFragment) getParentFragment();
    if (f != null) {
      f.onAdvanceEvent(new DailyMatchesFragment.DailyMatchesAdvanceEvent(true));
    }
  }

  private void showUnhideProfileDialog() {

    // A new dialog, and its analytics view event, are created only when none exists or the
    // previous one is no longer showing.
    if (unhideDialog == null || !unhideDialog.isShowing()) {
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.UnhideProfileAlert);
      // Both buttons share one listener, which tells them apart by the button constant.
      DialogInterface.OnClickListener unhideDialogClickListener = (dialog, which) ->
          onUnhideDialogClicked(dialog, which);

      builder.setTitle("");
      builder.setMessage(getString(R.string.unhide_your_profile_message));
      builder.setPositiveButton(getString(R.string.unhide), unhideDialogClickListener);
      builder.setNegativeButton(getString(R.string.not_now), unhideDialogClickListener);
      builder.setOnDismissListener((dialog) -> onDialogDismissed(dialog));

      unhideDialog = builder.create();
      unhideDialog.show();

      Analytics.trackView("_UNHIDE_PROFILE_POPUP_VIEWED");
    }
  }

  private static void onDialogDismissed(DialogInterface dialog) {
    // NO OP
  }

  private static void onUnhideDialogClicked(DialogInterface dialog, int which) {
    // "Not now" only records the tap. "Unhide" also posts a ProfileVisibilityRequestEvent for the
    // current user's member id, and the reply is handled by the ProfileVisibilityResponseEvent
    // handler below. Other button values do nothing.
    if (which == DialogInterface.BUTTON_NEGATIVE) {
      Analytics.trackClick("_UNHIDE_PROFILE_NOTNOW_TAPPED");
    } else if (which == DialogInterface.BUTTON_POSITIVE) {
      Analytics.trackClick("_UNHIDE_PROFILE_UNHIDENOW_TAPPED");
      EventBus.getDefault().post(
          new ProfileVisibilityRequestEvent(AppPreferences.getCurrentUserProfile().getMemberId(), false, 1));
    }
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

    return createView(inflater, container, R.layout.fragment_daily_profile);
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null && bundle.containsKey("CUR_INDEX")) {
      currentIndex = bundle.getInt("CUR_INDEX");
      Logger.d(TAG, "DailyProfileFragment.onCreate() startBundle not null: mCurrentIndex: " + currentIndex);
    } else if (savedInstanceState != null) {
      currentIndex = savedInstanceState.getInt("CUR_INDEX");
      Logger.d(TAG, "DailyProfileFragment.onCreate() savedInstanceState not null: mCurrentIndex: " + currentIndex);
    }
    // Needs viewModelFactory, which onAttach injects before onCreate runs.
    landingViewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(DailyMatchesViewModel.class);


    List<DailyMatchItem> profileList = landingViewModel.getDailyMatches().getValue();
    if (profileList != null && profileList.size() > 0) {
      Logger.d(TAG, "DailyProfileFragment.onCreate profileList > 0 mCurrentIndex: " + currentIndex);
      // Assumes currentIndex is within the list whenever the list is not empty.
      dailyMatch = landingViewModel.getDailyMatches().getValue().get(currentIndex);
      profileId = dailyMatch.getUserId();
    } else {
      Logger.d(TAG, "DailyProfileFragment.onCreate profileList == null || size: 0");
    }
  }

  @Override
  public void onAttach(Context context) {
    // Injection happens before super.onAttach so the factory is ready for onCreate.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {

    super.onViewCreated(view, savedInstanceState);
    RecyclerView.LayoutManager llm = new LinearLayoutManager(getContext());
    // Auto-measure and disabled nested scrolling let the list take its full content height and
    // scroll with the NestedScrollView that contains it.
    llm.setAutoMeasureEnabled(true);
    mOwnWordsRecyclerViewPager.setLayoutManager(llm);
    mOwnWordsRecyclerViewPager.setNestedScrollingEnabled(false);

    Bundle args = getArguments();
    // Reread from the arguments here, replacing any value restored in onCreate. A missing key
    // gives 0.
    currentIndex = args.getInt("CUR_INDEX", 0);

    if (profileId != null && dailyMatch != null) {
      // The page the user can see requests its profile at once. Pages that are not visible request
      // theirs one second later.
      if (getUserVisibleHint()) {
        onReady();
      } else {
        new Handler().postDelayed(this::onReady, 1000);
      }
    }
  }


  private void setupPhotos() {
    // With no photos the whole indicator container is hidden. Otherwise the pager gets the photos
    // and the indicator starts at the current item, for example "1/4" for item 0 of 4 photos.
    if (photos == null || photos.size() == 0) {
      mPhotoIndicatorContainer.setVisibility(View.GONE);
    } else {
      mPhotoIndicatorContainer.setVisibility(View.VISIBLE);
      mPhotosViewPager.setAdapter(new ProfilePhotosAdapter(getContext(), photos, false));
      mPhotosViewPager.addOnPageChangeListener(photoPageChangeListener);
      mPhotoIndicatorContainer.setVisibility(View.VISIBLE);
      mIndicator.setText(String.format("%d/%d", (mPhotosViewPager.getCurrentItem() + 1), photos.size()));
    }
  }

  private void setupOwnWords() {
    ArrayList<Pair<String, String>> ownWords = ProfileFormatter.buildOwnWordsList(profile, getContext());
    // With an empty list, the recycler keeps the visibility it has in the layout.
    if (!ownWords.isEmpty()) {
      mOwnWordsRecyclerViewPager.setVisibility(View.VISIBLE);
      mOwnWordsRecyclerViewPager.setAdapter(new OwnWordsRecyclerAdapter(ownWords));
    }
  }

  private void bindProfileContent() {

    // Until photos load, the indicator shows only the photo count. setupPhotos later replaces it
    // with "current/total".
    mIndicator.setText(String.format("%d", profile.getPhotoCount()));
    // The user's own profile gets the "my" title. "Male" gets "his", and any other gender,
    // including null, gets "her".
    if (profile.getMemberId() == CurrentUser.getNumericProfileId()) {
      mProfileEssayTitle.setText(getString(R.string.my_summary));
    } else {
      if ("Male".equals(profile.getGender())) {
        mProfileEssayTitle.setText(getString(R.string.his_summary));
      } else {
        mProfileEssayTitle.setText(getString(R.string.her_summary));
      }
    }

    mProfileAboutMeView.setProfile(getActivity(), profile, (dailyMatch.getType() == 1));
    mProfileBucketListView.setProfile(getActivity(), profile);
    mProfileInterestsView.setProfile(getActivity(), profile, getFragmentManager(), false);
    mProfileAboutMyDateView.setProfile(getActivity(), profile);

    String target = profile.getHandle();
    if (!TextUtils.isEmpty(target)) {
      mProfileHandle.setText(target);
    }

    // The region is preferred, then the country, and otherwise the city alone. For example, age 30
    // with a city and region gives "30 • city, region".
    if (!TextUtils.isEmpty(profile.getRegion())) {
      mProfileAgeCity.setText(String.format("%d • %s, %s", profile.getAge(), profile.getCity(), profile.getRegion()));
    } else if (!TextUtils.isEmpty(profile.getCountry())) {
      mProfileAgeCity.setText(String.format("%d • %s, %s", profile.getAge(), profile.getCity(), profile.getCountry()));
    } else {
      mProfileAgeCity.setText(String.format("%d • %s", profile.getAge(), profile.getCity()));
    }

    mProfileAgeHandleContainer.setVisibility(View.VISIBLE);
    updateOnlineStatus(mProfileOnlineStatusIcon, profile.getOnlineStatus());

    setupOwnWords();

    String essay = profile.getEssay();
    if (!TextUtils.isEmpty(essay)) {
      mDescription.setText(essay);
      mEssayContainer.setVisibility(View.VISIBLE);
    }
    Log.d(TAG, "setProfileContent: " + isVisible() + " mCurrentIndex: " + currentIndex);
    // A match percentage of 87 shows "87%" and sets the progress to 87.
    mMatchScore.setText(String.valueOf(profile.getMatchPercentage()) + "%");
    mProgressBar.setProgress(profile.getMatchPercentage());

    // Only type 1 items show the badge and the position count. The count is 1-based, so
    // currentIndex 2 of a total of 10 shows 3 and 10 through the x_by_y string.
    if (1 == dailyMatch.getType()) {
      mDailyMatchesBadgeLayout.setVisibility(View.VISIBLE);
      mDailyMatchesCountContainer.setVisibility(View.VISIBLE);
      mDailyMatchesCount.setText(getString(R.string.x_by_y, currentIndex + 1,
          landingViewModel.getTotalCount().getValue()));
    } else {
      mDailyMatchesCountContainer.setVisibility(View.GONE);
      mDailyMatchesBadgeLayout.setVisibility(View.GONE);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(ProfileVisibilityResponseEvent event) {
    // Every live page receives this event. The index check lets only the current page store the
    // visibility and call refresh.
    if (currentIndex == landingViewModel.getCurrentIndex().getValue() && event != null) {
      AppPreferences.setUserVisibility(event.getVisibility());
      landingViewModel.refresh();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void showDailyMessageDialogEvent(DailyMessageEvent event) {
    // A dialog opens only if the profile is loaded and belongs to the event's user, this page is
    // the current one, and no message dialog is already showing.
    if (this.profile != null && this.profile.getUserId().equals(event.getUserId())
        && currentIndex == landingViewModel.getCurrentIndex().getValue() && !isDialogShowing()) {
      dialog = DailyMatchMessageDialog.newInstance(this.profile,
          1 == this.dailyMatch.getType());
      dialog.show(getFragmentManager(), "DailyMessages");
    }
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    Logger.d(TAG, "DailyProfileFragment.onSaveInstanceState() : saving mCurrentIndex: " + currentIndex);
    // Uses the same key as the arguments, so onCreate can read the index from either source.
    savedInstanceState.putInt("CUR_INDEX", currentIndex);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(PhotosResponseEvent event) {

    // Responses are ignored until the profile is loaded or when the request id does not match it.
    // A null result leaves the photos unchanged.
    if (profile != null && AnswerLoader.matches(event.getRequestId(), profile.getUserId())) {
      if (event.getResult() != null) {
        photos = ((PhotosResponse) event.getResult()).getPhotos();
        setupPhotos();
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(ProfileResponseEvent event) {

    // Every page receives every profile response. Only the response for this page's user id is
    // used.
    if (profileId == null || event.getUsername() == null || !event.getUsername().equals(profileId)) {
      return;
    }

    ProfileResponse profileResponse = ((ProfileResponse) event.getResult());
    if (profileResponse != null && profileResponse.getProfiles() != null && profileResponse.getProfiles().size() > 0) {
      // The profile is set before photos are requested, because the photos handler ignores
      // responses while profile is null.
      profile = profileResponse.getProfiles().get(0);
      EventBus.getDefault().post(new PhotosRequestEvent(profile.getUserId()));
      bindProfileContent();
    }
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(PhotoClickEvent event) {

    // A photo id that is not found gives -1, and no gallery opens. Without loaded photos
    // findPhotoIndex also gives -1.
    int index = findPhotoIndex(event.getPhotoId());
    if (index != -1) {
      Bundle extras = new Bundle();
      extras.putSerializable(
          "PROFILE",
          new GalleryProfile(profile.getHandle(), profile.getUserId(), profile.getPrimaryPhotoUrl()));
      extras.putSerializable("PHOTOS", photos);
      extras.putInt("SELECTED_INDEX", index);

      Intent intent = new Intent(getContext(), GalleryActivity.class);
      intent.putExtras(extras);

      startActivityForResult(intent, 700);
    }
  }

  /**
   * Linear search that returns the first position whose photo id equals the clicked id, or -1.
   */
  private int findPhotoIndex(String clickedPhotoId) {

    int index = -1;

    for (int pos = 0; photos != null && pos < photos.size(); pos++) {
      if (photos.get(pos).getPhotoId().equals(clickedPhotoId)) {
        return pos;
      }
    }
    return index;
  }

  @Override
  public void onReady() {
    EventBus.getDefault().post(new ProfileRequestEvent(profileId));
  }

  private void updateOnlineStatus(ImageView onlineStatusImageView, String strOnlineStatus) {
    // Being active now, taken from the daily match item, wins over the status text. Otherwise only
    // the four exact "Active within" strings show the recently-active icon, and any other text,
    // including null, hides the icon.
    if (dailyMatch.isActiveNow()) {
      onlineStatusImageView.setVisibility(View.VISIBLE);
      onlineStatusImageView.setImageResource(R.drawable.ic_active);
    } else if ("Active within 1 hour".equals(strOnlineStatus)
        || "Active within 24 hours".equals(strOnlineStatus)
        || "Active within 3 days".equals(strOnlineStatus)
        || "Active within 5 days".equals(strOnlineStatus)) {
      onlineStatusImageView.setVisibility(View.VISIBLE);
      onlineStatusImageView.setImageResource(R.drawable.ic_recentlyactive);
    } else {
      onlineStatusImageView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onPause() {
    // Dismisses the message dialog so it does not stay open when this page pauses.
    if (isDialogShowing()) {
      dialog.dismiss();
    }
    super.onPause();
  }

  private boolean isDialogShowing() {
    // getDialog is null before the dialog fragment has created its dialog, so both checks are
    // needed before isShowing.
    return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
  }

  @OnClick(R.id.more_options)
  void onMoreOptionsClicked(View view) {
    // The menu titles are set after show, based on the profile's current removed and blocked
    // state. These titles are what onMenuItemSelected compares against.
    PopupMenu popup = new PopupMenu(getContext(), view);
    popup.getMenuInflater().inflate(R.menu.menu_profile, popup.getMenu());
    popup.setOnMenuItemClickListener(this::onMenuItemSelected);
    popup.show();
    MenuItem removeMenuItem = popup.getMenu().findItem(R.id.action_remove_from_search);
    removeMenuItem.setTitle(getString(profile != null && profile.isRemovedFromSearch()
        ? R.string.restore_to_search : R.string.remove_from_search));
    MenuItem blockMenuItem = popup.getMenu().findItem(R.id.action_block);
    blockMenuItem.setTitle(getString(profile != null && profile.isBlocked() ? R.string.unblock : R.string.block));
    // Opening the menu cancels any pending request flags, so a response to an earlier request is
    // ignored after the menu is reopened.
    removeRequested = false;
    unblockRequested = false;
    blockRequested = false;
    restoreRequested = false;
  }

  private boolean onMenuItemSelected(MenuItem item) {
    // The menu action is chosen by comparing title text. Remove and restore both go to
    // onRemoveFromSearchClicked, and block and unblock both go to onBlockClicked, and those
    // methods check the profile state again. The item is always reported as handled.
    String menuItemTitle = item.getTitle().toString();
    if (getString(R.string.report).equals(menuItemTitle)) {
      onReportClicked();
    } else if (getString(R.string.remove_from_search).equals(menuItemTitle)) {
      onRemoveFromSearchClicked();
    } else if (getString(R.string.restore_to_search).equals(menuItemTitle)) {
      onRemoveFromSearchClicked();
    } else if (getString(R.string.block).equals(menuItemTitle)) {
      onBlockClicked();
    } else if (getString(R.string.unblock).equals(menuItemTitle)) {
      onBlockClicked();
    }
    return true;
  }

  public void onReportClicked() {
    Logger.d(TAG, "onReportClicked");

    // Does nothing until the profile is loaded.
    if (profile == null) {
      return;
    }
    ReportConcernActivity.start(getActivity(), profile.getUserId(), profile.getHandle(), 0);
  }

  public void onRemoveFromSearchClicked() {
    Logger.d(TAG, "onRemoveClicked");

    if (profile == null) {
      return;
    }
    // Non-premium users are sent to the subscription screen and no flag is set. For premium users,
    // restore is posted at once, while remove first asks for confirmation. The remove flag is set
    // before the dialog, so it stays set if the user declines, until the menu is next opened.
    if (CurrentUser.isPremium()) {
      if (profile.isRemovedFromSearch()) {
        restoreRequested = true;
        EventBus.getDefault().post(new RestoreToSearchRequestEvent(profile.getUserId()));
      } else {
        removeRequested = true;
        DialogHelper.showConfirmDialog(getContext(),
            String.format(getString(R.string.dlg_msg_confirm_remove_from_search), profile.getHandle()), null,
            null, (dialog, which) -> onRemoveConfirmed(dialog, which));
      }

    } else {
      Intent upsellIntent = new Intent(getContext(), SubscriptionActivity.class);
      startActivity(upsellIntent);
    }
  }

  private void onRemoveConfirmed(DialogInterface dialog, int which) {
    // The handle is sent along, and the response handler shows the event's handle in its toast.
    EventBus.getDefault().post(new RemoveFromSearchRequestEvent(profile.getUserId(), profile.getHandle()));
  }

  public void onBlockClicked() {
    Logger.d(TAG, "onBlockClicked");

    if (profile == null) {
      return;
    }

    // Unlike remove and restore, block has no premium check. Unblock posts at once, while block
    // waits for confirmation, with its flag set before the dialog.
    if (profile.isBlocked()) {
      unblockRequested = true;
      EventBus.getDefault().post(new UnblockFromContactRequestEvent(profile.getUserId()));
    } else {
      blockRequested = true;
      DialogHelper.showConfirmDialog(getContext(),
          String.format(getString(R.string.dlg_msg_confirm_block_from_contact), profile.getHandle()), null,
          null, (dialog, which) -> onBlockConfirmed(dialog, which));
    }
  }

  private void onBlockConfirmed(DialogInterface dialog, int which) {
    EventBus.getDefault().post(new BlockFromContactRequestEvent(profile.getUserId()));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(RemoveFromSearchResponseEvent event) {
    // The flag is cleared before the result is checked, so one request handles at most one
    // response. On success, the local profile is updated so the next menu shows "restore", a toast
    // is shown, and a sticky ProfileUpdateEvent is posted. A failure is only logged.
    if (profile == null) {
      return;
    }

    if (!removeRequested) {
      return;
    }

    removeRequested = false;
    if (event.isSuccess()) {
      profile.setRemovedFromSearch(true);
      Logger.d(TAG, String.format(getString(R.string.person_removed_from_search), event.getHandle()));
      Toast.makeText(getContext()
          , String.format(getString(R.string.person_removed_from_search), event.getHandle()), Toast.LENGTH_SHORT)
          .show();
      EventBus.getDefault().postSticky(new ProfileUpdateEvent(true));
    } else {
      Logger.e(TAG, "Failed to remove from search");
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(RestoreToSearchResponseEvent event) {
    // Same pattern as the remove handler, but the toast uses the profile's handle, and success
    // marks the profile as back in search.
    if (profile == null) {
      return;
    }

    if (!restoreRequested) {
      return;
    }

    restoreRequested = false;
    if (event.isSuccess()) {
      profile.setRemovedFromSearch(false);
      Logger.d(TAG, String.format(getString(R.string.person_restored_to_search), profile.getHandle()));
      Toast.makeText(getContext()
          , String.format(getString(R.string.person_restored_to_search), profile.getHandle()), Toast.LENGTH_SHORT)
          .show();
      EventBus.getDefault().postSticky(new ProfileUpdateEvent(true));
    } else {
      Logger.e(TAG, "Failed to restore to search");
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(BlockFromContactResponseEvent event) {
    // Same pattern. Success marks the profile blocked, so the next menu offers unblock.
    if (profile == null) {
      return;
    }

    if (!blockRequested) {
      return;
    }

    blockRequested = false;
    if (event.isSuccess()) {
      profile.setBlocked(true);
      Logger.d(TAG, String.format(getString(R.string.person_blocked_from_contact), profile.getHandle()));
      Toast.makeText(getContext()
          , String.format(getString(R.string.person_blocked_from_contact), profile.getHandle()), Toast.LENGTH_SHORT)
          .show();
      EventBus.getDefault().postSticky(new ProfileUpdateEvent(true));
    } else {
      Logger.e(TAG, "Failed to block contact");
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(UnblockFromContactResponseEvent event) {
    // Same pattern. Success clears the blocked state, so the next menu offers block again.
    if (profile == null) {
      return;
    }

    if (!unblockRequested) {
      return;
    }

    unblockRequested = false;
    if (event.isSuccess()) {
      profile.setBlocked(false);
      Logger.d(TAG, String.format(getString(R.string.person_unblocked_from_contact), profile.getHandle()));
      Toast.makeText(getContext()
          , String.format(getString(R.string.person_unblocked_from_contact), profile.getHandle()), Toast.LENGTH_SHORT)
          .show();
      EventBus.getDefault().postSticky(new ProfileUpdateEvent(true));
    } else {
      Logger.e(TAG, "Failed to unblock contact");
    }
  }

}
