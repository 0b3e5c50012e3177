package com.zentafen.matchlocal.flows.tutorials;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.c_2;
import com.zentafen.matchlocal.widget.CircleImageView;
import com.zentafen.swipe.R;

/**
 * Binds the dialog's views by id and wires the message and not-now buttons to the fragment's click
 * methods. Each quoted string names the field or method its id serves.
 */
public class CloseTheLoopMatchDialogFragment_ViewBinding implements Unbinder {
    private CloseTheLoopMatchDialogFragment target;

    private View messageView;
    private View notNowView;

    public CloseTheLoopMatchDialogFragment_ViewBinding(final CloseTheLoopMatchDialogFragment target, View source) {
        this.target = target;

        target.mCloseTheLoopMatchLayout = Utils.b(source, R.id.close_the_loop_match_layout, "field 'mCloseTheLoopMatchLayout'", ViewGroup.class);
        target.mCloseTheLoopMatchText2 = Utils.b(source, R.id.close_the_loop_match_text_2, "field 'mCloseTheLoopMatchText2'", TextView.class);
        // The message button is both a field and a click target, so one lookup supplies the View
        // for both.
        messageView = Utils.a(source, R.id.close_the_loop_match_message, "field 'mCloseTheLoopMatchMessage' and method 'onCloseTheLoopMatchMessageClicked'");
        // The debouncing listener limits rapid repeated taps, so a double tap does not usually
        // notify the listener twice.
        target.mCloseTheLoopMatchMessage = Utils.c(messageView, R.id.close_the_loop_match_message, "field 'mCloseTheLoopMatchMessage'", Button.class);
        // Click listeners are registered through the AppDynamics agent
        c_2.a(messageView, new DebouncingOnClickListener() {
            @Override
            public void a(View clickedView) {
                target.onCloseTheLoopMatchMessageClicked();
            }
        });
        target.mCloseTheLoopMatchMe = Utils.b(source, R.id.close_the_loop_match_me, "field 'mCloseTheLoopMatchMe'", CircleImageView.class);
        target.mCloseTheLoopMatchHer = Utils.b(source, R.id.close_the_loop_match_her, "field 'mCloseTheLoopMatchHer'", CircleImageView.class);

        // Not-now has no field, only a click target; its View is kept in notNowView.
        notNowView = Utils.a(source, R.id.close_the_loop_match_not_now, "method 'onCloseTheLoopMatchNotNowClicked'");
        c_2.a(notNowView, new DebouncingOnClickListener() {
            @Override
            public void a(View clickedView) {
                target.onCloseTheLoopMatchNotNowClicked();
            }
        });
    }
}
