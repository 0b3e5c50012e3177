/*
 * Adapts a list of option strings to list rows, writing each string into the text1 TextView of the
 * row layout given to the constructor.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zentafen.swipe.R;

import java.util.List;

public class UploadOptionAdapter extends ArrayAdapter<String> {
    private int layoutId;

    public UploadOptionAdapter(Context context, int layoutId, List<String> objects) {
        super(context, layoutId, objects);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View cachedView, ViewGroup viewGroup) {

        if (cachedView == null) {
            // Inflates a new row only when there is none to recycle. With a null parent, the row
            // root's layout parameters are not resolved against the list.
            cachedView = LayoutInflater.from(getContext()).inflate(layoutId, null);
        }
        String item = getItem(position);
        // A null item, or a row without text1, leaves a recycled row showing its previous text.
        if (item != null) {
            TextView text1 = (TextView) cachedView.findViewById(R.id.text1);
            if (text1 != null) {
                text1.setText(item);
            }
        }
        return cachedView;
    }
}
