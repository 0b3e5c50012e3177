package com.zentafen.matchlocal.appbase;

import android.content.Context;

import androidx.databinding.BaseObservable;

/**
 * Base of the form view models of the registration and login screens: a bindable object that
 * keeps the screen's context for resources, dialogs and stores.
 */
public abstract class AppBaseActivity extends BaseObservable {

    private final Context context;

    public AppBaseActivity(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
