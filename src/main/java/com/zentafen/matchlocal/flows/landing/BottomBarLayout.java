/*
 * Builds its five tabs in code: each tab is a FrameLayout holding a centred 28dp icon and a red
 * oval badge, and the tabs are laid out at equal widths. Taps go to the registered listener, which
 * is then in charge of calling setSelected; with no listener the bar selects the tab itself.
 * Selection only changes icon tints. The badge methods resize, show or hide the badge TextView of
 * a tab and ignore indexes outside 0–4.
 */
package com.zentafen.matchlocal.flows.landing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentafen.swipe.R;

/**
 * The landing screen's bottom navigation: one icon per tab (0 daily matches, 1 discover, 2 likes,
 * 3 messages, 4 me), the selected one tinted, each with an optional badge (a dot, or a count).
 */
public class BottomBarLayout extends LinearLayout {

    /**
     * Told the index of the tab the user tapped.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    /**
     * The array's length fixes the number of tabs; the icons and badges arrays are sized from it
     * and indexed by the same position.
     */
    private static final int[] ICONS = {
            R.drawable.ic_matches,
            R.drawable.ic_search_gridview_l,
            R.drawable.ic_like,
            R.drawable.ic_valueprop_msg,
            R.drawable.ic_match_avatar
    };
    private static final int SELECTED_COLOR = 0xFF1E78D2;
    private static final int UNSELECTED_COLOR = 0xFF8A8A8A;

    private final ImageView[] icons = new ImageView[ICONS.length];
    private final TextView[] badges = new TextView[ICONS.length];
    private OnItemSelectedListener listener;
    /**
     * Stays -1 until setSelected runs, so no icon is tinted as selected before then.
     */
    private int selected = -1;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        for (int i = 0; i < ICONS.length; i++) {
            // Width 0 with weight 1 gives every tab an equal share of the bar's width.
            addView(createItem(context, i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    private View createItem(Context context, final int position) {
        FrameLayout item = new FrameLayout(context);
        item.setClickable(true);
        item.setOnClickListener(v -> onItemClicked(position));

        ImageView icon = new ImageView(context);
        icon.setImageResource(ICONS[position]);
        icon.setColorFilter(UNSELECTED_COLOR);
        int size = dp(28);
        item.addView(icon, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        icons[position] = icon;

        TextView badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.RED);
        badge.setBackground(background);
        badge.setVisibility(GONE);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(dp(16), dp(16), Gravity.CENTER);
        // Centre gravity plus a 16dp left margin and a 16dp bottom margin moves the badge 16dp
        // right of and 16dp above the icon's centre, toward its top-right.
        badgeParams.leftMargin = dp(16);
        badgeParams.bottomMargin = dp(16);
        item.addView(badge, badgeParams);
        badges[position] = badge;
        return item;
    }

    private void onItemClicked(int position) {
        // With a listener set, the tap does not move the highlight by itself; the listener must
        // call setSelected.
        if (listener != null) {
            listener.onItemSelected(position);
        } else {
            setSelected(position);
        }
    }

    public void setBottomBarItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Marks one tab as the selected one; it does not tell the listener.
     */
    public void setSelected(int position) {
        // The position is not range-checked: a value outside 0–4 is stored and leaves every icon
        // in the unselected colour.
        selected = position;
        for (int i = 0; i < icons.length; i++) {
            icons[i].setColorFilter(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Shows a plain dot on the tab.
     */
    public void showBadge(int position) {
        if (!isValid(position)) return;
        // Clearing the text keeps an earlier count from showing inside the small dot.
        badges[position].setText("");
        resizeBadge(badges[position], dp(8));
        badges[position].setVisibility(VISIBLE);
    }

    /**
     * Shows a count on the tab; counts above 99 read "99+", a count below 1 hides the badge.
     */
    public void showBadge(int position, int count) {
        if (!isValid(position)) return;
        if (count < 1) {
            hideBadge(position);
            return;
        }
        // For example, 7 gives "7" in a 16dp circle, 42 gives "42" in a 22dp-wide badge, and 150
        // gives "99+", also 22dp wide.
        badges[position].setText(count > 99 ? "99+" : String.valueOf(count));
        resizeBadge(badges[position], dp(count > 9 ? 22 : 16));
        badges[position].setVisibility(VISIBLE);
    }

    public void hideBadge(int position) {
        if (!isValid(position)) return;
        badges[position].setVisibility(GONE);
    }

    private void resizeBadge(TextView badge, int size) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) badge.getLayoutParams();
        params.width = size;
        // Height follows the width: the 8dp dot stays round and every other size is 16dp tall, so
        // a two-digit count gets a 22 by 16 dp oval.
        params.height = dp(size == dp(8) ? 8 : 16);
        badge.setLayoutParams(params);
    }

    private boolean isValid(int position) {
        return position >= 0 && position < badges.length;
    }

    private int dp(int value) {
        // Converts density-independent pixels to rounded pixels using the current display density;
        // at density 2.0, dp(28) is 56.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
