/*
 * Builds its form in code: a text alerts switch, a phone field, an email alerts switch and a save
 * button. The activity is registered on the default EventBus only between onStart and onStop, and
 * each start asks for the saved settings again, so returning to the screen refreshes it. Save
 * checks that text alerts have a number, disables the button and posts the request. The answer
 * re-enables the button and, on success, shows the settings returned. Both kinds of answer go
 * through show, which sets the two switches and fills the number only when one is given.
 */
package com.zentafen.matchlocal.flows.settings;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zentafen.android.networklib.model.response.TextAlertsResponse;
import com.zentafen.matchlocal.events.TextAlertsRequestEvent;
import com.zentafen.matchlocal.events.TextAlertsResponseEvent;
import com.zentafen.matchlocal.events.UserSettingsRequestEvent;
import com.zentafen.matchlocal.events.UserSettingsResponseEvent;
import com.zentafen.matchlocal.util.Analytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * Text and email alert settings: whether the member gets alerts by text message (to the phone
 * number given) and by email. The screen opens on the saved settings (UserSettingsRequestEvent);
 * "Save" sends them (TextAlertsRequestEvent); the answer shows the settings the server keeps.
 */
public class TextAlertsSettingsActivity extends AppCompatActivity {
    private Switch textAlerts;
    private Switch emailAlerts;
    private EditText phoneNumber;
    private Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracked on each creation, including when the activity is recreated.
        Analytics.trackScreen("_TextAlertsSettingsScreen");
        setTitle("Text and email alerts");
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(pad, pad, pad, pad);

        textAlerts = new Switch(this);
        textAlerts.setText("Text message alerts");
        column.addView(textAlerts);
        TextView phoneLabel = new TextView(this);
        phoneLabel.setText("Mobile number");
        column.addView(phoneLabel);
        phoneNumber = new EditText(this);
        phoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        column.addView(phoneNumber);
        emailAlerts = new Switch(this);
        emailAlerts.setText("Email alerts");
        column.addView(emailAlerts);
        saveButton = new Button(this);
        saveButton.setText("Save");
        saveButton.setOnClickListener(v -> save());
        column.addView(saveButton);
        setContentView(column);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers before posting so the settings answer cannot arrive unheard.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new UserSettingsRequestEvent());
    }

    @Override
    protected void onStop() {
        // Matches the registration in onStart, so answers are handled only while the screen is
        // started.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void save() {
        String phone = phoneNumber.getText().toString().trim();
        // Only text alerts need a number, so a blank number is accepted when text alerts are off.
        if (textAlerts.isChecked() && phone.isEmpty()) {
            phoneNumber.setError("Enter the number to send alerts to");
            return;
        }
        // Stays disabled until the answer arrives, so only one save is in flight at a time.
        saveButton.setEnabled(false);
        EventBus.getDefault().post(new TextAlertsRequestEvent(textAlerts.isChecked(), emailAlerts.isChecked(), phone));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserSettingsResponseEvent event) {
        // Null on failure or a missing body, which leaves the form as it is.
        Map<String, String> settings = event.isSuccess() && event.getUserSettings() != null ? event.getUserSettings().getSettings() : null;
        if (settings != null) {
            // Values arrive as strings, and Boolean.parseBoolean gives true only for "true" in any
            // letter case, so a missing key reads as off. The email switch follows the
            // inAppBaubleEnabled key, matching the save answer below.
            show(Boolean.parseBoolean(settings.get("textAlertsEnabled")),
                    Boolean.parseBoolean(settings.get("inAppBaubleEnabled")), settings.get("phoneNumber"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TextAlertsResponseEvent event) {
        // Re-enabled on every answer, failed or not, so the member can try again.
        saveButton.setEnabled(true);
        if (!event.isSuccess()) {
            Toast.makeText(this, "Your alert settings could not be saved.", Toast.LENGTH_SHORT).show();
            return;
        }
        TextAlertsResponse response = event.getTextAlertsResponse();
        // A success with no body still confirms the save but leaves the form showing what was
        // entered.
        if (response != null) {
            show(response.isTextAlertsEnabled(), response.isInAppBaubleEnabled(), response.getPhoneNumber());
        }
        Toast.makeText(this, "Alert settings saved.", Toast.LENGTH_SHORT).show();
    }

    /** Shows alert settings the server keeps; a number it doesn't send leaves the field as it is. */
    private void show(boolean text, boolean email, String phone) {
        textAlerts.setChecked(text);
        emailAlerts.setChecked(email);
        if (phone != null) {
            phoneNumber.setText(phone);
        }
    }
}
