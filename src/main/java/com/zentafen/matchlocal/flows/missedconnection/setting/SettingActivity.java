package com.zentafen.matchlocal.flows.missedconnection.setting;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.events.MissedConnectionSettingsRequestEvent;
import com.zentafen.matchlocal.events.MissedConnectionSettingsResponseEvent;
import com.zentafen.matchlocal.flows.missedconnection.MissedConnectionFragment;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.swipe.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Missed connections setting: opt in or out. The switch starts from the stored enrollment, is
 * corrected by the server's settings, and a change is sent with MissedConnectionFragment.setOptIn.
 */
public class SettingActivity extends BaseActivity {

    private CompoundButton optIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missed_connection_setting);
        initViews();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        optIn = findViewById(R.id.missed_connection_opt_in);
        optIn.setChecked(AppPreferences.isEnrolledForMissedConnection());
        optIn.setOnCheckedChangeListener(this::onOptInChanged);
        eventBus.post(new MissedConnectionSettingsRequestEvent());
    }

    private void onOptInChanged(CompoundButton button, boolean checked) {
        MissedConnectionFragment.setOptIn(checked);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MissedConnectionSettingsResponseEvent event) {
        if (event.isSuccess() && event.getSettings() != null) {
            // Shows the server's value without sending it back.
            optIn.setOnCheckedChangeListener(null);
            optIn.setChecked(event.getSettings().getOptInForFlyBy());
            optIn.setOnCheckedChangeListener(this::onOptInChanged);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
