package com.zentafen.matchlocal.flows.me;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the Me screen: a title with a subtitle under it, and at the end an optional elapsed
 * time (used by the boost row), a count (e.g. new profile views) and a round bubble with a count
 * (e.g. new subscription benefits). The count and the bubble show only for counts above zero.
 * The layout gives a row its title as android:title.
 */
public class MeListItem extends LinearLayout {

    private final TextView titleTextView;
    private final TextView subtitleTextView;
    private final TextView elapsedTimeTextView;
    private final TextView countTextView;
    private final TextView bubbleTextView;

    public MeListItem(Context context) {
        this(context, null);
    }

    public MeListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(16);
        setPadding(padding, dp(12), padding, dp(12));
        setClickable(true);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleTextView = new TextView(context);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        subtitleTextView = new TextView(context);
        subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        subtitleTextView.setVisibility(GONE);
        texts.addView(titleTextView);
        texts.addView(subtitleTextView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.title});
        titleTextView.setText(a.getString(0));
        a.recycle();

        elapsedTimeTextView = new TextView(context);
        elapsedTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(elapsedTimeTextView, endParams());

        countTextView = new TextView(context);
        countTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        countTextView.setVisibility(GONE);
        addView(countTextView, endParams());

        bubbleTextView = new TextView(context);
        bubbleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        bubbleTextView.setTextColor(Color.WHITE);
        bubbleTextView.setGravity(Gravity.CENTER);
        bubbleTextView.setMinWidth(dp(22));
        bubbleTextView.setPadding(dp(6), 0, dp(6), 0);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(Color.RED);
        bubble.setCornerRadius(dp(11));
        bubbleTextView.setBackground(bubble);
        bubbleTextView.setVisibility(GONE);
        addView(bubbleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(22)));
        ((LayoutParams) bubbleTextView.getLayoutParams()).setMarginStart(dp(8));
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getSubtitleTextView() {
        return subtitleTextView;
    }

    public TextView getElapsedTimeTextView() {
        return elapsedTimeTextView;
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    /** An empty or null subtitle hides the subtitle line. */
    public void setSubtitle(String subtitle) {
        subtitleTextView.setText(subtitle);
        subtitleTextView.setVisibility(subtitle == null || subtitle.isEmpty() ? GONE : VISIBLE);
    }

    /** Shows the count at the end of the row; zero or less hides it. */
    public void setCount(int count) {
        countTextView.setText(String.valueOf(count));
        countTextView.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /** Shows the count in the bubble; zero or less hides the bubble. */
    public void setBubbleCount(int count) {
        bubbleTextView.setText(String.valueOf(count));
        bubbleTextView.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    private LayoutParams endParams() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMarginStart(dp(8));
        return params;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
