/*
 * Opens the Match Phone contacts screen. start() puts the source tab into the intent, and onCreate
 * places an MTalkContactFragment in the single-fragment container. getSourceTab reads that extra
 * back when asked.
 */
package com.zentafen.matchlocal.flows.matchtalk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.swipe.R;

/**
 * Match Phone contacts screen: hosts MTalkContactFragment. The source tab names where it was
 * opened from ("profile" when not given).
 */
public class MatchTalkActivity extends BaseActivity {

    public static final String EXTRA_SOURCE_TAB = "source_tab";

    public static void start(Context context, String sourceTab) {
        Intent intent = new Intent(context, MatchTalkActivity.class);
        intent.putExtra(EXTRA_SOURCE_TAB, sourceTab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentAndBind(R.layout.activity_single_fragment);
        // After recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new MTalkContactFragment(), MTalkContactFragment.TAG)
                    .commit();
        }
    }

    public String getSourceTab() {
        String tab = getIntent().getStringExtra(EXTRA_SOURCE_TAB);
        // MatchTalkFlow passes "profile" or "search". An intent without the extra reads as
        // "profile".
        return tab == null ? "profile" : tab;
    }
}
