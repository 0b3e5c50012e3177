package com.zentafen.android.networklib.common;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Builds interest tags from comma-separated answer-id lists (see {@link FieldFormatter}).
 */
public final class InterestsParser {

    private InterestsParser() {
    }

    /**
     * The member's interests followed by the common interests, without duplicates, in that
     * order. Common interests are highlighted when highlightCommon is set; an interest listed in
     * both keeps the position and flag of its first appearance.
     */
    public static LinkedHashSet<Interest> parse(Context context, String interests, String commonInterests, boolean highlightCommon) {
        LinkedHashSet<Interest> result = new LinkedHashSet<>();
        List<String> commonIds = ids(commonInterests);
        for (String id : ids(interests)) {
            addInterest(context, result, id, highlightCommon && commonIds.contains(id));
        }
        for (String id : commonIds) {
            addInterest(context, result, id, highlightCommon);
        }
        return result;
    }

    private static void addInterest(Context context, LinkedHashSet<Interest> result, String id, boolean highlighted) {
        String label = FieldFormatter.getLabel(context, id);
        if (!TextUtils.isEmpty(label)) {
            result.add(new Interest(label, highlighted, id));
        }
    }

    private static List<String> ids(String value) {
        List<String> ids = new ArrayList<>();
        if (TextUtils.isEmpty(value)) {
            return ids;
        }
        for (String part : value.split(",")) {
            String id = part.trim();
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }
}
