/*
 * Builds a one-screen notice in code rather than from a layout resource: a centered vertical
 * column with a title, a body text and a button. Opening the screen records a page view, and the
 * button records a click before finishing.
 */
package com.zentafen.matchlocal.flows.tutorials.newlookmatch;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zentafen.matchlocal.util.Analytics;

/**
 * Shown once after an update to introduce the app's new look; "Got it" closes it.
 */
public class NewLookActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every onCreate, so a configuration change records the page view again.
        Analytics.trackPageView("_NewLook_Tutorial_Viewed");

        // Converts 24 dp to pixels, e.g. 48 px on a screen with density 2.0, and uses it for the
        // outer padding and the body's vertical gaps.
        int pad = Math.round(24 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setText("We have a new look");
        // setTextSize(float) takes scaled pixels, so 24 follows the user's font-size setting.
        title.setTextSize(24);
        title.setGravity(Gravity.CENTER);
        content.addView(title);

        TextView body = new TextView(this);
        body.setText("Your matches, Discover, Likes, Messages and your profile are now one tap away in the bar at the bottom of the screen.");
        body.setGravity(Gravity.CENTER);
        body.setPadding(0, pad, 0, pad);
        content.addView(body);

        Button done = new Button(this);
        done.setText("Got it");
        done.setOnClickListener(v -> {
            Analytics.trackClick("_NewLook_Tutorial_GotIt_Clicked");
            finish();
        });
        content.addView(done);

        setContentView(content);
    }
}
