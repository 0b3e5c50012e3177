package com.zentafen.android.designlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Empty-state panel: a centred title (a layout gives it as android:text), optionally a body text,
 * and a call to action. The whole panel is the call to action: once a listener is set, a tap
 * anywhere on it is reported.
 */
public class ZeroStateLayout extends LinearLayout {

    /** Receives taps on the call to action. */
    public interface OnCtaClickListener {
        void onCtaClicked(View view);
    }

    /** Same callback, under the name the Kotlin screens use. */
    public interface CtaClickListener extends OnCtaClickListener {
    }

    private final TextView titleView;
    private final TextView bodyView;
    private OnCtaClickListener ctaClickListener;

    public ZeroStateLayout(Context context) {
        this(context, null);
    }

    public ZeroStateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZeroStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        titleView.setText(a.getText(0));
        a.recycle();

        bodyView = new TextView(context);
        bodyView.setGravity(Gravity.CENTER);
        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        bodyView.setVisibility(GONE);
        addView(bodyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ctaClickListener != null) {
                    ctaClickListener.onCtaClicked(v);
                }
            }
        });
        setClickable(false);
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    public void setBodyText(CharSequence text) {
        bodyView.setText(text);
        bodyView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    /** A null listener makes the panel inert again. */
    public void setCtaClickListener(OnCtaClickListener listener) {
        this.ctaClickListener = listener;
        setClickable(listener != null);
    }
}
