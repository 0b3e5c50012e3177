/*
 * Reads the target member from the intent and closes at once when there is no id. Otherwise it
 * builds its screen in code: a progress bar, a container that receives ProfileG4Fragment, and a
 * row of like, message and report buttons. A ProfileG4ViewModel, made by a local factory over a
 * network-backed repository, holds the loaded UserProfile. Its observer hides the progress bar and
 * stores the profile, which displayName and onPhotoClicked then read. Until that first load
 * arrives, no title is set, reports carry a null name and photo taps do nothing.
 */
package com.zentafen.matchlocal.flows.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.zentafen.android.networklib.model.UserProfile;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.events.LikeUserRequestEvent;
import com.zentafen.matchlocal.flows.messaging.model.Conversation;
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity;
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.FeedEntity;
import com.zentafen.matchlocal.flows.photogallery.GalleryActivity;
import com.zentafen.matchlocal.flows.photogallery.GalleryProfile;
import com.zentafen.matchlocal.flows.profile.data.ProfileG4ViewModel;
import com.zentafen.matchlocal.flows.profile.data.ProfileRepository;
import com.zentafen.matchlocal.flows.profile.data.source.ProfileNetworkSource;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.utils.LikeConstants;
import com.zentafen.swipe.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Another member's full profile (opened from search, push and deep links), with like, message
 * and report actions; the profile itself and its options menu are a {@link ProfileG4Fragment}.
 * Messaging someone who is not messageable needs a subscription. A tapped photo opens the gallery,
 * where it can be liked or (with a subscription) commented on. Its add-on cards (Match Me, Private
 * Mode) start their purchase from this screen, as one of the app's own (BaseActivity).
 */
public class ProfileG4Activity extends BaseActivity implements ProfilePhotoListener {
    public static final String EXTRA_USER_ID = "EXTRA_USER_ID";
    public static final String EXTRA_MESSAGEABLE = "EXTRA_MESSAGEABLE";
    public static final String EXTRA_LIKED = "EXTRA_LIKED";

    private String userId;
    private boolean messageable;
    private boolean liked;
    /**
     * Null until the view model delivers a profile; every reader checks for that.
     */
    private UserProfile profile;
    private ProgressBar progress;
    private Button likeButton;

    /** Opens a search feed profile. */
    public static void start(Context context, FeedEntity item) {
        Intent intent = new Intent(context, ProfileG4Activity.class);
        intent.putExtra(EXTRA_USER_ID, item.getUserId());
        // Feed entries carry the message and like state, so this screen can set up its buttons and
        // message gate without waiting for the load.
        intent.putExtra(EXTRA_MESSAGEABLE, item.getMessageable());
        intent.putExtra(EXTRA_LIKED, item.getLiked());
        context.startActivity(intent);
    }

    /** Opens a profile by its numeric user id (push payloads). */
    public static void startWithUserId(Context context, int userId) {
        startWithEncryptedUserId(context, String.valueOf(userId));
    }

    /** Opens a profile by the user id used in links. */
    public static void startWithEncryptedUserId(Context context, String encryptedUserId) {
        Intent intent = new Intent(context, ProfileG4Activity.class);
        intent.putExtra(EXTRA_USER_ID, encryptedUserId);
        // A context that is not an Activity, such as a service or the application, has no task to
        // start into, so Android requires the new-task flag.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        // Missing extras default to false. A profile opened by id therefore starts with Like
        // enabled, and messaging goes behind the subscription check unless the member is premium.
        messageable = getIntent().getBooleanExtra(EXTRA_MESSAGEABLE, false);
        liked = getIntent().getBooleanExtra(EXTRA_LIKED, false);
        if (userId == null) {
            finish();
            return;
        }
        // The content must be set before the fragment commit, because the fragment is added into
        // the container created there. buildContent also reads liked, so the extras are read
        // first.
        setContentView(buildContent());
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            // the profile itself, with its options menu (search, report, block)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.profileG4Container, ProfileG4Fragment.newInstance(userId))
                    .commitNow();
        }

        // The provider returns the instance kept across configuration changes, so the factory runs
        // only when none exists yet.
        ProfileG4ViewModel viewModel = ViewModelProviders.of(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new ProfileG4ViewModel(new ProfileRepository(new ProfileNetworkSource()));
            }
        }).get(ProfileG4ViewModel.class);
        viewModel.getProfile().observe(this, userProfile -> {
            // The progress bar goes away on any delivery, even a null profile, which leaves the
            // screen without a title and with photo taps inert.
            progress.setVisibility(View.GONE);
            if (userProfile != null) {
                bind(userProfile);
            }
        });
        // Loads only when nothing is held yet, so a rotation reuses the profile instead of
        // fetching it again.
        if (viewModel.getProfile().getValue() == null) {
            viewModel.loadProfile(userId);
        }
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        progress = new ProgressBar(this);
        root.addView(progress, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        FrameLayout body = new FrameLayout(this);
        body.setId(R.id.profileG4Container);
        root.addView(body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout actions = new LinearLayout(this);
        actions.setGravity(Gravity.CENTER);
        likeButton = new Button(this);
        likeButton.setText(liked ? "Liked" : "Like");
        likeButton.setEnabled(!liked);
        likeButton.setOnClickListener(v -> like());
        Button messageButton = new Button(this);
        messageButton.setText("Message");
        messageButton.setOnClickListener(v -> message());
        Button reportButton = new Button(this);
        reportButton.setText("Report");
        // displayName() is read at tap time, so the report carries the name once the profile has
        // loaded, and null before that.
        reportButton.setOnClickListener(v -> ReportConcernActivity.start(this, userId, displayName(), 0));
        actions.addView(likeButton);
        actions.addView(messageButton);
        actions.addView(reportButton);
        root.addView(actions);
        return root;
    }

    private void bind(UserProfile userProfile) {
        profile = userProfile;
        setTitle(displayName());
    }

    private String displayName() {
        if (profile != null && profile.getBasicInfo() != null) {
            return profile.getBasicInfo().getDisplayName();
        }
        return null;
    }

    private void like() {
        // The like is posted on the bus, and the button switches to its liked state at once
        // without waiting for any reply to the event.
        EventBus.getDefault().post(new LikeUserRequestEvent(userId, LikeConstants.LikeAnswer.YES,
                LikeConstants.LikeSource.LIKE_FROM_SEARCH));
        liked = true;
        likeButton.setText("Liked");
        likeButton.setEnabled(false);
    }

    private void message() {
        // Premium members may message anyone. Others may message only a member marked messageable,
        // and are sent to the subscription screen otherwise.
        if (!CurrentUser.isPremium() && !messageable) {
            startActivity(new Intent(this, SubscriptionActivity.class));
        } else {
            MessagesActivity.start(this, Conversation.fromUserId(userId));
        }
    }

    @Override
    public void onPhotoClicked(String url) {
        if (profile == null || profile.getPhotos() == null) {
            return;
        }
        ArrayList<com.zentafen.android.networklib.model.Photo> photos = new ArrayList<>(profile.getPhotos());
        int selected = -1;
        // The tapped photo is found by URL: for photos a, b and c, a tap on b gives index 1. A
        // null or unknown URL leaves -1, and no gallery opens.
        for (int i = 0; i < photos.size(); i++) {
            if (url != null && url.equals(photos.get(i).getUrl())) {
                selected = i;
                break;
            }
        }
        if (selected == -1) {
            return;
        }
        Intent intent = new Intent(this, GalleryActivity.class);
        // The gallery header uses the primary photo's URL, or null when the profile has no primary
        // photo.
        intent.putExtra("PROFILE", new GalleryProfile(displayName(), userId,
                profile.getPrimaryPhoto() != null ? profile.getPrimaryPhoto().getUrl() : null));
        intent.putExtra("PHOTOS", photos);
        intent.putExtra("SELECTED_INDEX", selected);
        startActivity(intent);
    }
}
