package com.zentafen.matchlocal.flows.messaging.smartfilter;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.settings.SettingsEntry;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.swipe.R;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Smart filter settings, opened from the Likes You header. A change is saved to the member's
 * settings on the server (which leaves likes outside the member's preferences out of Likes You
 * while it is on); once saved it is kept here, announced with SmartFilterEvent and reported to the
 * caller as RESULT_OK. A change the server did not take is undone on screen.
 */
public class SmartFilterSettingsActivity extends BaseActivity {

    private CompoundButton toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_filter_settings);
        initViews();
        setTitle(R.string.smart_filter_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toggle = findViewById(R.id.smart_filter_switch);
        toggle.setChecked(SmartFilterManager.getInstance().isEnabled());
        toggle.setOnCheckedChangeListener((button, checked) -> onFilterChanged(checked));
    }

    private void onFilterChanged(boolean enabled) {
        SettingsEntry entry = new SettingsEntry(SmartFilterManager.SETTING_KEY, String.valueOf(enabled));
        ApiClient.getInstance().getSettingsService().saveSettings(Collections.singletonList(entry)).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    SmartFilterManager.getInstance().setEnabled(enabled);
                    EventBus.getDefault().post(new SmartFilterEvent(enabled));
                    setResult(RESULT_OK);
                } else {
                    notSaved(enabled);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                notSaved(enabled);
            }
        });
    }

    private void notSaved(boolean enabled) {
        if (isFinishing()) {
            return;
        }
        Toast.makeText(this, R.string.smart_filter_not_saved, Toast.LENGTH_SHORT).show();
        toggle.setOnCheckedChangeListener(null);
        toggle.setChecked(!enabled);
        toggle.setOnCheckedChangeListener((button, checked) -> onFilterChanged(checked));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
