/*
 * A LinearLayout that inflates its own section layout at construction and then lists a profile's
 * "about" rows. populateProfile asks ProfileFormatter for the rows, picks a title by owner and
 * gender, puts the first five rows in a short list and the rest in an extended list, and shows a
 * more/less label when there are more than five. setProfile records the expanded flag before
 * populating. A tap anywhere on the view toggles the extended list. A null profile or an empty row
 * list leaves the view untouched.
 */
package com.zentafen.matchlocal.flows.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;

import com.zentafen.android.designlib.resources.DesignResolver;
import com.zentafen.android.networklib.common.ProfileFormatter;
import com.zentafen.android.networklib.common.ProfileRow;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.swipe.R;

import java.util.ArrayList;

public class ProfileAboutMeView extends LinearLayout {

    public static final String TAG = "ProfileAboutMeView";
    /**
     * Read only while populating. When true and there are more than five rows, the extended list
     * opens immediately with the "view less" label.
     */
    private boolean expanded = false;
    private TextView titleView;

    private LinearLayout shortList;
    private LinearLayout extendedList;
    private View container;

    public ProfileAboutMeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupLayout(context);
    }

    private void setupLayout(Context context) {
        View view = View.inflate(context, R.layout.profile_about_me_view, this);
        titleView = (TextView) view.findViewById(R.id.about_me_title);
        shortList = (LinearLayout) view.findViewById(R.id.aboutMeShortList);
        extendedList = (LinearLayout) view.findViewById(R.id.aboutMeExtendedList);
        container = (View) view.findViewById(R.id.aboutMeContainer);
    }

    public void setProfile(Context context, Profile profile, boolean expanded) {
        this.expanded = expanded;
        populateProfile(context, profile);
    }

    public void populateProfile(Context context, Profile profile) {
        if (profile == null) {
            Logger.d(TAG, "setProfile ---> No profile");
            return;
        }

        // Rows come from the profile and context; an empty result skips everything below,
        // including making the container visible.
        ArrayList<ProfileRow> profileRows = ProfileFormatter.buildProfileItems(profile, context);

        if (!profileRows.isEmpty()) {
            Logger.d(TAG, "setProfile ---> About Me");

            // The current user's own profile picks "about me". Otherwise gender decides, and any
            // value other than "Male", null included, gives "her".
            if (profile.getMemberId() == CurrentUser.getNumericProfileId()) {
                titleView.setText(context.getString(R.string.about_me));
            } else {
                if ("Male".equals(profile.getGender())) {
                    titleView.setText(context.getString(R.string.about_him));
                } else {
                    titleView.setText(context.getString(R.string.about_her));
                }
            }

            container.setVisibility(View.VISIBLE);

            // Clearing both lists lets repeated calls replace rows instead of appending
            // duplicates.
            shortList.removeAllViews();
            extendedList.removeAllViews();

            // the first five rows are always shown, the rest only when expanded
            for (int i = 0; i < profileRows.size(); i++) {
                ProfileRow profileRow = profileRows.get(i);

                // Each row is inflated without a parent and is attached by the addView call below.
                View row = View.inflate(context, R.layout.profile_row_view, null);
                AppCompatImageView keyIcon = (AppCompatImageView) row.findViewById(R.id.profile_row_key);
                TextView valueView = (TextView) row.findViewById(R.id.profile_row_value);
                keyIcon.setImageResource(DesignResolver.getIcon(profileRow.getKey()));
                // Highlighted rows get a blue icon tint; other rows keep the layout's default
                // tint.
                if (profileRow.isHighlighted()) {
                    ImageViewCompat.setImageTintList(keyIcon, getResources().getColorStateList(R.color.style_guide_blue));
                }
                valueView.setText(profileRow.getValue());
                if (i < 5) {
                    shortList.addView(row);
                } else {
                    extendedList.addView(row);
                }
            }

            // With 7 rows, rows 0–4 go to the short list, rows 5–6 go to the extended list, and
            // the more label appears. With 5 rows or fewer, the label is hidden and no click
            // listener is set.
            final TextView moreView = (TextView) findViewById(R.id.tvMore);
            if (profileRows.size() > 5) {
                moreView.setVisibility(View.VISIBLE);
                // When not expanded, the extended list's visibility and the label text are left as
                // the layout or an earlier toggle set them.
                if (expanded) {
                    extendedList.setVisibility(View.VISIBLE);
                    moreView.setText(getResources().getString(R.string.view_less));
                }
               this.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleExtendedList(moreView, v);
                    }
                });
            } else {
                moreView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Decides from the list's current visibility, not from the expanded field, which stays
     * unchanged.
     */
    private void toggleExtendedList(TextView moreView, View v) {
        if (extendedList.getVisibility() == View.VISIBLE) {
            extendedList.setVisibility(View.GONE);
            moreView.setText(getResources().getString(R.string.view_more));
        } else {
            extendedList.setVisibility(View.VISIBLE);
            moreView.setText(getResources().getString(R.string.view_less));
        }
    }

}
