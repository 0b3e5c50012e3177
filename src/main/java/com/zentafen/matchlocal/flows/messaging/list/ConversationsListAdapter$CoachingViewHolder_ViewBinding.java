/*
 * Binds the coaching row's image, handle and latest-message fields and sends overflow-icon clicks
 * to onOverFlowIconClicked, on top of the row click that the base binding sets up. unbind clears
 * this class's fields and icon listener first, then lets the base class remove the row listener.
 */
package com.zentafen.matchlocal.flows.messaging.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class ConversationsListAdapter$CoachingViewHolder_ViewBinding extends ConversationsListAdapter$BaseViewHolder_ViewBinding {
    private ConversationsListAdapter.CoachingViewHolder target;

    private View overflowIcon;

    public ConversationsListAdapter$CoachingViewHolder_ViewBinding(final ConversationsListAdapter.CoachingViewHolder target, View source) {
        // super runs first, so the row click is wired before the coaching views. This class keeps
        // its own target field typed as the coaching holder, because the base field has the base
        // holder type.
        super(target, source);

        this.target = target;

        View view;
        target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", ImageView.class);
        target.handle = Utils.findRequiredViewAsType(source, R.id.handle, "field 'handle'", TextView.class);
        // In the layout, latestMessage must be an AppCompatTextView, not just a TextView, or the
        // lookup throws.
        target.latestMessage = Utils.findRequiredViewAsType(source, R.id.latestMessage, "field 'latestMessage'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.overflow_icon, "method 'onOverFlowIconClicked'");
        overflowIcon = view;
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
        ConversationsListAdapter.CoachingViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userImage = null;
        target.handle = null;
        target.latestMessage = null;

        overflowIcon.setOnClickListener(null);
        overflowIcon = null;

        // Runs last, after this binding's own target is null. A repeat unbind throws at the check
        // above and never reaches the base class.
        super.unbind();
    }
}
