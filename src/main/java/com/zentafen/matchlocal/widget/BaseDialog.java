package com.zentafen.matchlocal.widget;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's floating dialogs. Dismissing after the host has saved its state (e.g. from a
 * late network callback) is allowed instead of throwing.
 */
public abstract class BaseDialog extends DialogFragment {

    @Override
    public void dismiss() {
        if (getFragmentManager() == null) {
            return;
        }
        if (isStateSaved()) {
            dismissAllowingStateLoss();
        } else {
            super.dismiss();
        }
    }
}
