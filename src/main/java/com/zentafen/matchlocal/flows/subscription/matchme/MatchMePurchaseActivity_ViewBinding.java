/*
 * Connects the two view fields of MatchMePurchaseActivity to views found in a layout, and clears
 * them again when unbound.
 */
package com.zentafen.matchlocal.flows.subscription.matchme;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.swipe.R;

public class MatchMePurchaseActivity_ViewBinding implements Unbinder {
    private MatchMePurchaseActivity target;

    public MatchMePurchaseActivity_ViewBinding(MatchMePurchaseActivity target, View source) {
        this.target = target;

        // Both lookups are required, so a layout missing either id makes this constructor throw
        // instead of leaving a field null.
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.progressWebView, "field 'mLoading'", ViewGroup.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.rateWebView, "field 'mWebView'", MatchWebView.class);
    }

    @Override
    public void unbind() {
        MatchMePurchaseActivity target = this.target;
        // unbind works once: the first call clears target, so a second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoading = null;
        target.mWebView = null;
    }
}
