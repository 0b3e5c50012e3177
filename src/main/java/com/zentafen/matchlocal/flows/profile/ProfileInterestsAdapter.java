/*
 * Builds one padded TextView tag per interest in code, with no layout file, and binds each label.
 * When the adapter was made with showHighlights, interests flagged as highlighted get bold text in
 * the style guide blue, and every other tag goes back to its own starting colour. A null list
 * counts as empty.
 */
package com.zentafen.matchlocal.flows.profile;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.android.networklib.common.Interest;
import com.zentafen.swipe.R;

import java.util.List;

/**
 * Interest tags in a row; highlighted (shared) interests are shown bold and, when asked,
 * tinted.
 */
public class ProfileInterestsAdapter extends RecyclerView.Adapter<ProfileInterestsAdapter.TagHolder> {
    /**
     * Used only to resolve the highlight colour resource at bind time.
     */
    private final Context context;
    private final List<Interest> interests;
    /**
     * When false, no tag is highlighted, whatever each interest reports.
     */
    private final boolean showHighlights;

    public ProfileInterestsAdapter(Context context, List<Interest> interests, boolean showHighlights) {
        this.context = context;
        this.interests = interests;
        this.showHighlights = showHighlights;
    }

    @NonNull
    @Override
    public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tag = new TextView(parent.getContext());
        // Padding of 8 dp in pixels. At density 2.0 this is 16 px left and right and 8 px top and
        // bottom, with 8 px margins on all sides.
        int pad = Math.round(8 * parent.getResources().getDisplayMetrics().density);
        tag.setPadding(pad, pad / 2, pad, pad / 2);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
        tag.setLayoutParams(params);
        return new TagHolder(tag);
    }

    @Override
    public void onBindViewHolder(@NonNull TagHolder holder, int position) {
        Interest interest = interests.get(position);
        holder.tag.setText(interest.getLabel());
        // Every bind sets both typeface and colour because holders are reused. A recycled bold
        // blue tag must be reset when it next shows a plain interest.
        boolean highlighted = showHighlights && interest.isHighlighted();
        holder.tag.setTypeface(null, highlighted ? Typeface.BOLD : Typeface.NORMAL);
        if (highlighted) {
            holder.tag.setTextColor(ContextCompat.getColor(context, R.color.style_guide_blue));
        } else {
            holder.tag.setTextColor(holder.defaultColor);
        }
    }

    @Override
    public int getItemCount() {
        return interests == null ? 0 : interests.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        final TextView tag;
        final int defaultColor;

        TagHolder(TextView tag) {
            super(tag);
            this.tag = tag;
            // Read once when the holder is made, before any bind has tinted it, so
            // onBindViewHolder restores the theme's own text colour.
            this.defaultColor = tag.getCurrentTextColor();
        }
    }
}
