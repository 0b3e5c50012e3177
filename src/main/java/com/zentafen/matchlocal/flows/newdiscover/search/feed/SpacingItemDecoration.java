/*
 * Item decoration that gives every child the same four offsets, whatever its position, so two
 * neighbouring cards are separated by the bottom offset of one plus the top offset of the next.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.feed;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every item the same margins on its four sides.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final Rect spacing;

    public SpacingItemDecoration(Rect spacing) {
        // Keeps its own copy of the Rect, so later changes the caller makes to its Rect don't move
        // the items.
        this.spacing = new Rect(spacing);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Sets all four sides from the stored copy on every call; nothing here depends on the view
        // or its position.
        outRect.set(spacing);
    }
}
