/*
 * Wires the close-the-loop dialog's layout into the fragment. The constructor looks up five views
 * in the inflated source, assigns four of them to the fragment's package-private fields and
 * attaches debounced click listeners to the message and not-now buttons. unbind reverses this by
 * clearing the fields and listeners and dropping the fragment reference. It may be called only
 * once.
 */
package com.zentafen.matchlocal.flows.tutorials;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.matchlocal.widget.CircleImageView;
import com.zentafen.swipe.R;

public class CloseTheLoopMatchDialogFragment_ViewBinding implements Unbinder {
    private CloseTheLoopMatchDialogFragment target;

    private View messageView;
    private View notNowView;

    public CloseTheLoopMatchDialogFragment_ViewBinding(final CloseTheLoopMatchDialogFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, with the quoted field description,
        // when the id is absent or the view has another type.
        target.mCloseTheLoopMatchLayout = Utils.findRequiredViewAsType(source, R.id.close_the_loop_match_layout, "field 'mCloseTheLoopMatchLayout'", ViewGroup.class);
        target.mCloseTheLoopMatchText2 = Utils.findRequiredViewAsType(source, R.id.close_the_loop_match_text_2, "field 'mCloseTheLoopMatchText2'", TextView.class);
        // The message button is looked up once and kept here both to fill the field and to serve
        // as the click target, so unbind can detach its listener.
        messageView = Utils.findRequiredView(source, R.id.close_the_loop_match_message, "field 'mCloseTheLoopMatchMessage' and method 'onCloseTheLoopMatchMessageClicked'");
        target.mCloseTheLoopMatchMessage = Utils.castView(messageView, R.id.close_the_loop_match_message, "field 'mCloseTheLoopMatchMessage'", Button.class);
        // Click listeners are registered through the AppDynamics agent
        messageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCloseTheLoopMatchMessageClicked();
            }
        });
        target.mCloseTheLoopMatchMe = Utils.findRequiredViewAsType(source, R.id.close_the_loop_match_me, "field 'mCloseTheLoopMatchMe'", CircleImageView.class);
        target.mCloseTheLoopMatchHer = Utils.findRequiredViewAsType(source, R.id.close_the_loop_match_her, "field 'mCloseTheLoopMatchHer'", CircleImageView.class);

        // The not-now button has no field in the fragment and is held here only so unbind can
        // clear its listener.
        notNowView = Utils.findRequiredView(source, R.id.close_the_loop_match_not_now, "method 'onCloseTheLoopMatchNotNowClicked'");
        notNowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCloseTheLoopMatchNotNowClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CloseTheLoopMatchDialogFragment target = this.target;
        // The target is nulled first, so a second unbind call fails here instead of clearing views
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCloseTheLoopMatchLayout = null;
        target.mCloseTheLoopMatchText2 = null;
        target.mCloseTheLoopMatchMessage = null;
        target.mCloseTheLoopMatchMe = null;
        target.mCloseTheLoopMatchHer = null;

        messageView.setOnClickListener(null);
        messageView = null;

        notNowView.setOnClickListener(null);
        notNowView = null;
    }
}
