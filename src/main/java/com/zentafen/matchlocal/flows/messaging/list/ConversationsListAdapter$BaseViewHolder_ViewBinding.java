/*
 * Connects the row's conversation_list_item view to the holder's onItemClicked and removes that
 * listener on unbind. The coaching, discount and message row bindings extend this class, call its
 * constructor first and call its unbind last.
 */
package com.zentafen.matchlocal.flows.messaging.list;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class ConversationsListAdapter$BaseViewHolder_ViewBinding implements Unbinder {
    private ConversationsListAdapter.BaseViewHolder target;

    private View conversationListItem;

    public ConversationsListAdapter$BaseViewHolder_ViewBinding(final ConversationsListAdapter.BaseViewHolder target, View source) {
        this.target = target;

        View view;
        // The row's root id must exist in every row layout, because findRequiredView throws when
        // it is missing, including for rows that only show static content.
        view = Utils.findRequiredView(source, R.id.conversation_list_item, "method 'onItemClicked'");
        conversationListItem = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself,
        // so a quick double tap gives a single onItemClicked call.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onItemClicked(v);
                    }
                });
    }

    @Override
    public void unbind() {
        ConversationsListAdapter.BaseViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The view is kept in a field only so that its click listener can be removed here.
        conversationListItem.setOnClickListener(null);
        conversationListItem = null;
    }
}
