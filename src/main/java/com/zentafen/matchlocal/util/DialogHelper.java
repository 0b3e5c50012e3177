package com.zentafen.matchlocal.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.zentafen.swipe.R;

/**
 * Builds and shows the app's standard alert, confirm and progress dialogs.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /** A message with a single OK button. */
    public static void showMessage(Context context, String message) {
        if (!canShow(context)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Asks for confirmation with OK and Cancel. onConfirm runs on OK, onCancel (may be null) on
     * Cancel.
     */
    public static void showConfirmDialog(Context context, String message, String title,
                                         DialogInterface.OnClickListener onCancel,
                                         DialogInterface.OnClickListener onConfirm) {
        showDialog(context, message, title, R.string.ok, R.string.cancel, onCancel, onConfirm);
    }

    /** Same as {@link #showConfirmDialog}: OK runs onConfirm, Cancel runs onCancel. */
    public static void showDialog(Context context, String message, String title,
                                  DialogInterface.OnClickListener onCancel,
                                  DialogInterface.OnClickListener onConfirm) {
        showDialog(context, message, title, R.string.ok, R.string.cancel, onCancel, onConfirm);
    }

    /**
     * A dialog with the given positive and negative button labels. A null title shows none.
     */
    public static void showDialog(Context context, String message, String title,
                                  int positiveRes, int negativeRes,
                                  DialogInterface.OnClickListener onNegative,
                                  DialogInterface.OnClickListener onPositive) {
        if (!canShow(context)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveRes, onPositive)
                .setNegativeButton(negativeRes, onNegative);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /** Tells the member that adding a photo is needed before photos can be liked. */
    public static void showPhotoUploadDialog(Context context) {
        if (!canShow(context)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.upload_additional_photos)
                .setMessage(R.string.UPLOAD_PHOTO_QUESTION)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /** Tells the member the offer needs an approved profile, which theirs isn't yet. */
    public static void showNotApprovedDialog(Activity activity) {
        if (!canShow(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("Your profile is still being reviewed. This is available once it has been approved.")
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /** A modal, non-cancelable dialog with an indeterminate spinner. It is not shown yet. */
    public static Dialog createProgressDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout frame = new FrameLayout(activity);
        ProgressBar spinner = new ProgressBar(activity);
        spinner.setIndeterminate(true);
        frame.addView(spinner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        dialog.setContentView(frame);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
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
