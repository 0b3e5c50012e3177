package com.zentafen.matchlocal.flows.newonboarding.widget.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zentafen.swipe.R;

import java.util.List;

/**
 * The scrolling list inside {@link WheelPicker}: five rows visible, the middle one (the "center")
 * is the selection. The adapter pads the items with two empty rows at each end, so a real item
 * can reach the center; the center index counts those rows.
 */
public class WheelPickerListView extends ListView {
    static final int VISIBLE_ROWS = 5;

    private WheelPickerAdapter adapter;
    private int centerPosition = 2;
    private WheelPicker.ItemClickListener itemClickListener;

    public WheelPickerListView(Context context) {
        this(context, null);
    }

    public WheelPickerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setDivider(null);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getChildCount() > 0) {
                    // Snaps so the row nearest the middle becomes the center.
                    View first = getChildAt(0);
                    int firstVisible = getFirstVisiblePosition();
                    if (first != null && -first.getTop() > first.getHeight() / 2) {
                        firstVisible++;
                    }
                    setNewPositionPicker(firstVisible + VISIBLE_ROWS / 2);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        super.setOnItemClickListener((parent, view, position, id) -> {
            if (adapter == null || position < 2 || position >= adapter.getCount() - 2) {
                return;
            }
            int distance = position - centerPosition;
            setNewPositionPicker(position);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(distance, position - 2, adapter.getItem(position - 2));
            }
        });
    }

    /**
     * Shows the items with the one at {@code position} (an item index) in the center.
     *
     * @param index     index reported for the first selection
     * @param clickable whether rows react to taps
     */
    public void setItems(Context context, List<String> items, int index, int position, boolean clickable) {
        adapter = new WheelPickerAdapter(context, R.layout.newonboarding_wheel_picker_item, items,
                position + 2, clickable, true);
        setAdapter(adapter);
        setNewPositionPicker(position + 2);
    }

    public WheelPickerAdapter getPickerUIAdapter() {
        return adapter;
    }

    /** Index (counting the two leading empty rows) of the row in the center. */
    public int getCenterPosition() {
        return centerPosition;
    }

    /** Moves the row at {@code position} (padded index) to the center and selects it. */
    public void setNewPositionPicker(int position) {
        if (adapter == null) {
            return;
        }
        int max = adapter.getCount() - 3;
        centerPosition = Math.max(2, Math.min(max, position));
        adapter.setSelectedPosition(centerPosition);
        setSelectionFromTop(centerPosition - VISIBLE_ROWS / 2, 0);
    }

    /** Told about a tap on a real row: its distance from the center, its item index and text. */
    public void setOnItemClickListener(WheelPicker.ItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
