/*
 * Looks up the fragment's RecyclerView and SwipeRefreshLayout by id when constructed and stores
 * them in its fields, then sets those fields back to null on unbind.
 */
package com.zentafen.matchlocal.flows.messaging.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class ConversationsFragment_ViewBinding implements Unbinder {
    private ConversationsFragment target;

    public ConversationsFragment_ViewBinding(ConversationsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has a
        // different type, so the layout must contain both views with these types.
        target.conversationsListView = Utils.findRequiredViewAsType(source, R.id.conversations_list_view, "field 'conversationsListView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ConversationsFragment target = this.target;
        // Setting target to null marks the binding as used up, so a second unbind throws instead
        // of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.conversationsListView = null;
        target.swipeRefreshLayout = null;
    }
}
