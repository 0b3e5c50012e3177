package com.zentafen.matchlocal.flows.messaging.smartfilter;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.swipe.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Smart filter settings, opened from the Likes You header. A change is saved at once, announced
 * with SmartFilterEvent and reported to the caller as RESULT_OK.
 */
public class SmartFilterSettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_filter_settings);
        initViews();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        CompoundButton toggle = findViewById(R.id.smart_filter_switch);
        toggle.setChecked(SmartFilterManager.getInstance().isEnabled());
        toggle.setOnCheckedChangeListener((button, checked) -> onFilterChanged(checked));
    }

    private void onFilterChanged(boolean enabled) {
        SmartFilterManager.getInstance().setEnabled(enabled);
        EventBus.getDefault().post(new SmartFilterEvent(enabled));
        setResult(RESULT_OK);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
