/*
 * A LinearLayout that lists who a member is looking for, in a short list and an extended list.
 * There are two ways to fill it. setProfile builds rows with ProfileFormatter.buildLookingForItems
 * and titles them by gender. setPreferences takes rows the caller has already built and titles
 * them by view mode. Both put the first five rows in the short list, prefix key-2000 rows with the
 * "no preferences" text, and add a tap-anywhere more/less toggle when there are more than five
 * rows. Neither method opens the extended list by itself, and a null profile or empty row list
 * leaves the view untouched.
 */
package com.zentafen.matchlocal.flows.profile;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;

import com.zentafen.android.designlib.resources.DesignDrawables;
import com.zentafen.android.designlib.resources.DesignResolver;
import com.zentafen.android.networklib.common.ProfileFormatter;
import com.zentafen.android.networklib.common.ProfileRow;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.UserProfile;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.util.SpannableBuilder;
import com.zentafen.swipe.R;

import java.util.ArrayList;

public class ProfileAboutMyDateView extends LinearLayout {
    public static final String TAG = "ProfileAboutMyDateView";

    private TextView titleView;
    private LinearLayout shortList;
    private LinearLayout extendedList;
    private View container;

    public ProfileAboutMyDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayout(context);
    }

    /**
     * The view is inflated into this layout, so the lists can be found on this as well as on the
     * inflated view.
     */
    private void setupLayout(Context context){
        View view = View.inflate(context, R.layout.profile_about_my_date_view, this);
        titleView = (TextView) view.findViewById(R.id.about_my_date_title);
        container = view.findViewById(R.id.aboutMyDateContainer);

        shortList = (LinearLayout) findViewById(R.id.aboutMyDateShortList);
        extendedList = (LinearLayout) findViewById(R.id.aboutMyDateExtendedList);
    }


    public void setProfile(Context context, Profile profile) {
        if (profile == null){
            Logger.d(TAG, "setProfile ---> No profile");
            return;
        }

        ArrayList<ProfileRow> profileRows = ProfileFormatter.buildLookingForItems(profile, context);

        if(!profileRows.isEmpty()){
            Logger.d(TAG, "setProfile ---> About My Date");

            // Any gender other than "Male", null included, gets the "she" title.
            if ("Male".equals(profile.getGender())) {
                titleView.setText(context.getString(R.string.who_he_is_looking_for));
            } else {
                titleView.setText(context.getString(R.string.who_she_is_looking_for));
            }

            container.setVisibility(View.VISIBLE);

            // Clearing both lists lets repeated calls replace rows instead of appending
            // duplicates.
            shortList.removeAllViews();
            extendedList.removeAllViews();

            for (int i=0; i<profileRows.size(); i++){
                ProfileRow profileRow = profileRows.get(i);

                View row = View.inflate(context, R.layout.profile_row_view, null);
                AppCompatImageView keyIcon = (AppCompatImageView) row.findViewById(R.id.profile_row_key);
                TextView valueView = (TextView) row.findViewById(R.id.profile_row_value);
                keyIcon.setImageResource(DesignResolver.getIcon(profileRow.getKey()));
                if (profileRow.isHighlighted()) {
                    ImageViewCompat.setImageTintList(keyIcon, getResources().getColorStateList(R.color.style_guide_blue));
                }
                // rows with key 2000 get the "no preferences" prefix
                if (profileRow.getKey() == 2000) {
                    valueView.setText(prefixWithNoPreferences(profileRow.getValue()));
                } else {
                    valueView.setText(profileRow.getValue());
                }
                // Rows 0–4 go to the short list. For example, with 8 rows, rows 5–7 go to the
                // extended list.
                if (i < 5) {
                    shortList.addView(row);
                } else {
                    extendedList.addView(row);
                }
            }

            final TextView moreView = (TextView) findViewById(R.id.tvMore);
            // There is no expanded parameter here, so the extended list keeps whatever visibility
            // the layout or an earlier toggle gave it.
            if (profileRows.size() > 5){
                moreView.setVisibility(View.VISIBLE);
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

    private void toggleExtendedList(TextView moreView, View v){
        if (extendedList.getVisibility() == View.VISIBLE){
            extendedList.setVisibility(View.GONE);
            moreView.setText(getResources().getString(R.string.view_more));
        } else {
            extendedList.setVisibility(View.VISIBLE);
            moreView.setText(getResources().getString(R.string.view_less));
        }
    }

    /**
     * Uses the caller's row list as given, so the list must be non-null. userProfile is used only
     * to choose the title, and the row values shown come only from the list.
     */
    public void setPreferences(Context context, UserProfile userProfile, BaseProfileView.ProfileViewMode viewMode, ArrayList<ProfileRow> profileRows){

        if(!profileRows.isEmpty()) {
            Logger.d(TAG, "setProfile ---> About My Date");

            String title = buildTitle(userProfile, viewMode);
            titleView.setText(title);

            container.setVisibility(View.VISIBLE);

            shortList.removeAllViews();
            extendedList.removeAllViews();

            for (int i = 0; i < profileRows.size(); i++) {
                ProfileRow profileRow = profileRows.get(i);

                View row = View.inflate(context, R.layout.profile_row_view, null);
                AppCompatImageView keyIcon = (AppCompatImageView) row.findViewById(R.id.profile_row_key);
                TextView valueView = (TextView) row.findViewById(R.id.profile_row_value);
                keyIcon.setImageResource(DesignResolver.getIcon(profileRow.getKey()));
                if (profileRow.isHighlighted()) {
                    // This path styles highlighted rows differently from setProfile: a highlight
                    // background with a white tint instead of only a blue tint.
                    keyIcon.setBackground(context.getDrawable(DesignDrawables.getHighlightBackground()));
                    ImageViewCompat.setImageTintList(keyIcon, getResources().getColorStateList(R.color.style_guide_white));
                }

                if (profileRow.getKey() == 2000) {
                    valueView.setText(prefixWithNoPreferences(profileRow.getValue()));
                } else {
                    valueView.setText(profileRow.getValue());
                }

                if (i < 5) {
                    shortList.addView(row);
                } else {
                    extendedList.addView(row);
                }
            }

            final TextView moreView = (TextView) findViewById(R.id.tvMore);
            if (profileRows.size() > 5){
                moreView.setVisibility(View.VISIBLE);
               this.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleExtendedSection(moreView, v);
                    }
                });
            } else {
                moreView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same behavior as toggleExtendedList: it switches on the list's current visibility and
     * updates the label to match.
     */
    private void toggleExtendedSection(TextView moreView, View v) {
        if (extendedList.getVisibility() == View.VISIBLE) {
            extendedList.setVisibility(View.GONE);
            moreView.setText(getResources().getString(R.string.view_more));
        } else {
            extendedList.setVisibility(View.VISIBLE);
            moreView.setText(getResources().getString(R.string.view_less));
        }
    }

    /**
     * Your own profile gets the "me" label. Otherwise ProfileFormatter.isMale picks between the
     * him and her labels.
     */
    private String buildTitle(UserProfile userProfile, BaseProfileView.ProfileViewMode viewMode) {
        int titleResId;
        if (viewMode == BaseProfileView.ProfileViewMode.MY_PROFILE) {
            titleResId = R.string.about_my_date_label_me;
        } else if (ProfileFormatter.isMale(userProfile)) {
            titleResId = R.string.about_my_date_label_him;
        } else {
            titleResId = R.string.about_my_date_label_her;
        }

        return getContext().getString(titleResId);
    }

    /**
     * Starts a new builder with the "no preferences" text and appends the row value right after
     * it, with no separator added here.
     */
    private SpannableStringBuilder prefixWithNoPreferences(CharSequence value) {
        SpannableStringBuilder noPrefs = SpannableBuilder.create(getResources().getString(R.string.no_preferences));

        noPrefs.append(value);

        return noPrefs;
    }

}
