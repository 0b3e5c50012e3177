/*
 * Renders the boost row of the Me screen from the last known status. The card keeps the status and
 * three optional text views, and every bindViews or update call renders again from both. Before
 * views are bound, update only stores the status, and binding later renders whatever is stored.
 * getState maps a missing status or state to PURCHASABLE. render picks texts per state and works
 * out the minutes left for an active boost from its end time. The static helpers show one-button
 * info dialogs and skip a null or finishing activity.
 */
package com.zentafen.matchlocal.flows.topspot;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zentafen.android.networklib.model.TopSpotStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The Boost (Top Spot) row of the Me screen: shows the member's boost state (active with the time
 * left, recently ended, boosts left, or none) and hands taps to the given listener.
 */
public class TopSpotCard {
    private final ViewGroup container;
    private final View.OnClickListener clickListener;
    /**
     * Any of the three views may be null: render skips the missing ones, and without a title view
     * it draws nothing.
     */
    private TextView elapsedTimeView;
    private TextView titleView;
    private TextView subtitleView;
    private TopSpotStatus status;

    public TopSpotCard(ViewGroup container, View.OnClickListener clickListener) {
        this.container = container;
        this.clickListener = clickListener;
    }

    public void bindViews(TextView elapsedTimeView, TextView titleView, TextView subtitleView) {
        this.elapsedTimeView = elapsedTimeView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        if (titleView != null) {
            // Only the title takes taps; within this class the constructor's clickListener is
            // attached nowhere else.
            titleView.setOnClickListener(clickListener);
        }
        render();
    }

    /** The last status given to {@link #update}, or null. */
    public TopSpotStatus getStatus() {
        return status;
    }

    /** The boost state; purchasable when nothing is known. */
    public TopSpotStatus.State getState() {
        if (status == null || status.getState() == null) {
            return TopSpotStatus.State.PURCHASABLE;
        }
        return status.getState();
    }

    public void update(TopSpotStatus status) {
        this.status = status;
        render();
    }

    private void render() {
        if (titleView == null) {
            return;
        }
        String title;
        String subtitle;
        String elapsed = null;
        // getState never returns null, so switching on it cannot throw; PURCHASABLE and any other
        // state fall to default.
        switch (getState()) {
            case ACTIVE:
                title = "Your Boost is on";
                subtitle = "Your profile is shown first in search.";
                long minutes = minutesUntil(status != null ? status.getEndTime() : null);
                // A missing, unparsable or past end time gives -1, which leaves elapsed null, and
                // the time view is then hidden below.
                if (minutes >= 0) {
                    elapsed = minutes + " min left";
                }
                break;
            case RECENT:
                title = "Your Boost has ended";
                subtitle = "See who noticed you.";
                break;
            case REMAINING:
                int count = status != null ? status.getRemainingCount() : 0;
                title = "Boost your profile";
                // Zero takes the plural form, e.g. a count of 0 shows "You have 0 Boosts left."
                subtitle = count == 1 ? "You have 1 Boost left." : "You have " + count + " Boosts left.";
                break;
            default:
                title = "Get a Boost";
                subtitle = "Be the top profile in your area for 30 minutes.";
                break;
        }
        titleView.setText(title);
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
        }
        if (elapsedTimeView != null) {
            elapsedTimeView.setText(elapsed);
            // Text and visibility are set together, so a countdown from an earlier state is
            // cleared and hidden once the state has no time to show.
            elapsedTimeView.setVisibility(elapsed == null ? View.GONE : View.VISIBLE);
        }
    }

    /** Minutes from now to an ISO-8601 UTC time, or -1 when unknown or past. */
    static long minutesUntil(String isoTime) {
        if (isoTime == null) {
            return -1;
        }
        // Built on each call because SimpleDateFormat holds mutable parse state. The pattern has
        // no zone or fraction, and parse accepts a leading match, so a trailing 'Z' or offset is
        // ignored and the time is read as UTC.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date end = format.parse(isoTime);
            long millis = end.getTime() - System.currentTimeMillis();
            // Rounds up to whole minutes: 61,000 ms left gives (61,000 + 59,999) / 60,000 = 2, 1
            // ms gives 1, and exactly 0 ms gives 0.
            return millis < 0 ? -1 : (millis + 59_999) / 60_000;
        } catch (ParseException e) {
            return -1;
        }
    }

    /** Shown right after a Boost was started. */
    public static void show(Activity activity) {
        dialog(activity, "Boost started", "Your profile is now at the top of search for the next 30 minutes.");
    }

    public static void showActiveDialog(Activity activity) {
        dialog(activity, "Your Boost is on", "Your profile is at the top of search right now.");
    }

    public static void showRecentDialog(Activity activity) {
        dialog(activity, "Your Boost has ended", "Your last Boost ended recently. You can start another one when one is available.");
    }

    private static void dialog(Activity activity, String title, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // OK has no listener, so it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
