package com.zentafen.matchlocal.flows.newonboarding.profile;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Plain building blocks of the onboarding pages that are laid out in code: a padded column, a
 * title, a question line and buttons.
 */
public final class OnboardingPageViews {
    private OnboardingPageViews() {
    }

    public static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** A vertical, padded column inside a scroll view; add the page's views to the column. */
    public static LinearLayout column(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(context, 24);
        column.setPadding(pad, pad, pad, pad);
        return column;
    }

    public static ScrollView scroll(LinearLayout column) {
        ScrollView scroll = new ScrollView(column.getContext());
        scroll.addView(column);
        return scroll;
    }

    public static TextView text(LinearLayout column, int id, CharSequence text, int sp) {
        TextView view = new TextView(column.getContext());
        if (id != 0) {
            view.setId(id);
        }
        view.setText(text);
        view.setTextSize(sp);
        int pad = dp(column.getContext(), 8);
        view.setPadding(0, pad, 0, pad);
        column.addView(view);
        return view;
    }

    public static Button button(LinearLayout column, int id, CharSequence text, View.OnClickListener listener) {
        Button button = new Button(column.getContext());
        if (id != 0) {
            button.setId(id);
        }
        button.setText(text);
        button.setOnClickListener(listener);
        column.addView(button);
        return button;
    }
}
