package com.zentafen.matchlocal.flows.myprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.zentafen.android.networklib.model.UserProfile;
import com.zentafen.android.networklib.model.response.ApiResponse;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.events.ProfileG4RequestEvent;
import com.zentafen.matchlocal.events.ProfileG4ResponseEvent;
import com.zentafen.matchlocal.flows.editprofile.EditProfileActivity;
import com.zentafen.matchlocal.flows.profile.BaseProfileView;
import com.zentafen.matchlocal.flows.profile.ProfilePhotosAdapter;
import com.zentafen.swipe.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The signed-in member's own profile in the G4 layout: the profile (ProfileG4RequestEvent) shown
 * by BaseProfileView in MY_PROFILE mode, with its photos in a pager above it.
 */
public class MyProfileG4Activity extends BaseActivity {

    Toolbar mToolbar;
    ImageView mHeaderThumbnailImageView;
    TextView mHeaderHandleTextView;
    ViewGroup mMyProfileHeaderContainer;
    CoordinatorLayout mCoordinatorLayoutView;
    BaseProfileView mBaseProfileView;
    ViewPager profilePhotosViewPager;
    View mReportRemoveBlockLayoutBottomSpace;
    NestedScrollView nestedScrollView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyProfileG4Activity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentAndBind(R.layout.activity_my_profile_g4);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        eventBus.post(new ProfileG4RequestEvent(CurrentUser.getUserId()));
    }

    void onAddPhotoClicked(View view) {
        MyProfileActivity.startForPhotoUpload(this, CurrentUser.getUserId(), true);
    }

    void onEditProfileClicked(View view) {
        EditProfileActivity.start(this, CurrentUser.getNumericProfileId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileG4ResponseEvent event) {
        String userId = CurrentUser.getUserId();
        if (userId == null || !userId.equals(event.getProfileId()) || !(event.getResult() instanceof ApiResponse)) {
            return;
        }
        UserProfile profile = ((ApiResponse) event.getResult()).getUserProfile();
        if (profile == null) {
            return;
        }
        if (profile.getSummary() != null) {
            mHeaderHandleTextView.setText(profile.getSummary().getHandle());
        }
        if (profile.getPhotos() != null) {
            profilePhotosViewPager.setAdapter(new ProfilePhotosAdapter(this, profile.getPhotos(), true));
        }
        mBaseProfileView.bind(BaseProfileView.ProfileViewMode.MY_PROFILE, profile, getSupportFragmentManager(),
                true, false, true, null, null);
    }
}
