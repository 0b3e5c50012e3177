/*
 * Specialises the shared message dialog for daily matches. It supplies the tracking event names,
 * the interest title string and a message length limit that depends on whether the negative button
 * is hidden. Both factory methods build the dialog as non-cancelable and store the profile
 * arguments. They then write the hide flag into those same arguments, so the length rule still
 * holds after the fragment is recreated. Moving to the next profile only dismisses the dialog, and
 * every dismissal posts a DialogDismissedEvent on the default EventBus.
 */
package com.zentafen.matchlocal.flows.dailymatches;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.UserProfile;
import com.zentafen.matchlocal.appbase.MessageDialog;
import com.zentafen.matchlocal.events.DialogDismissedEvent;
import com.zentafen.swipe.R;

import org.greenrobot.eventbus.EventBus;

public class DailyMatchMessageDialog extends MessageDialog {

    /**
     * Bundle key that setHideNegativeButton writes and getMessageMaxLength reads back.
     */
    private static final String ARG_HIDE_NEGATIVE_BUTTON = "hide_negative_button";

    /**
     * Kept in this field and mirrored in the fragment arguments, so it survives recreation.
     */
    private boolean hideNegativeButton = false;

    @Override
    public int getMessageMaxLength() {
        // The field is used only when the key is missing from the arguments. For example, with the
        // flag stored as true the limit is 4; with false, or with neither key nor field set, it is
        // 0.
        if(getArguments().getBoolean(ARG_HIDE_NEGATIVE_BUTTON, hideNegativeButton)) {
            return 4;
        }
        return 0;
    }

    @Override
    public String getSendTrackingEvent() {
        return "_DM_MESSAGEPOPUP_MESSAGESENT";
    }

    @Override
    public String getNextProfileTrackingEvent() {
        return "_DM_MESSAGEPOPUP_MESSAGEDISCARDED";
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves every key event, Back included, to default handling.
        return false;
    }

    @Override
    public void showNextProfile() {
        dismiss();
    }

    public static DailyMatchMessageDialog newInstance(UserProfile userProfile, boolean hideNegativeButton) {
        DailyMatchMessageDialog f = new DailyMatchMessageDialog();
        // The arguments must be set before setHideNegativeButton runs, because it writes into the
        // Bundle returned by getArguments().
        f.setArguments(createArguments(userProfile));
        f.setHideNegativeButton(hideNegativeButton);
        f.setCancelable(false);
        return f;
    }

    public static DailyMatchMessageDialog newInstance(Profile profile, boolean hideNegativeButton) {
        DailyMatchMessageDialog f = new DailyMatchMessageDialog();
        f.setArguments(createArguments(profile));
        f.setHideNegativeButton(hideNegativeButton);
        f.setCancelable(false);
        return f;
    }

    @Override
    public void onMessageSent() {
        // Nothing to do after a message is sent.
    }

    public void setHideNegativeButton(boolean hideNegativeButton) {
        this.hideNegativeButton = hideNegativeButton;
        getArguments().putBoolean(ARG_HIDE_NEGATIVE_BUTTON, hideNegativeButton);
    }

    @Override
    public int getInterestTitle(boolean isMale) {
        return isMale ? R.string.dm_him_interest_box_title : R.string.dm_her_interest_box_title;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted after the base dismissal has run, on every dismissal whatever caused it.
        EventBus.getDefault().post(new DialogDismissedEvent());
    }
}
