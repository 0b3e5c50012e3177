/*
 * Builds its own four text views in code: a title and a line for interests, and the same for
 * hobbies. setProfile turns a profile into two string lists through ProfileFormatter, trims the
 * entries and drops blank ones, then shows each list as one line joined by bullets. A section with
 * no entries is hidden. The whole view stays hidden unless at least one section has entries.
 */
package com.zentafen.matchlocal.flows.profile;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.zentafen.android.networklib.common.ProfileFormatter;
import com.zentafen.android.networklib.model.Profile;

import java.util.ArrayList;
import java.util.List;

/**
 * A profile's interests and hobbies as two labelled lines; hidden when the profile has neither.
 */
public class ProfileInterestsView extends LinearLayout {
    private final TextView interestsTitle;
    private final TextView interestsText;
    private final TextView hobbiesTitle;
    private final TextView hobbiesText;

    public ProfileInterestsView(Context context) {
        this(context, null);
    }

    public ProfileInterestsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Views are added in this order, so the layout always reads interests title, interests,
        // hobbies title, hobbies.
        interestsTitle = addText(context, "Interests", true);
        interestsText = addText(context, null, false);
        hobbiesTitle = addText(context, "Hobbies", true);
        hobbiesText = addText(context, null, false);
        // Starts hidden so nothing shows before setProfile finds at least one entry.
        setVisibility(GONE);
    }

    private TextView addText(Context context, String text, boolean title) {
        TextView view = new TextView(context);
        view.setText(text);
        // Titles use 18 sp and lines use 15 sp. Both get 4 dp above and below, which is 8 px at
        // density 2.0.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, title ? 18 : 15);
        int pad = Math.round(4 * getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Shows the profile's interests and hobbies. The fragment manager and the own-profile flag are
     * kept for edit links; a shown profile cannot be edited from here.
     */
    public void setProfile(Context context, Profile profile, FragmentManager fragmentManager, boolean isOwnProfile) {
        // A null profile hides the view and leaves any earlier profile's texts in the hidden
        // views.
        if (profile == null) {
            setVisibility(GONE);
            return;
        }
        List<String> interests = clean(ProfileFormatter.parseInterests(context, profile));
        List<String> hobbies = clean(ProfileFormatter.parseHobbies(context, profile));
        bind(interestsTitle, interestsText, interests);
        bind(hobbiesTitle, hobbiesText, hobbies);
        setVisibility(interests.isEmpty() && hobbies.isEmpty() ? GONE : VISIBLE);
    }

    private static void bind(TextView title, TextView text, List<String> items) {
        title.setVisibility(items.isEmpty() ? GONE : VISIBLE);
        text.setVisibility(items.isEmpty() ? GONE : VISIBLE);
        // Items are joined with a spaced bullet, so [Hiking, Chess] shows as "Hiking • Chess". An
        // empty list sets empty text in views that bind has just hidden.
        text.setText(TextUtils.join(" \u2022 ", items));
    }

    private static List<String> clean(List<String> items) {
        List<String> out = new ArrayList<>();
        for (String item : items) {
            // Skips null, empty and whitespace-only entries and keeps the trimmed text, so ["
            // Hiking ", "", "  "] becomes [Hiking].
            if (!TextUtils.isEmpty(item) && !TextUtils.isEmpty(item.trim())) {
                out.add(item.trim());
            }
        }
        return out;
    }
}
