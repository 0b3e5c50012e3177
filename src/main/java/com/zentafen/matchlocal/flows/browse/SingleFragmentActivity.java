package com.zentafen.matchlocal.flows.browse;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.swipe.R;

/**
 * Activity that shows the one fragment from createFragment in R.id.fragment_container
 * (activity_single_fragment unless a subclass sets another layout with setContentLayout).
 * Subclasses may add the fragment themselves with addFragment; otherwise it is added once
 * creation is done.
 */
public abstract class SingleFragmentActivity extends BaseActivity {

    private boolean fragmentAdded;

    protected abstract BaseFragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here so a fragment restored after recreation finds its container.
        setContentAndBind(R.layout.activity_single_fragment);
    }

    protected void setContentLayout(int layoutId) {
        setContentAndBind(layoutId);
    }

    /**
     * Adds the fragment unless the container already holds one (as after a recreation).
     */
    protected void addFragment() {
        fragmentAdded = true;
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, createFragment());
        transaction.commit();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!fragmentAdded) {
            addFragment();
        }
    }
}
