/*
 * Wraps an inflated wheel layout and hands list work to the WheelPickerListView inside it. Items,
 * clickability and selection go down to that list view and its adapter. Item clicks come back up
 * through the list view's callback to the single ItemClickListener held here. A selection change
 * runs inside a transition animation on the picker layout. The layout is inflated in the
 * constructor, before any setter can run.
 */
package com.zentafen.matchlocal.flows.newonboarding.widget.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.zentafen.swipe.R;

import java.util.List;

public class WheelPicker extends RelativeLayout {
    private Context context;
    /**
     * Remembered so it can be reapplied: the adapter gets it only if the adapter already exists,
     * and setItemsAt passes it along whenever new items are installed.
     */
    private boolean itemsClickable = true;
    private View pickerLayout;
    private WheelPickerListView listView;
    private ItemClickListener itemClickListener;

    public WheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initViews();
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.newonboarding_wheel_picker, this, true);
        pickerLayout = root.findViewById(R.id.wheel_picker_layout);
        listView = root.findViewById(R.id.wheelPickerListView);
        // Right after inflation the list view may have no adapter yet, and the null check in
        // setItemsClickable allows for that.
        setItemsClickable(itemsClickable);
    }

    public void setItemsClickable(boolean itemsClickable) {
        this.itemsClickable = itemsClickable;

        if (listView != null && listView.getPickerUIAdapter() != null) {
            listView.getPickerUIAdapter().setClickableItems(itemsClickable);
        }
    }

    /**
     * Set the picker list items
     */
    public void setItems(Context context, List<String> options) {

        if (options != null) {
            // Starts with the middle option centered: five options give position 2, four also give
            // 2, and one gives 0.
            setItemsAt(context, options, 0, options.size() / 2);
        }
    }

    /**
     * Set the picker list items at a specific position.
     */
    public void setItemsAt(Context context, List<String> options, int index, int position) {

        if (options != null) {
            listView.setItems(context, options, index, position, itemsClickable);
        }
    }

    public void scrollUp() {
        int centerPosition = listView.getCenterPosition();

        // The center moves up one row only while it is above 2, so it stops at 2.
        if (centerPosition > 2) {
            listView.setNewPositionPicker(--centerPosition);
        }
    }

    public void scrollDown() {
        int centerPosition = listView.getCenterPosition();
        // The last three rows cannot become the center. With 9 rows the center advances only while
        // it is below 6, so it ends at 6. A negative center is never moved.
        final int maxSize = listView.getCount() - 3;

        if (centerPosition < maxSize && centerPosition >= 0) {
            listView.setNewPositionPicker(++centerPosition);
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;

        // The list view gets a forwarding lambda instead of the listener itself, so every click
        // goes through dispatchItemClick.
        listView.setOnItemClickListener((relativeClick, gravity, contents) ->
                                                dispatchItemClick(relativeClick, gravity, contents)
        );
    }

    private void dispatchItemClick(int relativeClick, int gravity, String contents) {
        // Passing null to setOnItemClickListener still installs the forwarder, so a later click
        // throws here.
        if (itemClickListener == null) {
            throw new IllegalStateException(
                    "You must assign a valid PickerUI.ItemClickListener first!");
        }

        itemClickListener.onItemClick(relativeClick, gravity, contents);
    }

    public void setSelection(final int position) {
        Animation animation =
                AnimationUtils.loadAnimation(this.context, R.anim.wheel_picker_transition);
        pickerLayout.startAnimation(animation);
        // The listener is attached after startAnimation, but onAnimationStart still fires because
        // the animation begins on a later drawn frame.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listView != null && listView.getPickerUIAdapter() != null) {
                    // The adapter index is shifted by 2 to skip the two empty rows the adapter
                    // places before the real items. The list view gets the unshifted position.
                    listView.getPickerUIAdapter().setSelectedPosition(position + 2);
                    listView.setSelection((position));
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public interface ItemClickListener {
        void onItemClick(int relativeClick, int gravity, String contents);
    }
}
