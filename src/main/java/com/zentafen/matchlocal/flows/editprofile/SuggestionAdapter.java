package com.zentafen.matchlocal.flows.editprofile;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down of search suggestions for an auto-complete field. The suggestions already match what
 * was typed (they come from a server search), so the adapter's filter keeps all of them instead
 * of matching them against the text again. Each row shows the item's toString().
 */
public class SuggestionAdapter<T> extends ArrayAdapter<T> {

    private final List<T> suggestions;

    public SuggestionAdapter(Context context, int resource, List<T> suggestions) {
        super(context, resource, new ArrayList<>(suggestions));
        this.suggestions = new ArrayList<>(suggestions);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = suggestions;
                results.count = suggestions.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
