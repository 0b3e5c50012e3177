/*
 * Activity that shows one fragment, supplied by the subclass through createFragment, in the
 * full-screen layout's fragment container.
 */
package com.zentafen.matchlocal.appbase;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.zentafen.swipe.R;

public abstract class SingleFragmentActivity2 extends BaseActivity {

    abstract protected BaseFragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentAndBind(R.layout.activity_fullscreen);
        // After recreation the fragment manager restores the fragment itself, so adding another
        // would put two in the container.
        if (savedInstanceState == null) {
            setupFragment();
        }
    }

    private void setupFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, createFragment());
        transaction.commit();
    }
}
