/*
 * Turns member profile data into display rows for profile screens, working from two models: the
 * flat Profile with one getter per field, and UserProfile, whose data sits in numeric attribute
 * lists. Each build method walks a fixed sequence of fields and formats each one to text through
 * FieldFormatter, AttributeHelper or the height helpers. It skips empty results and emits a
 * ProfileRow holding a row type code, the text and a highlight flag, so list order follows the
 * order of the steps. Highlighting comes from server flags or highlight settings, either as id
 * lists passed to the formatters or as whole-profile flags that add colorize or bold spans. The
 * remaining helpers build interest tags, list unanswered preference fields and read verification,
 * gender and promotion flags.
 */
package com.zentafen.android.networklib.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.util.Pair;

import com.zentafen.android.networklib.Res;
import com.zentafen.android.networklib.model.AttributeGroup;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.UserProfile;
import com.zentafen.android.networklib.model.extras.ProfileFlags;
import com.zentafen.android.networklib.model.extras.ProfileTag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods; the only shared state is the constant labelIdMap, which is read but
 * never written after class initialization.
 */
public class ProfileFormatter {

    // Maps activity value ids (attribute 12) to the matching interest value ids (attribute 55)
    static final Map<Integer, Integer> labelIdMap = new HashMap<Integer, Integer>() {{
        // Example: activity value 102 maps to interest value 1026, and buildTagItems adds 1026
        // only when the member's interest list does not already contain it. Activity ids with no
        // entry here give null from get and are skipped. Every mapped value is distinct, so no two
        // activities produce the same interest.
        put(102, 1026);
        put(104, 1027);
        put(105, 1028);
        put(107, 1029);
        put(109, 1030);
        put(110, 1031);
        put(111, 1032);
        put(112, 1033);
        put(114, 1034);
        put(115, 1035);
        put(116, 1036);
        put(117, 1037);
        put(403, 1038);
        put(404, 1039);
        put(405, 1040);
        put(406, 1041);
        put(407, 1042);
        put(408, 1043);
        put(409, 1044);
        put(410, 1045);
        put(411, 1046);
        put(412, 1047);
    }};

    /**
     * Returns an empty list for a null profile; otherwise each field is formatted and, if
     * non-empty, becomes one row in the order of the steps below. Most fields are formatted by
     * FieldFormatter with the shared highlight id list, and the row's flag is read from the
     * tracker afterwards. About-me text and verification status are used as given, without
     * formatting.
     */
    public static ArrayList<ProfileRow> buildProfileItems(Profile profile, Context context) {
        ArrayList<ProfileRow> items = new ArrayList<>();
        if(profile == null) {
            return items;
        }

        // A single tracker is reused for every field; FieldFormatter.format records highlight
        // state in it, and the row flag is read from it straight after each call.
        ValueTracker tracker = new ValueTracker();
        boolean fullyCompletedProfile = false;
        List<Integer> highlightIds = new ArrayList<>();
        // Each level of the settings chain is null-checked; if any level is missing, no ids are
        // collected and the profile is not treated as fully completed.
        if(profile.getHighlightSettings() != null && profile.getHighlightSettings().getProfileHighlight() != null) {
            fullyCompletedProfile = profile.getHighlightSettings().getProfileHighlight().isFullyCompleted();
            if (profile.getHighlightSettings().getProfileHighlight().getHighlightGroups() != null) {
                for (AttributeGroup group : profile.getHighlightSettings().getProfileHighlight().getHighlightGroups()) {
                    // Ids from all highlight groups are merged into one flat list; it is only used
                    // for membership lookups, so repeated ids do no harm.
                    highlightIds.addAll(group.getAttributeIds());
                }
            }
        }

        // Resetting before every format call keeps the flag read afterwards limited to that one
        // field; without it a highlight on an earlier field would carry over to every later row.
        tracker.reset();
        CharSequence placesSeattle = FieldFormatter.format(context, profile.getPlacesSeattle(), highlightIds, tracker);
        if (!TextUtils.isEmpty(placesSeattle)) {
            items.add(new ProfileRow(1000, placesSeattle, tracker.isHighlighted()));
        }

        CharSequence aboutMe = profile.getAboutMe();
        if(!TextUtils.isEmpty(aboutMe)) {
            // This row's highlight is driven only by the fully-completed flag, and the colorize
            // span is added only in that case; otherwise the raw text is shown unchanged.
            items.add(new ProfileRow(1001, fullyCompletedProfile ? colorize(aboutMe) : aboutMe, fullyCompletedProfile));
        }

        tracker.reset();
        CharSequence ethnic = FieldFormatter.format(context, profile.getEthnic(), highlightIds, tracker);
        if (!TextUtils.isEmpty(ethnic)) {
            items.add(new ProfileRow(1002, ethnic, tracker.isHighlighted()));
        }

        tracker.reset();
        CharSequence hobbies = FieldFormatter.format(context, profile.getHobbies(), highlightIds, tracker);
        if (!TextUtils.isEmpty(hobbies)) {
            items.add(new ProfileRow(1003, hobbies, tracker.isHighlighted()));
        }

        tracker.reset();
        CharSequence interests = FieldFormatter.format(context, profile.getInterests(), highlightIds, tracker);
        if (!TextUtils.isEmpty(interests)) {
            items.add(new ProfileRow(1004, interests, tracker.isHighlighted()));
        }

        tracker.reset();
        CharSequence music = FieldFormatter.format(context, profile.getMusic(), highlightIds, tracker);
        if (!TextUtils.isEmpty(music)) {
            items.add(new ProfileRow(1004, music, tracker.isHighlighted()));
        }

        tracker.reset();
        CharSequence mags = FieldFormatter.format(context, profile.getMags(), highlightIds, tracker);
        if (!TextUtils.isEmpty(mags)) {
            items.add(new ProfileRow(1005, mags, tracker.isHighlighted()));
        }

        tracker.reset();
        CharSequence bodyType = FieldFormatter.format(context, profile.getBodyType(), highlightIds, tracker);
        if (!TextUtils.isEmpty(bodyType)) {
            items.add(new ProfileRow(1006, bodyType, tracker.isHighlighted()));
        }

        tracker.reset();
        CharSequence drink = FieldFormatter.format(context, profile.getDrink(), highlightIds, tracker);
        if (!TextUtils.isEmpty(drink)) {
            items.add(new ProfileRow(1007, drink, tracker.isHighlighted()));
        }

        tracker.reset();
        CharSequence smoke = FieldFormatter.format(context, profile.getSmoke(), highlightIds, tracker);
        // The photo-smoke value is read only when the smoke value is present, so a profile with
        // photo-smoke alone gets no row.
        if(!TextUtils.isEmpty(smoke)) {
            // The tracker is not reset here, so both values share one highlight state
            CharSequence photoSmoke = FieldFormatter.format(context, profile.getPhotoSmoke(), highlightIds, tracker);
            // Example: smoke "A" with photo-smoke "B" gives "A, B"; with photo-smoke empty the
            // suffix stays empty and the row text is just "A".
            String suffix = "";
            if(!TextUtils.isEmpty(photoSmoke)) {
                suffix = ", " + photoSmoke;
            }
            // The builder keeps any spans from smoke, but the suffix is a plain String built by
            // concatenation, so photoSmoke contributes its characters without spans.
            SpannableStringBuilder smokeSpan = new SpannableStringBuilder(smoke)
                    .append(suffix);
            items.add(new ProfileRow(1008, smokeSpan, tracker.isHighlighted()));
        }

        tracker.reset();
        CharSequence relationshipStatus = FieldFormatter.format(context, profile.getRelationshipStatus(), highlightIds, tracker);
        if (!TextUtils.isEmpty(relationshipStatus)) {
            items.add(new ProfileRow(1009, relationshipStatus, tracker.isHighlighted()));
        }

        tracker.reset();
        CharSequence education = FieldFormatter.format(context, profile.getEducation(), highlightIds, tracker);
        if (!TextUtils.isEmpty(education)) {
            items.add(new ProfileRow(1010, education, tracker.isHighlighted()));
        }

        tracker.reset();
        CharSequence education2 = FieldFormatter.format(context, profile.getEducation2(), highlightIds, tracker);
        if (!TextUtils.isEmpty(education2)) {
            items.add(new ProfileRow(1011, education2, tracker.isHighlighted()));
        }

        tracker.reset();
        CharSequence nbOfKids = FieldFormatter.format(context, profile.getNbOfKids(), highlightIds, tracker);
        if (!TextUtils.isEmpty(nbOfKids)) {
            items.add(new ProfileRow(1012, nbOfKids, tracker.isHighlighted()));
        }

        tracker.reset();
        CharSequence kidsStatus = FieldFormatter.format(context, profile.getKidsStatus(), highlightIds, tracker);
        if (!TextUtils.isEmpty(kidsStatus)) {
            items.add(new ProfileRow(1013, kidsStatus, tracker.isHighlighted()));
        }

        tracker.reset();
        CharSequence income = FieldFormatter.format(context, profile.getIncome(), highlightIds, tracker);
        if (!TextUtils.isEmpty(income)) {
            items.add(new ProfileRow(1014, income, tracker.isHighlighted()));
        }

        tracker.reset();
        CharSequence occupation = FieldFormatter.format(context, profile.getOccupation(), highlightIds, tracker);
        if (!TextUtils.isEmpty(occupation)) {
            items.add(new ProfileRow(1015, occupation, tracker.isHighlighted()));
        }

        tracker.reset();
        CharSequence ethnicity = FieldFormatter.format(context, profile.getEthnicity(), highlightIds, tracker);
        if (!TextUtils.isEmpty(ethnicity)) {
            items.add(new ProfileRow(1016, ethnicity, tracker.isHighlighted()));
        }

        tracker.reset();
        CharSequence languages = FieldFormatter.format(context, profile.getLanguages(), highlightIds, tracker);
        if (!TextUtils.isEmpty(languages)) {
            items.add(new ProfileRow(1017, languages, tracker.isHighlighted()));
        }

        tracker.reset();
        CharSequence religion = FieldFormatter.format(context, profile.getReligion(), highlightIds, tracker);
        if (!TextUtils.isEmpty(religion)) {
            items.add(new ProfileRow(1018, religion, tracker.isHighlighted()));
        }

        tracker.reset();
        // The status string is used as is, without going through FieldFormatter or the highlight
        // id list.
        String verificationStatus = profile.getVerificationStatus();
        if (!TextUtils.isEmpty(verificationStatus)) {
            items.add(new ProfileRow(1019, verificationStatus, tracker.isHighlighted()));
        }

        tracker.reset();
        CharSequence affiliations = FieldFormatter.format(context, profile.getAffiliations(), highlightIds, tracker);
        if(!TextUtils.isEmpty(affiliations)) {
            items.add(new ProfileRow(1020, affiliations, tracker.isHighlighted()));
        }
        // Rows are returned in the order they were added above, not sorted by their type codes.
        return items;
    }

    /**
     * Builds rows from UserProfile attribute lists: a height row first, then one row per FieldSlot
     * in list order, then a tags row. Returns an empty list for a null profile. getAttributes()
     * must be non-null, because only userProfile itself is checked.
     */
    public static ArrayList<ProfileRow> buildMatchItems(UserProfile userProfile, Context context) {
        ArrayList<ProfileRow> rowItems = new ArrayList<>();

        if (userProfile == null) {
            return rowItems;
        }

        ValueTracker tracker = new ValueTracker();
        List<Integer> highlightIds = new ArrayList<>();
        List<UserProfile.AttributeValues> list = userProfile.getAttributes().getAttributeValues();
        ProfileFlags flags = userProfile.getProfileFlags();
        boolean fullyCompletedProfile = false;
        if(flags != null) {
            fullyCompletedProfile = flags.isProfileHighlighted();
            // Arrays.asList gives a fixed-size view over the flag array. Without flags the empty
            // list stays, so nothing is highlighted and the profile is not treated as fully
            // completed.
            highlightIds = Arrays.asList(flags.getProfileHighlightIds());
        }

        // The helper pairs the attribute value list with the highlight ids; getAttribute and
        // formatText below return each attribute's text and its highlight state.
        AttributeHelper attributeHelper = new AttributeHelper(context, list, highlightIds);
        ProfileRow row;

        UserProfile.Height userProfileHeight = userProfile.getAttributes().getHeight();
        String mHeight = "";
        // Chooses the imperial formatter when the height's unit is imperial and the centimeter
        // formatter otherwise; both return a String that may be empty.
        if (HeightFormatter.isImperialUnit(userProfileHeight)) {
            mHeight = HeightFormatter.formatHeight(userProfileHeight);
        } else {
            mHeight = HeightFormatter.formatHeightWithCentimeters(userProfileHeight);
        }
        // The builder is created and highlighted before the emptiness check, but an empty height
        // never becomes a row.
        SpannableStringBuilder ssStrBuilder = new SpannableStringBuilder(mHeight);
        if (fullyCompletedProfile) {
            TextHighlighter.highlight(ssStrBuilder);
        }
        if (!TextUtils.isEmpty(mHeight)) {
            row = new ProfileRow(1001, ssStrBuilder, fullyCompletedProfile);
            rowItems.add(row);
        }

        // Each slot pairs an attribute id with a row type, and list order sets row order. Id -1 is
        // not an attribute but selects the free-text description, while ids 204 and 19 share row
        // type 1010 as alternatives for the same position.
        List<FieldSlot> fieldSlots = new ArrayList<>();
        fieldSlots.add(new FieldSlot(4, 1002));
        fieldSlots.add(new FieldSlot(9, 1003));
        fieldSlots.add(new FieldSlot(204, 1010));
        // Slot 204 must stay before slot 19: the 204 case sets showOccupation, which the 19 case
        // reads. Reordering them would hide occupation in every case.
        fieldSlots.add(new FieldSlot(19, 1010));
        fieldSlots.add(new FieldSlot(30, 1004));
        fieldSlots.add(new FieldSlot(31, 1005));
        fieldSlots.add(new FieldSlot(8, 1006));
        fieldSlots.add(new FieldSlot(10, 1007));
        fieldSlots.add(new FieldSlot(22, 1000));
        fieldSlots.add(new FieldSlot(5, 1008));
        fieldSlots.add(new FieldSlot(28, 1009));
        fieldSlots.add(new FieldSlot(-1, 1022));
        fieldSlots.add(new FieldSlot(20, 1012));
        fieldSlots.add(new FieldSlot(11, 1014));
        fieldSlots.add(new FieldSlot(29, 1015));
        fieldSlots.add(new FieldSlot(67, 1018));

        // Attribute 19 is only shown when neither of the text attributes 204 and 157 is set
        boolean showOccupation = false;

        for (FieldSlot slot : fieldSlots) {
            int valueID = slot.getAttributeId();
            int type = slot.getRowType();
            // The helper is asked for an attribute even for slots -1 and 204, whose cases below
            // never use it.
            AttributeHelper.Attribute attribute = attributeHelper.getAttribute(valueID);
            CharSequence value;
            boolean highlight;

            switch (valueID) {
                // The description is free text with no attribute behind it, so it is never
                // highlighted.
                case -1:
                    value = userProfile.getDescription();
                    highlight = false;
                    break;

                // Builds "kids text (detail)" from attribute 5 and attribute 24. Example: 5
                // formats to "X" and 24 to "Y", giving "X (Y)". The detail is only looked up when
                // attribute 5 has text, so attribute 24 alone produces nothing.
                case 5:
                    SpannableStringBuilder ssKids = new SpannableStringBuilder();
                    value = ssKids;
                    CharSequence kidsText = attribute.formatText();
                    if(!TextUtils.isEmpty(kidsText)) {
                        ssKids.append(kidsText);
                        CharSequence detail = attributeHelper.getAttribute(24).formatText();
                        if(!TextUtils.isEmpty(detail)) {
                            ssKids.append(" (");
                            ssKids.append(detail);
                            ssKids.append(")");
                        }
                    }
                    highlight = attribute.isHighlighted();
                    break;

                // Occupation shows only when the 204 case found neither when-met nor where-met
                // text; it is never highlighted in this list.
                case 19:
                    value = "";
                    if(showOccupation) {
                        value = attribute.formatText(false);
                    }
                    highlight = false;
                    break;

                // Attribute 67 is formatted with both boolean options switched on, unlike the
                // default case, which uses the no-argument formatText.
                case 67:
                    value = attribute.formatText(true, true);
                    highlight = attribute.isHighlighted();
                    break;

                // Scans all text attributes for ids 204 (when met) and 157 (where met); if an id
                // repeats, the last one wins. Both set gives "when <at> where" using the localized
                // word; only one set gives that text alone; neither set leaves the value empty and
                // enables occupation instead.
                case 204:
                    SpannableStringBuilder ssWhenWhere = new SpannableStringBuilder();
                    String whenMet = "";
                    String whereMet = "";
                    for (UserProfile.TextAttribute textAttribute : userProfile.getAttributes().getTextAttributes()) {
                        if (textAttribute.getId() == 204) {
                            whenMet = textAttribute.getValue();
                        }
                        if (textAttribute.getId() == 157) {
                            whereMet = textAttribute.getValue();
                        }
                    }
                    if (TextUtils.isEmpty(whenMet) && TextUtils.isEmpty(whereMet)) {
                        showOccupation = true;
                    } else if (!TextUtils.isEmpty(whenMet)) {
                        ssWhenWhere.append(whenMet);
                        if (!TextUtils.isEmpty(whereMet)) {
                            ssWhenWhere.append(" ")
                                    .append(context.getResources().getString(Res.Strings.at))
                                    .append(" ")
                                    .append(whereMet);
                        }
                    } else {
                        ssWhenWhere.append(whereMet);
                    }
                    value = ssWhenWhere;
                    highlight = false;
                    break;

                default:
                    value = attribute.formatText();
                    highlight = attribute.isHighlighted();
                    break;
            }

            // Every case can yield empty text, and any empty value is dropped here rather than
            // added as a blank row.
            if (!TextUtils.isEmpty(value)) {
                row = new ProfileRow(type, value, highlight);
                rowItems.add(row);
            }
        }

        // getProfileTags() must be non-null. The first tag's name becomes the row text and the
        // remaining names go into a separate list. Example: tags A, B and C give row text "A" with
        // list [B, C], and a single tag gives an empty list.
        ArrayList<ProfileTag> profiletags = userProfile.getProfileTags();
        if(!profiletags.isEmpty()) {

            ArrayList<String> tagsList = new ArrayList<>();
            for (int i1= 1;i1 < profiletags.size(); i1++){
                tagsList.add(profiletags.get(i1).getName());
            }
            row = new ProfileRow(1019, profiletags.get(0).getName(), tracker.isHighlighted(), tagsList);
            rowItems.add(row);
        }
        return rowItems;
    }

    /**
     * Merges interest values (attribute 55) with activity values (attribute 12) mapped through
     * labelIdMap, then puts highlighted tags first. Example: interests [1030] with activities
     * [109, 102, 999] gives [1030, 1026], because 109 maps to 1030, which is already present, and
     * 999 has no mapping. With highlight ids [1026] and an incomplete profile, the result is
     * ordered 1026, 1030.
     */
    public static List<Interest> buildTagItems(Context context, UserProfile userProfile, boolean isCompletedProfile) {
        List<UserProfile.AttributeValues> list = userProfile.getAttributes().getAttributeValues();
        List<Integer> interests = findAttributeValues(list, 55);
        List<Integer> activities = findAttributeValues(list, 12);

        List<Integer> combinedIds = new ArrayList<>();
        combinedIds.addAll(interests);
        for (Integer id : activities) {
            Integer labelId = labelIdMap.get(id);
            // Only mapped ids missing from the interest list are added, so an activity and its
            // matching interest do not both appear.
            if (labelId != null && !interests.contains(labelId)) {
                combinedIds.add(labelId);
            }
        }

        List<Integer> highlightIds = new ArrayList<>();
        ProfileFlags flags = userProfile.getProfileFlags();
        if(flags != null) {
            // Without flags the list stays empty, so no tag is highlighted.
            highlightIds = Arrays.asList(flags.getInterestHighlightIds());
        }

        List<Interest> allItems = new ArrayList<>();
        for (Integer id : combinedIds) {
            // The id is turned into its decimal string because getLabel is called with a string
            // value id here. getCommonInterests later parses this same string back into an
            // Integer.
            String valueId = "" + id;
            String label = FieldFormatter.getLabel(context, valueId);

            boolean highlight = highlightIds.contains(id);
            // A completed profile turns highlighting off for every tag, whatever the highlight ids
            // say.
            highlight = highlight && !isCompletedProfile;
            Interest interest = new Interest(label, highlight, valueId);
            allItems.add(interest);
        }

        // Highlighted items first, then the rest
        List<Interest> orderedItems = new ArrayList<>();
        // Two passes form a stable partition: highlighted tags first and the rest after, each
        // group keeping its merged order.
        for (Interest i : allItems) {
            if (i.isHighlighted()) {
                orderedItems.add(i);
            }
        }
        for (Interest i : allItems) {
            if (!i.isHighlighted()) {
                orderedItems.add(i);
            }
        }
        return orderedItems;
    }

    /**
     * Each link of the summary and verification chain is null-checked, and any missing part gives
     * false; only a status of exactly 1 returns true.
     */
    public static boolean isVerified(UserProfile userProfile) {

        if (userProfile == null || userProfile.getSummary() == null || userProfile.getSummary().getVerification() == null) {
            return false;
        }
        // Verified -> 1
        return 1 == userProfile.getSummary().getVerification().getStatus();
    }

    /**
     * The comparison is exact and case-sensitive, so "male" or a null gender gives false. The
     * profile itself must be non-null.
     */
    public static boolean isMale(Profile profile) {
        return "Male".equals(profile.getGender());
    }

    /**
     * True if the member's gender id (basic info) is 1, male. A missing gender returns false.
     */
    public static boolean isMale(UserProfile userProfile) {
        return userProfile != null && userProfile.getBasicInfo() != null
                && userProfile.getBasicInfo().getGender() != null
                && userProfile.getBasicInfo().getGender().getValue() == 1;
    }

    /**
     * The member's interest tags (as in buildTagItems) that the viewer shares with them: those
     * whose ids the server lists in the profile flags' interestHighlightIds. Empty when none are
     * shared or the flags are missing.
     */
    public static List<Interest> getCommonInterests(Context context, UserProfile userProfile, boolean isCompletedProfile) {
        List<Interest> commonItems = new ArrayList<>();
        ProfileFlags flags = userProfile.getProfileFlags();
        if (flags == null || flags.getInterestHighlightIds() == null) {
            return commonItems;
        }
        // Shared ids are matched by membership, independently of each Interest's highlight flag.
        // So shared interests are still returned when isCompletedProfile is true, even though
        // buildTagItems has then cleared every highlight.
        List<Integer> sharedIds = Arrays.asList(flags.getInterestHighlightIds());
        for (Interest interest : buildTagItems(context, userProfile, isCompletedProfile)) {
            // Integer.valueOf parses the decimal value id back into an Integer so that contains,
            // which uses equals, can match it against the flag ids.
            if (sharedIds.contains(Integer.valueOf(interest.getValueId()))) {
                commonItems.add(interest);
            }
        }
        return commonItems;
    }

    /**
     * @return true if this member's Spotlight or Featured flag is set to true
     */
    public static boolean isSpotlightOrFeatured(UserProfile userProfile) {
        return hasSpotlight(userProfile) || hasFeatured(userProfile);
    }

    /**
     * Both a null profile and a missing promotions object give false rather than failing.
     */
    private static boolean hasSpotlight(UserProfile userProfile) {
        return userProfile != null && userProfile.getPromotions() != null && userProfile.getPromotions().isSpotlight();
    }

    /**
     * Follows the same null-safe pattern as hasSpotlight, reading the featured flag instead.
     */
    private static boolean hasFeatured(UserProfile userProfile) {
        return userProfile != null && userProfile.getPromotions() != null && userProfile.getPromotions().isFeatured();
    }

    /**
     * Builds the "looking for" rows from the Profile's seeking fields: a header row that is always
     * added, a relationship row, a height range row, the attribute rows, and finally a row listing
     * unanswered fields. Returns an empty list for a null profile. Highlight ids come only from
     * the seeking highlight groups, not from the profile highlight.
     */
    public static ArrayList<ProfileRow> buildLookingForItems(Profile profile, Context context) {
        ArrayList<ProfileRow> items = new ArrayList<>();
        if(profile == null) {
            return items;
        }

        ValueTracker tracker = new ValueTracker();
        boolean heightIsHighlighted = false;
        boolean ageIsHighlighted = false;
        boolean seekingIsHighlighted = false;
        List<Integer> highlightIds = new ArrayList<>();
        // Any missing settings level leaves all three flags false and the id list empty, so
        // nothing on this screen is colorized.
        if(profile.getHighlightSettings() != null && profile.getHighlightSettings().getSeekingHighlight() != null) {
            heightIsHighlighted = profile.getHighlightSettings().getSeekingHighlight().isHeightHighlighted();
            ageIsHighlighted = profile.getHighlightSettings().getSeekingHighlight().isAgeHighlighted();
            seekingIsHighlighted = profile.getHighlightSettings().getSeekingHighlight().isSeekingHighlighted();
            if (profile.getHighlightSettings().getSeekingHighlight().getHighlightGroups() != null) {
                for (AttributeGroup group : profile.getHighlightSettings().getSeekingHighlight().getHighlightGroups()) {
                    highlightIds.addAll(group.getAttributeIds());
                }
            }
        }

        // getSeekingGender() must be non-null, because equalsIgnoreCase is called on it. Any value
        // other than "male", ignoring case, picks the female label.
        String type = context.getString(profile.getSeekingGender().equalsIgnoreCase("Male") ? Res.Strings.male : Res.Strings.female);
        // Example: min age 25 and max age 35 give "25-35 <years old> <gender label> <location>".
        // Whatever getSeekingLocation returns is appended as text.
        CharSequence lookingForAge = profile.getSeekingMinAge() + "-" + profile.getSeekingMaxAge() + " " + context.getString(Res.Strings.profile_looking_years_old) + " " + type + " " + profile.getSeekingLocation();
        // The header is colorized and flagged only when both the age and seeking flags are set;
        // one of them alone leaves it plain.
        items.add(new ProfileRow(1021,
                ageIsHighlighted && seekingIsHighlighted ? colorize(lookingForAge) : lookingForAge,
                ageIsHighlighted && seekingIsHighlighted));

        tracker.reset();
        CharSequence relationships = FieldFormatter.format(context, profile.getSeekingRelationships(), highlightIds, tracker);
        if (!TextUtils.isEmpty(relationships)) {
            items.add(new ProfileRow(1000, relationships, tracker.isHighlighted()));
        }

        // Example: 5 feet 2 inches to 6 feet 0 inches gives 5'2" <to> 6'0", where the feet and
        // inch numbers are printed as returned.
        CharSequence heightRange = profile.getSeekingMinHeightFeet() + "'" + profile.getSeekingMinHeightInches() + "\" " + context.getString(Res.Strings.profile_seeking_range_to) + " " + profile.getSeekingMaxHeightFeet() + "'" + profile.getSeekingMaxHeightInches() + "\"";
        if (!TextUtils.isEmpty(heightRange)) {
            // The height row's highlight and colorize span follow the height flag from the seeking
            // settings, not the tracker.
            items.add(new ProfileRow(1001, heightIsHighlighted ? colorize(heightRange) : heightRange, heightIsHighlighted));
        }

        tracker.reset();
        CharSequence bodyType = FieldFormatter.format(context, profile.getSeekingBodyType(), highlightIds, tracker);
        if (!TextUtils.isEmpty(bodyType)) {
            items.add(new ProfileRow(1002, bodyType, tracker.isHighlighted()));
        }

        tracker.reset();
        CharSequence faith = FieldFormatter.format(context, profile.getSeekingFaith(), highlightIds, tracker);
        if (!TextUtils.isEmpty(faith)) {
            items.add(new ProfileRow(1004, faith, tracker.isHighlighted()));
        }

        tracker.reset();
        CharSequence smoke = FieldFormatter.format(context, profile.getSeekingSmoke(), highlightIds, tracker);
        if (!TextUtils.isEmpty(smoke)) {
            items.add(new ProfileRow(1005, smoke, tracker.isHighlighted()));
        }

        tracker.reset();
        CharSequence drink = FieldFormatter.format(context, profile.getSeekingDrink(), highlightIds, tracker);
        if (!TextUtils.isEmpty(drink)) {
            items.add(new ProfileRow(1006, drink, tracker.isHighlighted()));
        }


        tracker.reset();
        CharSequence ethnicity = FieldFormatter.format(context, profile.getSeekingEthnicity(), highlightIds, tracker);
        if (!TextUtils.isEmpty(ethnicity)) {
            items.add(new ProfileRow(1007, ethnicity, tracker.isHighlighted()));
        }

        tracker.reset();
        CharSequence hasKids = FieldFormatter.format(context, profile.getSeekingHasKids(), highlightIds, tracker);
        if (!TextUtils.isEmpty(hasKids)) {
            items.add(new ProfileRow(1008, hasKids, tracker.isHighlighted()));
        }

        tracker.reset();
        CharSequence wantsKids = FieldFormatter.format(context, profile.getSeekingWantsKids(), highlightIds, tracker);
        if (!TextUtils.isEmpty(wantsKids)) {
            items.add(new ProfileRow(1009, wantsKids, tracker.isHighlighted()));
        }

        tracker.reset();
        CharSequence occupation = FieldFormatter.format(context, profile.getSeekingOccupation(), highlightIds, tracker);
        if (!TextUtils.isEmpty(occupation)) {
            items.add(new ProfileRow(1010, occupation, tracker.isHighlighted()));
        }

        tracker.reset();
        CharSequence income = FieldFormatter.format(context, profile.getSeekingIncome(), highlightIds, tracker);
        if (!TextUtils.isEmpty(income)) {
            items.add(new ProfileRow(1011, income, tracker.isHighlighted()));
        }

        tracker.reset();
        CharSequence languages = FieldFormatter.format(context, profile.getSeekingLanguages(), highlightIds, tracker);
        if (!TextUtils.isEmpty(languages)) {
            items.add(new ProfileRow(1012, languages, tracker.isHighlighted()));
        }

        tracker.reset();
        CharSequence hairColor = FieldFormatter.format(context, profile.getSeekingHair(), highlightIds, tracker);
        if (!TextUtils.isEmpty(hairColor)) {
            items.add(new ProfileRow(1016, hairColor, tracker.isHighlighted()));
        }

        tracker.reset();
        CharSequence eyeColor = FieldFormatter.format(context, profile.getSeekingEyes(), highlightIds, tracker);
        if (!TextUtils.isEmpty(eyeColor)) {
            items.add(new ProfileRow(1017, eyeColor, tracker.isHighlighted()));
        }

        tracker.reset();
        CharSequence education = FieldFormatter.format(context, profile.getSeekingEducation(), highlightIds, tracker);
        if (!TextUtils.isEmpty(education)) {
            items.add(new ProfileRow(1003, education, tracker.isHighlighted()));
        }

        tracker.reset();
        // Lists, as one comma-joined row of type 2000, the localized names of seeking fields whose
        // labels come out empty.
        CharSequence lookingFor = joinMissingProfileFields(profile, context);
        if (!TextUtils.isEmpty(lookingFor)) {
            items.add(new ProfileRow(2000, lookingFor, tracker.isHighlighted()));
        }

        return items;
    }

    /**
     * Builds the preference rows from UserProfile: a header row that is always added, a
     * relationship row, a height range row, then one row per FieldSlot, and finally the
     * unanswered-preferences row. getAttributes() and getMatchPreferences() must be non-null; only
     * userProfile itself is checked.
     */
    public static ArrayList<ProfileRow> buildMatchPreferenceItems(UserProfile userProfile, Context context) {
        ArrayList<ProfileRow> rowItems = new ArrayList<>();

        if (userProfile == null) {
            return rowItems;
        }

        ValueTracker tracker = new ValueTracker();
        List<Integer> highlightIds = new ArrayList<>();
        List<UserProfile.AttributeIds> list = userProfile.getAttributes().getPreferenceAttributeIds();
        boolean fullyCompletedProfile = false;
        boolean fullyCompletedPartnerProfile = false;

        if (userProfile.getProfileFlags() != null) {
            // Two separate flags: the preferred-height flag controls bolding of the height row,
            // and the preferences flag controls the header row.
            fullyCompletedProfile = userProfile.getProfileFlags().isPreferredHeightHighlighted();
            fullyCompletedPartnerProfile = userProfile.getProfileFlags().isPreferencesHighlighted();
            highlightIds = Arrays.asList(userProfile.getProfileFlags().getPreferenceHighlightIds());
        }

        AttributeHelper attributeHelper = new AttributeHelper(context, list, highlightIds);

        // Add the header row
        ProfileRow row;
        UserProfile.MatchPreferences matchPreferences = userProfile.getAttributes().getMatchPreferences();

        CharSequence headerText;
        SpannableStringBuilder headerSpannable = new SpannableStringBuilder();

        // With no summary the header row is still added, but its text is empty. When the summary
        // is present, getSeeking() must be non-null.
        if (userProfile.getSummary() != null) {
            // Seeking gender 1 selects the men label and any other value the women label; distance
            // unit 0 selects miles and any other value kilometers.
            headerText = context.getString(userProfile.getSummary().getSeeking().getGender() == 1 ? Res.Strings.men : Res.Strings.women);
            String units = context.getString(matchPreferences.getDistanceUnit() == 0 ? Res.Strings.miles : Res.Strings.kilometers);

            String location = "";
            // The display location is preferred, the plain location is the fallback, and if both
            // are null the header ends with no location text.
            if (userProfile.getDisplayLocation() != null) {
                location = userProfile.getDisplayLocation();
            } else if (userProfile.getLocation() != null) {
                location = userProfile.getLocation();
            }

            // Only the gender word is bolded; the ages, distance and location appended after it
            // stay plain.
            headerText = fullyCompletedPartnerProfile
                    ? bold(headerText)
                    : headerText;

            // Example: men, ages 25 to 35, distance 50 in miles gives "<men>, 25-35, <within> 50
            // <miles> <location>".
            headerSpannable
                    .append(headerText)
                    .append(", ")
                    .append(Integer.toString(userProfile.getSummary().getSeeking().getMinAge()))
                    .append("-")
                    .append(Integer.toString(userProfile.getSummary().getSeeking().getMaxAge()))
                    .append(", ")
                    .append(context.getString(Res.Strings.within))
                    .append(" ")
                    .append(Integer.toString(matchPreferences.getDistance()))
                    .append(" ")
                    .append(units)
                    .append(" ")
                    .append(location);
        }

        row = new ProfileRow(1021, headerSpannable, fullyCompletedPartnerProfile);
        rowItems.add(row);

        tracker.reset();

        // Attribute 22 becomes the row of type 1000 and is placed right after the header, ahead of
        // the height row.
        AttributeHelper.Attribute attribute = attributeHelper.getAttribute(22);
        CharSequence value = attribute.formatText();
        boolean highlight = attribute.isHighlighted();

        if (!TextUtils.isEmpty(value)) {
            row = new ProfileRow(1000, value, highlight);
            rowItems.add(row);
        }


        // Seeking Height
        int heightScale = matchPreferences.getHeightUnit();
        // Stored heights are rounded to the nearest whole number before conversion, so both ends
        // of the range come out as feet and inches whatever the stored unit.
        String minFormatted = formatHeightRange(Math.round(matchPreferences.getMinHeight()), heightScale);
        String maxFormatted = formatHeightRange(Math.round(matchPreferences.getMaxHeight()), heightScale);

        value = context.getString(Res.Strings.profile_seeking_range_to_formatted, minFormatted, maxFormatted);

        if (!TextUtils.isEmpty(value)) {
            SpannableString stringSpan = new SpannableString(value);
            // The bold span covers the whole text, but it is only used when the preferred-height
            // flag is set; otherwise the unspanned string is shown.
            stringSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, stringSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            value = fullyCompletedProfile ? stringSpan : value;
            row = new ProfileRow(1001, value, fullyCompletedProfile);
            rowItems.add(row);
        }

        // Add all attribute rows
        List<FieldSlot> fieldSlots = new ArrayList<>();
        fieldSlots.add(new FieldSlot(4, 1002));
        fieldSlots.add(new FieldSlot(30, 1004));
        fieldSlots.add(new FieldSlot(31, 1005));
        fieldSlots.add(new FieldSlot(8, 1006));
        fieldSlots.add(new FieldSlot(10, 1007));
        fieldSlots.add(new FieldSlot(5, 1008));
        fieldSlots.add(new FieldSlot(28, 1009));
        fieldSlots.add(new FieldSlot(19, 1010));
        fieldSlots.add(new FieldSlot(20, 1012));
        fieldSlots.add(new FieldSlot(9, 1003));

        for (FieldSlot slot : fieldSlots) {
            int valueID = slot.getAttributeId();
            int type = slot.getRowType();

            // Get the attribute value(s)
            attribute = attributeHelper.getAttribute(valueID);
            value = "";
            highlight = false;

            // Occupation is formatted with formatText(false) and is never highlighted on this
            // screen; every other slot takes its highlight from the helper.
            if (valueID == 19) {
                value = attribute.formatText(false);
            } else {
                value = attribute.formatText();
                highlight = attribute.isHighlighted();
            }

            if (!TextUtils.isEmpty(value)) {
                row = new ProfileRow(type, value, highlight);
                rowItems.add(row);
            }
        }

        tracker.reset();
        // Lists the localized names of preference attributes that have no selected values.
        CharSequence lookingFor = joinMissingPreferenceFields(userProfile, context);
        if (!TextUtils.isEmpty(lookingFor)) {
            row = new ProfileRow(2000, lookingFor, tracker.isHighlighted());
            rowItems.add(row);
        }

        return rowItems;
    }

    /**
     * Unit 0 passes the value straight to toFeetAndInches; any other unit is treated as
     * centimeters and converted. Either way the result is formatted as feet and inches, so callers
     * get a single display style.
     */
    private static String formatHeightRange(int heightValue, int unitScale) {
        kotlin.Pair<Integer, Integer> feetAndInches;

        if (unitScale == 0) { // feet and inches
            feetAndInches = HeightConverter.toFeetAndInches(heightValue);
        } else { // centimeter
            feetAndInches = HeightConverter.centimetersToFeetAndInches(heightValue);
        }

        return HeightConverter.formatFeetAndInches(feetAndInches.getFirst(), feetAndInches.getSecond());
    }

    /**
     * Returns the value list of the last entry whose id matches, or a new empty list when none
     * matches; the input list must be non-null.
     */
    private static List<Integer> findAttributeIds(List<UserProfile.AttributeIds> list, int attributeId) {
        List<Integer> values = new ArrayList<>();
        for (UserProfile.AttributeIds attributeValueIds : list) {
            if (attributeValueIds.getId() == attributeId) {
                values = attributeValueIds.getValues();
            }
        }
        return values;
    }

    /**
     * Same lookup as findAttributeIds but over attribute value entries; with duplicate ids the
     * last match wins, and with none the result is empty.
     */
    private static List<Integer> findAttributeValues(List<UserProfile.AttributeValues> list, int attributeId) {
        List<Integer> values = new ArrayList<>();
        for (UserProfile.AttributeValues attributeValues : list) {
            if (attributeValues.getId() == attributeId) {
                values = attributeValues.getValues();
            }
        }

        return values;
    }

    /**
     * Pairs each non-empty own-words answer with its localized heading, in the fixed order below.
     * A null profile or all-empty answers give an empty list.
     */
    public static ArrayList<Pair<String, String>> buildOwnWordsList(Profile profile, Context context) {
        ArrayList<Pair<String, String>> vars = new ArrayList<>();

        if(profile == null) {
            return vars;
        }

        if (!TextUtils.isEmpty(profile.getOwnWordsForFun())) {
            vars.add(new Pair(context.getString(Res.Strings.profile_ownwords_for_fun), profile.getOwnWordsForFun()));
        }

        if (!TextUtils.isEmpty(profile.getOwnWordsHotSpots())) {
            vars.add(new Pair(context.getString(Res.Strings.profile_ownwords_hot_spots), profile.getOwnWordsHotSpots()));
        }

        if (!TextUtils.isEmpty(profile.getOwnWordsFavoriteThings())) {
            vars.add(new Pair(context.getString(Res.Strings.profile_ownwords_favorite_things), profile.getOwnWordsFavoriteThings()));
        }

        if (!TextUtils.isEmpty(profile.getOwnWordsLastRead())) {
            vars.add(new Pair(context.getString(Res.Strings.profile_ownwords_last_read), profile.getOwnWordsLastRead()));
        }

        if (!TextUtils.isEmpty(profile.getOwnWordsOccupation())) {
            vars.add(new Pair(context.getString(Res.Strings.profile_ownwords_occupation), profile.getOwnWordsOccupation()));
        }

        if (!TextUtils.isEmpty(profile.getOwnWordsEthnic())) {
            vars.add(new Pair(context.getString(Res.Strings.profile_ownwords_ethnic), profile.getOwnWordsEthnic()));
        }

        if (!TextUtils.isEmpty(profile.getOwnWordsReligion())) {
            vars.add(new Pair(context.getString(Res.Strings.profile_ownwords_religion), profile.getOwnWordsReligion()));
        }

        if (!TextUtils.isEmpty(profile.getOwnWordsEducation())) {
            vars.add(new Pair(context.getString(Res.Strings.profile_ownwords_my_education), profile.getOwnWordsEducation()));
        }

        if (!TextUtils.isEmpty(profile.getOwnWordsPets())) {
            vars.add(new Pair(context.getString(Res.Strings.profile_ownwords_pets), profile.getOwnWordsPets()));
        }

        return vars;
    }

    /**
     * Each seeking value is turned into a string with "" + and passed to getLabel, and an empty
     * label counts as unanswered. Example: if only the drink and smoke labels are empty, the
     * result is "<drink name>, <smoke name>". A null profile gives the join of an empty list,
     * which is an empty string.
     */
    private static CharSequence joinMissingProfileFields(Profile profile, Context context) {
        ArrayList<String> valueList = new ArrayList<>();
        if(profile == null) {
            return TextUtils.join(", ", valueList);
        }
        Resources resources = context.getResources();

        // The order of these checks is the order the names appear in the joined text.
        if(TextUtils.isEmpty(FieldFormatter.getLabel(context, "" + profile.getSeekingBodyType()))) {
            valueList.add(resources.getString(Res.Strings.profile_looking_body_type));
        }

        if (TextUtils.isEmpty(FieldFormatter.getLabel(context, "" + profile.getSeekingDrink()))) {
            valueList.add(resources.getString(Res.Strings.profile_looking_drink));
        }

        if(TextUtils.isEmpty(FieldFormatter.getLabel(context, "" + profile.getSeekingEducation()))) {
            valueList.add(resources.getString(Res.Strings.profile_looking_education));
        }

        if (TextUtils.isEmpty(FieldFormatter.getLabel(context, "" + profile.getSeekingEthnicity()))) {
            valueList.add(resources.getString(Res.Strings.profile_looking_ethnicity));
        }

        if(TextUtils.isEmpty(FieldFormatter.getLabel(context, "" + profile.getSeekingEyes()))) {
            valueList.add(resources.getString(Res.Strings.profile_looking_eyes));
        }

        if(TextUtils.isEmpty(FieldFormatter.getLabel(context, "" + profile.getSeekingFaith()))) {
            valueList.add(resources.getString(Res.Strings.profile_looking_faith));
        }

        if(TextUtils.isEmpty(FieldFormatter.getLabel(context, "" + profile.getSeekingHair()))) {
            valueList.add(resources.getString(Res.Strings.profile_looking_hair));
        }

        if(TextUtils.isEmpty(FieldFormatter.getLabel(context, "" + profile.getSeekingHasKids()))) {
            valueList.add(resources.getString(Res.Strings.profile_looking_has_kids));
        }

        if(TextUtils.isEmpty(profile.getSeekingMinHeightFeet() + "'" + profile.getSeekingMinHeightInches() + "\" to " + profile.getSeekingMaxHeightFeet() + "'" + profile.getSeekingMaxHeightInches() + "\"")) {
            valueList.add(resources.getString(Res.Strings.profile_looking_height));
        }

        if(TextUtils.isEmpty(FieldFormatter.getLabel(context, "" + profile.getSeekingIncome()))) {
            valueList.add(resources.getString(Res.Strings.profile_looking_income));
        }

        if(TextUtils.isEmpty(FieldFormatter.getLabel(context, "" + profile.getSeekingLanguages()))) {
            valueList.add(resources.getString(Res.Strings.profile_looking_languages));
        }

        if(TextUtils.isEmpty(FieldFormatter.getLabel(context, "" + profile.getSeekingOccupation()))) {
            valueList.add(resources.getString(Res.Strings.profile_looking_occupation));
        }

        if(TextUtils.isEmpty(FieldFormatter.getLabel(context, "" + profile.getSeekingRelationships()))) {
            valueList.add(resources.getString(Res.Strings.profile_looking_relationships));
        }

        // Gender is checked as its raw string instead of through getLabel, so only a null or empty
        // value counts as unanswered.
        if(TextUtils.isEmpty(profile.getSeekingGender())) {
            valueList.add(resources.getString(Res.Strings.profile_looking_seeking));
        }

        if(TextUtils.isEmpty(FieldFormatter.getLabel(context, "" + profile.getSeekingSmoke()))){
            valueList.add(resources.getString(Res.Strings.profile_looking_smoke));
        }

        if(TextUtils.isEmpty(FieldFormatter.getLabel(context, "" + profile.getSeekingWantsKids()))) {
            valueList.add(resources.getString(Res.Strings.profile_looking_wants_kids));
        }
        return TextUtils.join(", ", valueList);
    }

    /**
     * A preference attribute counts as unanswered when findAttributeIds returns no values for its
     * id, whether the entry is missing or its list is empty. Example: with no entry for attribute
     * 8, the drink name is added.
     */
    private static CharSequence joinMissingPreferenceFields(UserProfile userProfile, Context context) {
        ArrayList<String> valueList = new ArrayList<>();
        List<UserProfile.AttributeIds> attributeIds = userProfile.getAttributes().getPreferenceAttributeIds();
        if(userProfile == null) {
            return TextUtils.join(", ", valueList);
        }
        Resources resources = context.getResources();

        // The check order, not the attribute ids, sets the order of names in the joined result.
        if(findAttributeIds(attributeIds, 4).size() < 1) {
            valueList.add(resources.getString(Res.Strings.profile_looking_body_type));
        }

        if(findAttributeIds(attributeIds, 8).size() < 1) {
            valueList.add(resources.getString(Res.Strings.profile_looking_drink));
        }

        if(findAttributeIds(attributeIds, 9).size() < 1) {
            valueList.add(resources.getString(Res.Strings.profile_looking_education));
        }

        if(findAttributeIds(attributeIds, 10).size() < 1) {
            valueList.add(resources.getString(Res.Strings.profile_looking_ethnicity));
        }

        if(findAttributeIds(attributeIds, 30).size() < 1) {
            valueList.add(resources.getString(Res.Strings.profile_looking_faith));
        }

        if(findAttributeIds(attributeIds, 5).size() < 1) {
            valueList.add(resources.getString(Res.Strings.profile_looking_has_kids));
        }

        if(findAttributeIds(attributeIds, 20).size() < 1) {
            valueList.add(resources.getString(Res.Strings.profile_looking_languages));
        }

        if(findAttributeIds(attributeIds, 19).size() < 1) {
            valueList.add(resources.getString(Res.Strings.profile_looking_occupation));
        }

        if(findAttributeIds(attributeIds, 22).size() < 1) {
            valueList.add(resources.getString(Res.Strings.profile_looking_relationships));
        }

        if(findAttributeIds(attributeIds, 31).size() < 1) {
            valueList.add(resources.getString(Res.Strings.profile_looking_smoke));
        }

        if(findAttributeIds(attributeIds, 28).size() < 1) {
            valueList.add(resources.getString(Res.Strings.profile_looking_wants_kids));
        }
        return TextUtils.join(", ", valueList);
    }

    /**
     * The combined label for all interest values is split on ", " into separate entries. An empty
     * label yields a list holding one empty string, because split returns [""] for empty input.
     * The profile must be non-null.
     */
    public static List<String> parseInterests(Context context, Profile profile) {
        List<String> interests = new ArrayList<>();
        if (profile.getInterestValues() != null) {
            String[] list = FieldFormatter.getLabel(context, profile.getInterestValues()).split(", ");
            interests = new ArrayList<String>(Arrays.asList(list));
        }
        return interests;
    }

    /**
     * Works like parseInterests, but for hobby values.
     */
    public static List<String> parseHobbies(Context context, Profile profile) {
        List<String> hobbies = new ArrayList<>();
        if (profile.getHobbyValues() != null) {
            String[] list = FieldFormatter.getLabel(context, profile.getHobbyValues()).split(", ");
            hobbies = new ArrayList<String>(Arrays.asList(list));
        }
        return hobbies;
    }

    /**
     * Returns a new builder copied from the text with one fixed foreground color over its full
     * length. The INCLUSIVE_EXCLUSIVE flag means text inserted at the start later takes the color,
     * but text appended at the end does not.
     */
    public static CharSequence colorize(CharSequence text) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#1927F0")), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Wraps the text in a SpannableString with a bold style span over its full length; the
     * caller's text itself gets no span.
     */
    public static CharSequence bold(CharSequence text) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
