package com.zentafen.matchlocal.flows.subscriptionbenefits;

import android.content.Context;
import android.content.res.Resources;

import com.zentafen.android.networklib.common.BenefitKind.Asset;
import com.zentafen.android.networklib.common.BenefitKind.Kind;
import com.zentafen.matchlocal.appbase.MatchApplication;

import java.util.Locale;

/**
 * The texts and images a subscription benefit is shown with, looked up by kind among the app's
 * resources: strings named sub_benefits_&lt;kind&gt;_&lt;field&gt; (e.g. sub_benefits_topspot_title) and
 * drawables named sub_benefits_&lt;kind&gt;_&lt;asset&gt;.
 */
public final class PromptEssay {

    /** The texts of a benefit row. */
    public enum Field {
        TITLE,
        SUBTITLE,
        REDEMTION_TEXT
    }

    private PromptEssay() {
    }

    /** The text for the kind's field; empty when the kind has none. */
    public static String getText(Kind kind, Field field) {
        Context context = MatchApplication.getInstance();
        int id = lookUp(context, kind, field.name(), "string");
        return id == 0 ? "" : context.getString(id);
    }

    /** The drawable for the kind's asset; 0 (no image) when the kind has none. */
    public static int getImageRes(Kind kind, Asset asset) {
        return lookUp(MatchApplication.getInstance(), kind, asset.name(), "drawable");
    }

    private static int lookUp(Context context, Kind kind, String part, String type) {
        if (kind == null) {
            return 0;
        }
        Resources resources = context.getResources();
        String name = "sub_benefits_" + kind.name().toLowerCase(Locale.US) + "_" + part.toLowerCase(Locale.US);
        return resources.getIdentifier(name, type, context.getPackageName());
    }
}
