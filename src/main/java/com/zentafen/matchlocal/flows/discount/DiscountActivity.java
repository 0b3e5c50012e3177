/*
 * Hosts a single DiscountFragment, which createFragment supplies as the screen content of the
 * shared single-fragment activity.
 */
package com.zentafen.matchlocal.flows.discount;

import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.flows.browse.SingleFragmentActivity;

public class DiscountActivity extends SingleFragmentActivity {

    public static final String TAG = DiscountActivity.class.getSimpleName();

    @Override
    protected BaseFragment createFragment() {
        return new DiscountFragment();
    }
}
