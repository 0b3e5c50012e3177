package com.zentafen.matchlocal.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.zentafen.swipe.R;

/**
 * Alert and confirm dialogs for the registration, daily match, dashboard and discover screens.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    /** A message with a single OK button. */
    public static void showMessage(Context context, String message) {
        com.zentafen.matchlocal.util.DialogHelper.showMessage(context, message);
    }

    /** OK runs onConfirm, Cancel runs onCancel (may be null). A null title shows none. */
    public static void showConfirmDialog(Context context, String message, String title,
                                         DialogInterface.OnClickListener onCancel,
                                         DialogInterface.OnClickListener onConfirm) {
        com.zentafen.matchlocal.util.DialogHelper.showDialog(context, message, title,
                R.string.ok, R.string.cancel, onCancel, onConfirm);
    }

    /** A confirm dialog with the given button labels. */
    public static void showConfirmDialog(Context context, String message, String title,
                                         int positiveRes, int negativeRes,
                                         DialogInterface.OnClickListener onNegative,
                                         DialogInterface.OnClickListener onPositive) {
        com.zentafen.matchlocal.util.DialogHelper.showDialog(context, message, title,
                positiveRes, negativeRes, onNegative, onPositive);
    }

    /** Same as {@link #showConfirmDialog(Context, String, String, DialogInterface.OnClickListener, DialogInterface.OnClickListener)}. */
    public static void showConfirmationDialog(Activity activity, String message, String title,
                                              DialogInterface.OnClickListener onCancel,
                                              DialogInterface.OnClickListener onConfirm) {
        showConfirmDialog(activity, message, title, onCancel, onConfirm);
    }

    /** Tells the member that Top Spot is not available to them right now. */
    public static void showTopSpotIneligibleDialog(Activity activity) {
        if (!canShow(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Top Spot")
                .setMessage("Top Spot isn't available for your profile right now. Please try again later.")
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /** Shown after a like by a member without a photo: likes get noticed more with a photo. */
    public static void showLikeDialog(Context context) {
        if (!canShow(context)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.upload_additional_photos)
                .setMessage("Your like was sent. Members are more likely to like you back when your profile has a photo.")
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    private static boolean canShow(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
