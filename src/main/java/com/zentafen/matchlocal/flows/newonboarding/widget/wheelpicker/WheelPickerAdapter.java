/*
 * Supplies the wheel rows: the caller's strings padded with two empty rows at each end, so the
 * first and last real items can reach the center of the wheel. One row is the selected row.
 * getView gives it its own style and tilts rows more than one step away from it. isEnabled lets
 * only that row take clicks. selectedPosition is an index into the padded list, while the
 * constructor and resetItems take an index into the caller's list. Row views are reused, and
 * ViewCache keeps their child lookups in each row's tag.
 */
package com.zentafen.matchlocal.flows.newonboarding.widget.wheelpicker;

import android.content.Context;
import android.os.Build;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zentafen.swipe.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WheelPickerAdapter extends ArrayAdapter<String> {
    private Context context;
    private boolean clickable = true;
    /**
     * When true, getView leaves each row's look alone. When false, applyItemStyle runs on every
     * bind.
     */
    private boolean styled = false;
    private List<String> items;
    /**
     * Holds the four spacer indexes, each mapped to itself; see initKeptPositions.
     */
    private SparseIntArray keptPositions;
    private int selectedPosition;

    public WheelPickerAdapter(
            Context context,
            int reseId,
            List<String> items,
            int selectedItemPosition,
            boolean clickable,
            boolean styled
    ) {
        super(context, reseId, items);
        this.context = context;
        this.clickable = clickable;
        this.styled = styled;
        keptPositions = new SparseIntArray(items.size());
        // resetItems must run before initKeptPositions, which reads the padded items list this
        // call builds.
        resetItems(items, selectedItemPosition);
        initKeptPositions();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TextView item;
        if (convertView == null) {
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.newonboarding_wheel_picker_item, parent, false);
        } else {
            view = convertView;
        }
        // A reused row keeps its cached TextView, so findViewById runs only once per row view.
        item = ViewCache.findView(view, R.id.tv_item);
        item.setText(items.get(position));
        // Style is reapplied on every bind because a recycled row may still carry the selected
        // row's look.
        if (!styled) applyItemStyle(item, position);
        return view;
    }

    private void applyItemStyle(TextView item, int normalPosition) {
        // Cleared first because only the selected row gets a background and rows are recycled.
        item.setBackgroundResource(0);
        if (normalPosition == selectedPosition) {
            setTextAppearanceCompat(context, item, R.style.PickerUI_Item_Selected);
            item.setRotationX(0);
            item.setBackgroundResource(R.drawable.wheel_item_background);
            return;
        } else if (normalPosition - 1 == selectedPosition) {
            item.setRotationX(0f);
        } else if (normalPosition - 2 == selectedPosition) {
            item.setRotationX(60f);
        } else if (normalPosition + 1 == selectedPosition) {
            item.setRotationX(0f);
        } else if (normalPosition + 2 == selectedPosition) {
            item.setRotationX(60f);
        } else {
            if (normalPosition < selectedPosition) {
                item.setRotationX(60f);
            } else {
                item.setRotationX(60f);
            }
        }
        setTextAppearanceCompat(context, item, R.style.PickerUI_Item_UnSelected);
    }

    private void setTextAppearanceCompat(Context context, TextView textView, int styleResId) {
        // Below API 23 only the overload of setTextAppearance that takes a Context exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            textView.setTextAppearance(context, styleResId);
        } else {
            textView.setTextAppearance(styleResId);
        }
    }

    void resetItems(List<String> items, int selectedItemPosition) {
        setPaddedItems(items);

        // -1 means no choice and lands on padded index 2, the first real item. Otherwise the index
        // is shifted, so 3 becomes 5.
        if (selectedItemPosition == -1) {
            selectedPosition = 2;
        } else {
            selectedPosition = selectedItemPosition + 2;
        }
    }

    /**
     * Expects a padded index. notifyDataSetChanged redraws so the new row gets the selected style.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setClickableItems(boolean clickable) {
        // No redraw is triggered here; isEnabled reads the flag on each call.
        this.clickable = clickable;
    }
    private void initKeptPositions() {
        // With three items the padded list has 7 entries, so the keys are 0, 1, 5 and 6.
        keptPositions.put(0, 0);
        keptPositions.put(1, 1);
        keptPositions.put(items.size() - 2, items.size() - 2);
        keptPositions.put(items.size() - 1, items.size() - 1);
    }

    private void setPaddedItems(List<String> pickerItems) {
        // ["a","b","c"] becomes ["","","a","b","c","",""]. An empty input yields four blank rows.
        List<String> spacer = Arrays.asList("", "");
        List<String> paddedList = new ArrayList<>();

        paddedList.addAll(spacer);
        paddedList.addAll(pickerItems);
        paddedList.addAll(spacer);
        items = paddedList;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override public boolean isEnabled(int position) {
        boolean currentItem = position == selectedPosition;
        // Only the selected row can be clicked, and only while clickable is set.
        return clickable && currentItem && super.isEnabled(position);
    }


    /**
     * View cache which is consonant with {@link android.widget.ArrayAdapter}.
     */
    public static class ViewCache {
        /**
         * Takes over the container's tag for the cache, so nothing else may set that tag or the
         * cast fails. A missing id stores null, and get treats null as absent, so that lookup is
         * repeated each time.
         */
        @SuppressWarnings("unchecked") public static <T extends View> T findView(View container,
                                                                                 int id) {
            SparseArray<View> viewHolder = (SparseArray<View>) container.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<>();
                container.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = container.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }
}
