/*
 * Shows a caption editor as an AlertDialog whose content is a text field with send and cancel
 * buttons, bound through ButterKnife. setCaption stores the host listener and the starting
 * caption. onCreateDialog fills the field from that caption and enables send at the start only
 * when the caption was non-empty. Cancel and the back key compare the current text with the
 * starting caption and ask before dropping a change. Send trims the text, reports onCaptionEmpty
 * or onCaptionSubmitted to the listener, and then closes the dialog.
 */
package com.zentafen.matchlocal.flows.photogallery;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.swipe.R;

/**
 * Dialog for adding, editing or clearing a photo caption. setCaption must run before the dialog is
 * built, because onCreateDialog reads caption.
 */
public class PhotoCaptionDialogFragment extends DialogFragment {
    /**
     * Tag for the log lines written when showing the dialog fails.
     */
    public static final String TAG = PhotoCaptionDialogFragment.class.getSimpleName();
    /**
     * Set once by setCaption and not changed while the user edits; it decides whether the text
     * watchers re-check the send button and which discard message is shown.
     */
    private boolean captionEmpty;
    private View dialogView;
    private LayoutInflater layoutInflater;
    /**
     * The starting caption; the back key and cancel compare the live text with it to detect an
     * edit.
     */
    private String caption;
    /**
     * onSendClicked calls this without a null check, so setCaption must supply a listener before
     * the user can send.
     */
    private CaptionListener listener;
    @BindView(R.id.compose_photo_caption)
    EditText mMessageBody;
    @BindView(R.id.send_photo_caption_button)
    Button mSendButton;
    @BindView(R.id.cancel_photo_caption_button)
    TextView mCancelButton;

    public interface CaptionListener {
        void onCaptionEmpty();

        void onCaptionSubmitted(String caption);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from the framework's show is caught and logged, for example the
        // IllegalStateException raised when the host's state is already saved. The dialog then
        // does not appear and the caller gets no error.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            Log.e(TAG, "Failed to show photo caption dialog");
            Log.e(TAG, e.getMessage());
        }
    }

    public void setCaption(CaptionListener listener, String caption) {
        this.listener = listener;
        this.caption = caption;
        // isEmpty does not trim: null or "" sets captionEmpty to true, while " x" sets it to
        // false.
        this.captionEmpty = TextUtils.isEmpty(caption);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        layoutInflater = getActivity().getLayoutInflater();

        dialogView = layoutInflater.inflate(R.layout.fragment_photo_caption_dialog, null);
        // Binding fills mMessageBody, mSendButton and mCancelButton and wires the click handlers,
        // so nothing may touch those fields before this call.
        ButterKnife.bind(this, dialogView);

        builder.setView(dialogView);

        mMessageBody.setText(caption);
        // Puts the cursor after the existing text. A null caption leaves the field empty.
        mMessageBody.setSelection(mMessageBody.getText().length());
        mCancelButton.setEnabled(true);

        // When there is a starting caption, send stays enabled for the whole session, because the
        // watchers below only re-check it when captionEmpty is true. Clearing such a caption and
        // sending reaches onCaptionEmpty.
        if (captionEmpty) {
            mSendButton.setEnabled(false);
        } else {
            mSendButton.setEnabled(true);
        }

        mMessageBody.setOnKeyListener((v, keyCode, event) -> onMessageKey(v, keyCode, event));

        mMessageBody.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // All three callbacks re-check send for a dialog opened without a caption.
                // beforeTextChanged still sees the old text, so the result from afterTextChanged
                // is the one that stays. Example: typing "a" into an empty field enables send,
                // while a lone space keeps it off because updateSendButton trims.
                if (captionEmpty)
                    mSendButton.setEnabled(updateSendButton(mMessageBody, mSendButton));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows a toast on every change once the text reaches 140 characters; this watcher
                // does not shorten the text.
                if (("" + mMessageBody.getText()).length() >= 140) {
                    Toast.makeText(getActivity(), getString(R.string.compose_characters_max,
                            140), Toast.LENGTH_SHORT).show();
                }
                if (captionEmpty) {
                    mSendButton.setEnabled(updateSendButton(mMessageBody, mSendButton));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (captionEmpty) {
                    mSendButton.setEnabled(updateSendButton(mMessageBody, mSendButton));
                }
            }
        });

        // The dialog-level key listener sees the back key before the dialog's own handling does.
        builder.setOnKeyListener((dialog, keyCode, e) -> onDialogKey(dialog, keyCode, e));

        return builder.create();
    }

    /**
     * Shows the same 140-character toast on key release and returns false in every case, so the
     * key still reaches the text field.
     */
    private boolean onMessageKey(View v, int keyCode, KeyEvent event) {
        int action = event.getAction();

        if (action == KeyEvent.ACTION_UP) {
            if (("" + mMessageBody.getText()).length() >= 140) {
                Toast.makeText(getActivity(), getString(R.string.compose_characters_max,
                        140), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return false;
    }

    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-up of back is consumed, and returning true there keeps the dialog's default
        // back handling from closing it. The comparison uses the untrimmed text, so adding only a
        // trailing space counts as a change and asks for confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {

                if (!mMessageBody.getText().toString().equals(caption)) {
                    confirmDiscard();
                } else {
                    dialog.dismiss();
                }
                return true;
            }
        }

        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog is available here because onCreateDialog has already run; the soft keyboard is
        // asked to open together with the dialog.
        Window window = getDialog().getWindow();
        window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @OnClick(R.id.cancel_photo_caption_button)
    public void onCancelClicked() {
        // An empty field closes without asking even when a caption existed, while the back key
        // asks in that case. Example: caption "Hi" and text "" give length 0, so the dialog is
        // dismissed.
        if ((mMessageBody.length() > 0) && (!mMessageBody.getText().toString().equals(caption))) {
            confirmDiscard();
        } else {
            dismiss();
        }
    }

    @OnClick(R.id.send_photo_caption_button)
    public void onSendClicked() {
        // This local variable shadows the field and only decides whether the success toast
        // follows.
        boolean captionEmpty = false;

        // Example: "  hi " submits "hi", while "   " trims to empty and reports onCaptionEmpty
        // instead.
        if ((mMessageBody.getText().toString().trim()).isEmpty()) {
            captionEmpty = true;
            listener.onCaptionEmpty();
        } else {
            listener.onCaptionSubmitted(mMessageBody.getText().toString().trim());
        }
        // The success toast follows only a non-empty submit.
        dismiss();
        if (!captionEmpty) {
            Toast.makeText(getActivity(), getString(R.string.caption_submitted), Toast.LENGTH_SHORT).show();
        }
    }

    public void confirmDiscard() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        String defaultMessage = getString(R.string.caption_lose_caption_changes);

        // The message follows the starting caption, not the current text. A dialog opened without
        // a caption warns that the caption will be lost, and one opened with a caption warns about
        // losing changes.
        String message = captionEmpty ?
                getString(R.string.caption_lose_caption_message)
                : defaultMessage;

        builder
                .setMessage(message)
                .setPositiveButton(R.string.CONTINUE, (d, i) -> onDiscardConfirmed(d, i))
                .setNegativeButton(R.string.cancel, (d, i) -> dismissDialog(d, i))
                .create()
                .show();
    }

    /**
     * Confirming closes the confirmation and then the caption dialog; the listener is not told, so
     * the edit is dropped.
     */
    private void onDiscardConfirmed(DialogInterface dialog, int i) {
        dialog.dismiss();
        dismiss();
    }

    /**
     * Cancel closes only the confirmation and leaves the caption dialog open with its text.
     */
    private static void dismissDialog(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

    /**
     * Returns whether the trimmed text is non-empty and restyles send to match: the send drawable
     * when true, a light gray background when false. The caller passes the result to setEnabled.
     */
    public boolean updateSendButton(TextView text, Button send) {
        if (text.getText().toString().trim().length() > 0) {
            send.setBackgroundResource(R.drawable.pg_send_button);
            return true;
        } else {
            send.setBackgroundColor(getResources().getColor(R.color.obsolete_style_guide_light_gray));
            return false;
        }
    }
}
