package com.zentafen.matchlocal.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that shows a collapsed number of lines (ending in an ellipsis) and expands to the
 * whole text when tapped; a second tap collapses it again.
 */
public class ExpandableTextView extends AppCompatTextView {
    private static final int DEFAULT_COLLAPSED_LINES = 4;

    // Not initialized here: the superclass constructor may already have set it via setMaxLines.
    private int collapsedLines;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.END);
        if (collapsedLines == 0) {
            collapsedLines = DEFAULT_COLLAPSED_LINES;
        }
        super.setMaxLines(collapsedLines);
        setOnClickListener(v -> setExpanded(!expanded));
    }

    /** Sets the number of lines shown while collapsed. */
    @Override
    public void setMaxLines(int maxLines) {
        collapsedLines = maxLines;
        if (!expanded) {
            super.setMaxLines(maxLines);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        super.setMaxLines(expanded ? Integer.MAX_VALUE : collapsedLines);
        setEllipsize(expanded ? null : TextUtils.TruncateAt.END);
    }
}
