package com.zentafen.matchlocal.flows.bucketlist;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The four bucket list categories, in display order. Each title is also the group title in the
 * bucket list screen; a profile question belongs to the category whose keyword its text or form
 * key contains.
 */
public final class BucketListCategory {

    private static final String ADVENTURE = "Adventure";
    private static final String IMPROVEMENT = "Self improvement";
    private static final String SPORTS = "Sports";
    private static final String TRAVEL = "Travel";

    private BucketListCategory() {
    }

    public static String adventure() {
        return ADVENTURE;
    }

    public static String improvement() {
        return IMPROVEMENT;
    }

    public static String sports() {
        return SPORTS;
    }

    public static String travel() {
        return TRAVEL;
    }

    public static List<String> all() {
        return Arrays.asList(ADVENTURE, IMPROVEMENT, SPORTS, TRAVEL);
    }

    /**
     * The category title for a question's text or form key, or null when it is no bucket list
     * question.
     */
    public static String forQuestion(String text, String formKey) {
        String key = ((text == null ? "" : text) + " " + (formKey == null ? "" : formKey)).toLowerCase(Locale.US);
        if (key.contains("adventure")) {
            return ADVENTURE;
        }
        if (key.contains("improvement")) {
            return IMPROVEMENT;
        }
        if (key.contains("sport")) {
            return SPORTS;
        }
        if (key.contains("travel")) {
            return TRAVEL;
        }
        return null;
    }
}
