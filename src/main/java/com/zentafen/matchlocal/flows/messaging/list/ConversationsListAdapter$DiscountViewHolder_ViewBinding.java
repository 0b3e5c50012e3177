/*
 * Binds the discount row's handle, latest-message and image fields on top of the base row click,
 * and sets them back to null before the base unbind runs. This row has no overflow icon, so
 * besides the base row id its layout needs only the three ids looked up here.
 */
package com.zentafen.matchlocal.flows.messaging.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class ConversationsListAdapter$DiscountViewHolder_ViewBinding extends ConversationsListAdapter$BaseViewHolder_ViewBinding {
    private ConversationsListAdapter.DiscountViewHolder target;

    public ConversationsListAdapter$DiscountViewHolder_ViewBinding(ConversationsListAdapter.DiscountViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.handle = Utils.findRequiredViewAsType(source, R.id.handle, "field 'handle'", TextView.class);
        // For this row, latestMessage only has to be a TextView, unlike the coaching and message
        // rows where it must be an AppCompatTextView.
        target.latestMessage = Utils.findRequiredViewAsType(source, R.id.latestMessage, "field 'latestMessage'", TextView.class);
        target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        ConversationsListAdapter.DiscountViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only this holder's fields are cleared here; the row click listener is removed by the
        // base unbind called below.
        target.handle = null;
        target.latestMessage = null;
        target.userImage = null;

        super.unbind();
    }
}
