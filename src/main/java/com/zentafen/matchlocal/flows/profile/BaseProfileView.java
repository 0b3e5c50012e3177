/*
 * Lays out a vertical column in code and fills it on each bind call from a UserProfile: a null
 * profile hides the whole view, and otherwise every section is rebuilt. Text sections come from
 * ProfileFormatter. Photos are loaded with Picasso as one full-width image each, interest tags go
 * to a horizontal RecyclerView, and preferences are handed to ProfileAboutMyDateView. A photo tap
 * is reported by URL to the listener passed to that bind, or posted on the EventBus by photo id.
 */
package com.zentafen.matchlocal.flows.profile;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zentafen.android.networklib.common.Interest;
import com.zentafen.android.networklib.common.ProfileFormatter;
import com.zentafen.android.networklib.common.ProfileRow;
import com.zentafen.android.networklib.model.Photo;
import com.zentafen.android.networklib.model.UserProfile;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of a G4 profile: name and location, the photos, "about me" rows, the shared interest
 * tags and "about my date" preferences. Photo taps go to the given listener, or are posted as a
 * {@link PhotoClickEvent} when there is none.
 */
public class BaseProfileView extends LinearLayout {

    /** Whose profile is shown and from where. */
    public enum ProfileViewMode {
        MY_PROFILE,
        DAILY_MATCH,
        SEARCH,
        PROFILE
    }

    private final TextView nameView;
    private final TextView locationView;
    private final LinearLayout photosContainer;
    private final LinearLayout aboutMeContainer;
    private final RecyclerView interestsView;
    private final ProfileAboutMyDateView aboutMyDateView;

    public BaseProfileView(Context context) {
        this(context, null);
    }

    public BaseProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // text() adds each view as it builds it, so the order of these calls and the addView calls
        // below fixes the on-screen order: name, location, photos, about-me rows, tags, date
        // preferences.
        nameView = text(context, 22);
        locationView = text(context, 15);
        photosContainer = new LinearLayout(context);
        photosContainer.setOrientation(VERTICAL);
        addView(photosContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        aboutMeContainer = new LinearLayout(context);
        aboutMeContainer.setOrientation(VERTICAL);
        addView(aboutMeContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        interestsView = new RecyclerView(context);
        interestsView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(interestsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        aboutMyDateView = new ProfileAboutMyDateView(context, null);
        addView(aboutMyDateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView text(Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        // 8 dp in pixels at the sides, with half that above and below: at density 2 that is 16 px
        // at the sides and 8 px vertically.
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Shows the profile.
     *
     * @param completedProfile true when the shown profile is complete, so no tag is highlighted
     * @param showPhotos       false hides the photo strip (a host that shows photos itself)
     * @param photoListener    told about photo taps; null posts {@link PhotoClickEvent}s instead
     * @param nameClickListener called when the name is tapped; may be null
     */
    public void bind(ProfileViewMode viewMode, UserProfile userProfile, FragmentManager fragmentManager,
                     boolean completedProfile, boolean showPhotos, boolean expanded,
                     ProfilePhotoListener photoListener, View.OnClickListener nameClickListener) {
        // The view stays hidden until a profile arrives; a later non-null bind shows it again.
        if (userProfile == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        Context context = getContext();

        String name = userProfile.getBasicInfo() != null ? userProfile.getBasicInfo().getDisplayName() : null;
        // Falls back to the summary's handle when a summary exists and there is no display name,
        // whether the basic info is missing or its name is null or empty.
        if (TextUtils.isEmpty(name) && userProfile.getSummary() != null) {
            name = userProfile.getSummary().getHandle();
        }
        nameView.setText(name);
        nameView.setOnClickListener(nameClickListener);
        String location = userProfile.getBasicInfo() != null ? userProfile.getBasicInfo().getLocation() : null;
        locationView.setText(location);
        // An empty location takes no space instead of leaving a blank line.
        locationView.setVisibility(TextUtils.isEmpty(location) ? GONE : VISIBLE);

        bindPhotos(context, userProfile.getPhotos(), showPhotos, photoListener);

        // Cleared first, so binding the same view again replaces the rows instead of appending to
        // them.
        aboutMeContainer.removeAllViews();
        ArrayList<ProfileRow> aboutRows = ProfileFormatter.buildMatchItems(userProfile, context);
        // The collapsed view shows at most five rows: 8 rows give 5 and 3 rows give 3. The
        // expanded view shows all of them.
        int max = expanded ? aboutRows.size() : Math.min(aboutRows.size(), 5);
        for (int i = 0; i < max; i++) {
            TextView row = new TextView(context);
            row.setText(aboutRows.get(i).getValue());
            int pad = Math.round(8 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad / 4, pad, pad / 4);
            aboutMeContainer.addView(row);
        }

        List<Interest> tags = ProfileFormatter.buildTagItems(context, userProfile, completedProfile);
        // The last flag is false only on the member's own profile.
        interestsView.setAdapter(new ProfileInterestsAdapter(context, tags, viewMode != ProfileViewMode.MY_PROFILE));
        // With no tags, the strip is hidden altogether.
        interestsView.setVisibility(tags.isEmpty() ? GONE : VISIBLE);

        aboutMyDateView.setPreferences(context, userProfile, viewMode,
                ProfileFormatter.buildMatchPreferenceItems(userProfile, context));
    }

    private void bindPhotos(Context context, List<Photo> photos, boolean showPhotos, final ProfilePhotoListener listener) {
        photosContainer.removeAllViews();
        // A null list is handled like hidden photos; an empty list leaves the container visible
        // but with no images.
        if (!showPhotos || photos == null) {
            photosContainer.setVisibility(GONE);
            return;
        }
        photosContainer.setVisibility(VISIBLE);
        // Each photo is 320 dp tall and full width, for example 960 px at density 3; center-crop
        // fills that box whatever the image's aspect ratio.
        int height = Math.round(320 * getResources().getDisplayMetrics().density);
        for (final Photo photo : photos) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(context).load(photo.getUrl()).into(image);
            // A listener, when given, gets the photo's URL; without one, the tap goes to any
            // EventBus subscriber as the photo's id. The two receivers therefore identify the
            // photo differently.
            image.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPhotoClicked(photo.getUrl());
                } else {
                    EventBus.getDefault().post(new PhotoClickEvent(photo.getId()));
                }
            });
            photosContainer.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
    }
}
