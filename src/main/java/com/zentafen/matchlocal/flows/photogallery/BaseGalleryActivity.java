/*
 * Shows a profile's photos either as a full-screen pager or as a grid, switching between them and
 * sharing selectedIndex as the current position. A subclass fills profile, photos, selectedIndex
 * and hideLikeAndComment in loadFromIntent during onCreate, then calls getOrCreateDialog to build
 * both adapters and the title from those fields. Photo actions arrive through the PhotoListener
 * and GridItemListener callbacks and are posted as request events on the default EventBus. The
 * matching response events are handled on the main thread to update the UI and the stored profile.
 * Other screens are told through sticky ProfileChangedEvent posts.
 */
package com.zentafen.matchlocal.flows.photogallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zentafen.android.networklib.model.SearchProfile;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.Photo;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.analytics.LikeOptions;
import com.zentafen.matchlocal.utils.LoopCelebrationHelper;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.events.AddOrEditPhotoCaptionResponseEvent;
import com.zentafen.matchlocal.events.CommentOnPhotoRequestEvent;
import com.zentafen.matchlocal.events.CommentOnPhotoResponseEvent;
import com.zentafen.matchlocal.events.DeletePhotoCaptionRequestEvent;
import com.zentafen.matchlocal.events.DeletePhotoCaptionResponseEvent;
import com.zentafen.matchlocal.events.DeletePhotoRequestEvent;
import com.zentafen.matchlocal.events.DeletePhotoResponseEvent;
import com.zentafen.matchlocal.events.LikeUserRequestEvent;
import com.zentafen.matchlocal.events.LikeUserResponseEvent;
import com.zentafen.matchlocal.events.ProfileChangedEvent;
import com.zentafen.matchlocal.events.SetPrimaryPhotoRequestEvent;
import com.zentafen.matchlocal.events.SetPrimaryPhotoResponseEvent;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.matchlocal.widget.ViewPagerWithSafeZoom;
import com.zentafen.swipe.R;

import io.realm.Realm;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseGalleryActivity extends BaseActivity
        implements PhotoFragment.PhotoListener, PhotosGridAdapter.GridItemListener {
    private static final String TAG = "BaseGalleryActivity";

    @BindView(R.id.match_toolbar)
    Toolbar mMatchToolbar;
    @BindView(R.id.viewpager)
    ViewPagerWithSafeZoom mViewPager;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Set by the subclass before getOrCreateDialog. updateTitle and both adapters read these
     * without null checks.
     */
    protected GalleryProfile profile;
    protected ArrayList<Photo> photos;
    /**
     * Index of the photo shown in the pager. -1 means none was requested, and the page listener
     * keeps it current after setup.
     */
    protected int selectedIndex = -1;
    /**
     * Returned to the caller as IS_USER_LIKED when the gallery closes from the pager.
     */
    protected boolean userLiked;
    protected boolean hideLikeAndComment = false;
    private PhotoPagerAdapter pagerAdapter;
    /**
     * Holds a comment while a non-premium user visits the subscription screen. Only the latest one
     * is kept.
     */
    private CommentOnPhotoRequestEvent pendingComment = null;
    /**
     * The photo named in the set-primary request, held until the response arrives.
     */
    private Photo pendingPrimaryPhoto = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentAndBind(R.layout.activity_gallery);
        setSupportActionBar(mMatchToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Runs after binding, so the subclass can build views from inside loadFromIntent.
        loadFromIntent(savedInstanceState);
    }

    abstract void loadFromIntent(Bundle savedInstanceState);

    /**
     * Rebuilds the pager, grid and title from the current fields. It runs again after the primary
     * photo is moved to the front.
     */
    protected void getOrCreateDialog() {
        setupViewPager();
        setupGrid();
        updateTitle();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (profile != null) {
            // Saved under the same keys that GalleryActivity reads from its launching intent.
            outState.putSerializable("PROFILE", profile);
        }
        if (photos != null) {
            outState.putSerializable("PHOTOS", photos);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackScreen("_GalleryScreen");

        // Premium status is checked again each time the screen returns, so a comment written
        // before subscribing is sent once, after the subscription is active.
        if (pendingComment != null && CurrentUser.isPremium()) {
            Toast.makeText(this, getString(R.string.your_photo_comment_is_on_its_way), Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(pendingComment);
            pendingComment = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the grid returns to the pager at selectedIndex instead of leaving. Back from
        // the pager closes with the like result.
        if (mRecyclerView.getVisibility() == View.VISIBLE) {
            onGridItemClicked(selectedIndex);
        } else {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("IS_USER_LIKED", userLiked);
            setResult(RESULT_OK, returnIntent);
            closeGallery();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The grid action appears only in pager mode with more than one photo. showGrid and
        // onGridItemClicked call invalidateOptionsMenu so this is evaluated again after each
        // switch.
        if (mViewPager != null && mViewPager.getVisibility() == View.VISIBLE && photos != null) {
            if (photos.size() > 1) {
                getMenuInflater().inflate(R.menu.menu_gallery, menu);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up behaves like Back, including the return from the grid to the pager.
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_show_grid:
                showGrid();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void closeGallery() {
        Analytics.trackScreenExit();
        finish();
    }

    public void showGrid() {
        Logger.debug(TAG, "onShowGridClicked");
        mRecyclerView.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.GONE);
        // The grid opens scrolled to the photo last shown in the pager.
        mRecyclerView.scrollToPosition(selectedIndex);
        invalidateOptionsMenu();
        updateTitle();
    }

    @Override
    public void onGridItemClicked(int index) {
        Logger.debug(TAG, "onGridItemClicked: " + index);
        mRecyclerView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        // Jumps without animation. selectedIndex follows through onPageSelected when the page
        // actually changes.
        mViewPager.setCurrentItem(index, false);
        invalidateOptionsMenu();
        updateTitle();
    }

    private void updateTitle() {
        if (getSupportActionBar() != null) {
            if (mViewPager.getVisibility() == View.VISIBLE) {
                // In pager mode the title is a count starting at 1: index 2 of 5 photos is
                // formatted as 3 and 5 through photo_count. In grid mode the title is the
                // profile's display name.
                getSupportActionBar().setTitle(String.format(getString(R.string.photo_count), (selectedIndex + 1), photos.size()));
            } else {
                getSupportActionBar().setTitle(profile.getDisplayName());
            }
        }
    }

    private void setupViewPager() {
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), photos, profile, this, hideLikeAndComment);
        mViewPager.setAdapter(pagerAdapter);

        // An out-of-range index, including -1, leaves the pager on its first page.
        if (selectedIndex >= 0 && selectedIndex < photos.size()) {
            mViewPager.setCurrentItem(selectedIndex);
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // nothing to do
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the shared index in step with swipes, so the title, the grid scroll and
                // Back all use the visible photo.
                selectedIndex = position;
                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // nothing to do
            }
        });
    }

    private void setupGrid() {
        mRecyclerView.setHasFixedSize(false);

        GridLayoutManager mLayoutManager =
                new GridLayoutManager(this, getResources().getInteger(R.integer.numberOfViewMeColumns));
        mRecyclerView.setLayoutManager(mLayoutManager);

        PhotosGridAdapter adapter = new PhotosGridAdapter(this, this, photos, profile);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onSetPrimary(Photo photo) {
        // The photo is held until the response arrives. The locally stored profile is changed
        // only when the request succeeds.
        pendingPrimaryPhoto = photo;
        EventBus.getDefault().post(new SetPrimaryPhotoRequestEvent(photo.getPhotoId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SetPrimaryPhotoResponseEvent event) {
        if (event.isSuccess()) {
            Toast.makeText(this, getString(R.string.primary_photo_changed), Toast.LENGTH_SHORT).show();
            if (pendingPrimaryPhoto != null) {
                Profile myProfile = AppPreferences.getProfile();
                myProfile.setPhotoUri(pendingPrimaryPhoto.getUri());
                myProfile.setPrimaryPhotoId(pendingPrimaryPhoto.getPhotoId());
                myProfile.setPrimaryPhotoUri(pendingPrimaryPhoto.getUri());
                AppPreferences.saveProfile(myProfile);
                pendingPrimaryPhoto = null;
            }
            // Sticky, so subscribers that register later still receive it.
            EventBus.getDefault().postSticky(new ProfileChangedEvent(true));

            String photoId = AppPreferences.getProfile().getPrimaryPhotoId();
            // Finds the new primary photo in the list. A photo already at index 0 stays in place
            // and nothing is rebuilt.
            for (Photo photo : photos) {
                if (photoId != null && photoId.equals(photo.getPhotoId())) {
                    int index = photos.indexOf(photo);
                    if (index > 0) {
                        // update flag for UI
                        Logger.debug(TAG, "Moving primary photo to first position: likes=" + photo.getLikeCount());
                        photo.setPrimary(true);
                        photos.get(0).setPrimary(false);

                        // move selected photo to first position
                        photos.remove(index);
                        // For example, a primary photo at index 3 is removed and inserted at 0,
                        // and photos 0 to 2 shift to 1 to 3. Both adapters are then rebuilt around
                        // index 0.
                        photos.add(0, photo);
                        selectedIndex = 0;
                        getOrCreateDialog();
                        // Returning at once is required because the list was changed inside the
                        // for-each loop. Continuing the loop would throw
                        // ConcurrentModificationException.
                        return;
                    }
                }
            }
        } else {
            // The held photo is dropped so a later response cannot apply it.
            pendingPrimaryPhoto = null;
            Logger.error(TAG, "Failed to set primary photo");
        }
    }

    @Override
    public void onDeletePhoto(Photo photo) {
        Profile myProfile = AppPreferences.getProfile();
        // Deleting the primary photo clears it from the stored profile before the request is sent,
        // not after the response. photo must be non-null because its id is read again below.
        if (myProfile != null && (photo != null && photo.getPhotoId().equals(myProfile.getPrimaryPhotoId()))) {
            // deleting the primary photo - update the profile
            myProfile.setPhotoUri((String) null);
            myProfile.setPrimaryPhotoId(null);
            myProfile.setPrimaryPhotoUri(null);
            AppPreferences.saveProfile(myProfile);
            AppPreferences.onPrimaryPhotoDeleted();
        }
        EventBus.getDefault().post(new DeletePhotoRequestEvent(photo.getPhotoId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeletePhotoResponseEvent event){
        if (event.isSuccess()) {
            Toast.makeText(this, getString(R.string.photo_deleted), Toast.LENGTH_SHORT).show();
            EventBus.getDefault().postSticky(new ProfileChangedEvent(true));
            // After a successful delete the gallery closes instead of rebuilding, since photos
            // still holds the removed photo.
            closeGallery();
        } else {
            Logger.error(TAG, "Failed to delete photo");
        }
    }

    @Override
    public void onPhotoLiked(Photo photo, boolean triggeredFromButton, GalleryProfile profile) {
        Analytics.trackEvent("_Gallery_PhotoLikeClicked");
        LoopCelebrationHelper.onLike();

        // The photo is marked liked locally in every case. The user-level like below runs only
        // when the call did not come from the button and the profile has a user id.
        photo.setLiked(true);
        // Opened for the cached lookup and closed at the end on every path through the method.
        Realm realm = Realm.getDefaultInstance();
        SearchProfile searchProfile = null;
        if (!triggeredFromButton && profile != null && profile.getUserId() != null) {
            EventBus.getDefault().post(new LikeUserRequestEvent(profile.getUserId(), LikeOptions.LikeSource.YES, LikeOptions.LikeScreen.PHOTOGALLERY));
            // The cached search profile for the same user is looked up so its like flag can be
            // cleared as well.
            searchProfile =
                    realm.where(SearchProfile.class).equalTo("userId", profile.getUserId()).findFirst();
            userLiked = true;
            // this.profile is the activity's own profile, not the parameter of the same name.
            this.profile.setCanSendUserLike(false);
        }

        if (searchProfile != null) {
            // Realm objects can be changed only inside a write transaction.
            realm.beginTransaction();
            searchProfile.setCanSendUserLike(false);
            realm.commitTransaction();
        }
        realm.close();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LikeUserResponseEvent event) {
        if (event.isSuccess()) {
            Logger.debug(TAG, "Photo liked");
            // Refreshes the pager pages so they show the new like state.
            pagerAdapter.notifyDataSetChanged();
            EventBus.getDefault().postSticky(new ProfileChangedEvent(true));
        } else {
            Logger.error(TAG, "Failed to like photo");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddOrEditPhotoCaptionResponseEvent event) {
        if (event.isSuccess()) {
            Logger.debug(TAG, "Photo caption updated");
            pagerAdapter.notifyDataSetChanged();
            EventBus.getDefault().postSticky(new ProfileChangedEvent(true));
        } else {
            Logger.error(TAG, "Failed to updated photo caption");
        }
    }

    @Override
    public void onDeleteCaption(DeletePhotoCaptionRequestEvent event) {
        Logger.debug(TAG, "onDeletePhotoCaption");
        // The caller's request event is posted unchanged. Its result arrives in the
        // DeletePhotoCaptionResponseEvent handler.
        EventBus.getDefault().post(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeletePhotoCaptionResponseEvent event) {
        if (event.isSuccess()) {
            Logger.debug(TAG, "Photo caption deleted");
            pagerAdapter.notifyDataSetChanged();
            EventBus.getDefault().postSticky(new ProfileChangedEvent(true));
        } else {
            Logger.error(TAG, "Failed to delete photo caption");
        }
    }

    @Override
    public void onCommentSent(String userId, String message, String locale) {
        Logger.debug(TAG, "onAddPhotoComment: " + userId + ", " + message + "," + locale);

        if (CurrentUser.isPremium()) {
            // Premium users send at once. Other users have the comment parked and are sent to the
            // subscription screen, and onResume finishes the send.
            EventBus.getDefault().post(new CommentOnPhotoRequestEvent(locale, userId, message, 2));
            Toast.makeText(this, getString(R.string.your_photo_comment_is_on_its_way), Toast.LENGTH_SHORT).show();
        } else {
            pendingComment = new CommentOnPhotoRequestEvent(locale, userId, message, 2);
            startActivity(new Intent(this, SubscriptionActivity.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommentOnPhotoResponseEvent event) {
        // Only logs; no UI change follows a comment response.
        if (event.isSuccess()) {
            Logger.debug(TAG, "Photo comment added successfully");
        } else {
            Logger.error(TAG, "Failed to add photo comment");
        }
    }
}
