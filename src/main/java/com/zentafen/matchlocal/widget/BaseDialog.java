package com.zentafen.matchlocal.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's floating dialogs. Dismissing after the host has saved its state (e.g. from a
 * late network callback) is allowed instead of throwing. Key presses on the shown dialog go to
 * {@link #onKey} first.
 */
public abstract class BaseDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().setOnKeyListener(this);
        }
    }

    /**
     * Returning false (the default) leaves the key to the dialog's own handling; subclasses return
     * true for keys they consume.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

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
