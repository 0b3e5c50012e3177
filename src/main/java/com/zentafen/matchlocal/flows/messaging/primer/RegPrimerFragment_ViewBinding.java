/*
 * Binds RegPrimerFragment's zeroStateLayout from a view tree and clears it again on unbind.
 */
package com.zentafen.matchlocal.flows.messaging.primer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.designlib.widget.ZeroStateLayout;
import com.zentafen.swipe.R;

public class RegPrimerFragment_ViewBinding implements Unbinder {
    private RegPrimerFragment target;

    public RegPrimerFragment_ViewBinding(RegPrimerFragment target, View source) {
        this.target = target;
        // Throws if the view is missing or has another type.
        target.zeroStateLayout = Utils.findRequiredViewAsType(source, R.id.zeroStateLayout, "field 'zeroStateLayout'", ZeroStateLayout.class);
    }

    @Override
    public void unbind() {
        RegPrimerFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.zeroStateLayout = null;
    }
}
