package com.zentafen.matchlocal.flows.topspot;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Plain spinner dialog with a theme; shown while a long step (a purchase, a photo load) runs.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setIndeterminate(true);
        setMessage("Loading\u2026");
    }
}
