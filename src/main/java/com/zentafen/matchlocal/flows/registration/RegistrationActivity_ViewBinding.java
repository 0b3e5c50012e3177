/*
 * Binds RegistrationActivity's pager and coordinator layout fields by view id, failing with an
 * exception when either view is missing or has the wrong type, and clears both fields on unbind.
 */
package com.zentafen.matchlocal.flows.registration;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.matchlocal.flows.newonboarding.CustomViewPager;
import com.zentafen.swipe.R;

public class RegistrationActivity_ViewBinding implements Unbinder {
    private RegistrationActivity target;

    public RegistrationActivity_ViewBinding(RegistrationActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    }


    @Override
    public void unbind() {
        RegistrationActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mCoordinatorLayout = null;
    }
}
