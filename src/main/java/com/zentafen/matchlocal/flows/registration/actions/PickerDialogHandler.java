/*
 * Shows a list dialog for a tapped view and applies the user's choice after a short delay, leaving
 * subclasses to map view ids to options, current values and a selection call. showPicker opens the
 * dialog with a listener bound to the view. A click stores the dialog and index and posts a
 * delayed message keyed by the view id, and the handler then dismisses the dialog and calls
 * setSpinnerSelection. The stored dialog and index are shared by every picker of one handler, so
 * the latest click wins.
 */
package com.zentafen.matchlocal.flows.registration.actions;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.zentafen.matchlocal.appbase.AppBaseActivity;
import com.zentafen.matchlocal.flows.registration.ListDialogFragment;
import com.zentafen.swipe.R;

public abstract class PickerDialogHandler extends OnboardingClickHandler {
    private FragmentManager fragmentManager;
    private int delayMillis;

    public PickerDialogHandler(AppBaseActivity context, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;

        // Milliseconds between a tap in the list and dismissal, read once from an integer
        // resource.
        delayMillis = context.getContext().getResources().getInteger(R.integer.new_onboarding_choice_selection_delay);
    }

    public void showPicker(View view) {
        ListDialogFragment dialogFragment =
                ListDialogFragment.newInstance(getSpinnerValue(view.getId()), getSpinnerOptions(view.getId()));
        dialogFragment.setClickListener(new DialogClickListener(view));
        dialogFragment.show(fragmentManager, dialogFragment.getClass().getSimpleName());
    }

    private DialogInterface dialogInterface;
    private int selectedIndex;
    /**
     * The message's what field carries the view id, so setSpinnerSelection learns which spinner
     * changed without any other state.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            //dismiss on a delay to show the spinner selection
            dialogInterface.dismiss();

            setSpinnerSelection(msg.what, selectedIndex);
        }
    };

    private class DialogClickListener implements DialogInterface.OnClickListener {

        private View anchorView;

        public DialogClickListener(View anchorView) {
            this.anchorView = anchorView;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            // Tapping twice within the delay, say index 2 then index 4, cancels the first pending
            // message, so only index 4 is applied and the dialog is dismissed once.
            if (handler.hasMessages(anchorView.getId())) {
                //remove any pending messages to dismiss
                handler.removeMessages(anchorView.getId());
            }

            //hold the dialogInterface to dismiss
            dialogInterface = dialog;
            selectedIndex = which;

            handler.sendEmptyMessageDelayed(anchorView.getId(), delayMillis);
        }
    }

    protected abstract void setSpinnerSelection(int id, int selectedIndex);

    protected abstract String getSpinnerValue(int id);

    protected abstract String[] getSpinnerOptions(int id);
}
