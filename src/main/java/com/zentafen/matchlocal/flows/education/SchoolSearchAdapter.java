package com.zentafen.matchlocal.flows.education;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zentafen.matchlocal.flows.editprofile.SuggestionAdapter;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.SchoolItem;

import java.util.List;

/**
 * Drop-down of schools found by the education search. Every result is shown (the search already
 * matched them); the school the member picked before is shown in bold.
 */
public class SchoolSearchAdapter extends SuggestionAdapter<SchoolItem> {

    public SchoolSearchAdapter(Context context, int resource, List<SchoolItem> schools) {
        super(context, resource, schools);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        SchoolItem item = getItem(position);
        if (view instanceof TextView && item != null) {
            ((TextView) view).setTypeface(null, item.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
        }
        return view;
    }
}
