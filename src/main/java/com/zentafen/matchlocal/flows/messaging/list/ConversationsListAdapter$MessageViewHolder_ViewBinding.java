/*
 * Binds the personal message row: handle, date, latest message, photo and online-status dot, plus
 * an overflow-icon click that opens the holder's popup menu. The base binding adds the row click
 * first. unbind clears these five fields and the icon listener, then calls the base unbind to
 * remove the row listener.
 */
package com.zentafen.matchlocal.flows.messaging.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.matchlocal.flows.profile.OnlineStatusImageView;
import com.zentafen.swipe.R;

public class ConversationsListAdapter$MessageViewHolder_ViewBinding extends ConversationsListAdapter$BaseViewHolder_ViewBinding {
    private ConversationsListAdapter.MessageViewHolder target;

    private View overflowIcon;

    public ConversationsListAdapter$MessageViewHolder_ViewBinding(final ConversationsListAdapter.MessageViewHolder target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.handle = Utils.findRequiredViewAsType(source, R.id.handle, "field 'handle'", TextView.class);
        target.msgDate = Utils.findRequiredViewAsType(source, R.id.msgDate, "field 'msgDate'", TextView.class);
        target.latestMessage = Utils.findRequiredViewAsType(source, R.id.latestMessage, "field 'latestMessage'", AppCompatTextView.class);
        target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", ImageView.class);
        // The dot must be an OnlineStatusImageView in the message row layout, because the adapter
        // calls setOnlineStatus on it.
        target.dotConversationItem = Utils.findRequiredViewAsType(source, R.id.dotConversationItem, "field 'dotConversationItem'", OnlineStatusImageView.class);
        view = Utils.findRequiredView(source, R.id.overflow_icon, "method 'onOverFlowIconClicked'");
        overflowIcon = view;
        // Debounced like the row click, so a quick double tap on the icon gives a single
        // onOverFlowIconClicked call.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onOverFlowIconClicked(v);
                    }
                });
    }

    @Override
    public void unbind() {
        ConversationsListAdapter.MessageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null first makes a second unbind fail with IllegalStateException
        // before any field is touched.
        this.target = null;

        target.handle = null;
        target.msgDate = null;
        target.latestMessage = null;
        target.userImage = null;
        target.dotConversationItem = null;

        overflowIcon.setOnClickListener(null);
        overflowIcon = null;

        super.unbind();
    }
}
