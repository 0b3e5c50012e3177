/*
 * Binds PhotoCaptionDialogFragment's views. The constructor finds the text field and both buttons
 * in the inflated view, stores them in the fragment's fields, and routes clicks to onCancelClicked
 * and onSendClicked. unbind undoes all of this, and only once.
 */
package com.zentafen.matchlocal.flows.photogallery;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class PhotoCaptionDialogFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind is detected.
     */
    private PhotoCaptionDialogFragment target;
    /**
     * The button views are kept so that unbind can remove their click listeners.
     */
    private View cancelButtonView;
    private View sendButtonView;

    public PhotoCaptionDialogFragment_ViewBinding(
            PhotoCaptionDialogFragment target, View source) {
        this.target = target;
        // A required lookup throws IllegalStateException naming the described field when the id is
        // missing from the layout, instead of leaving the field null.
        target.mMessageBody = Utils.findRequiredViewAsType(source,
                R.id.compose_photo_caption,
                "field 'mMessageBody'",
                EditText.class);
        View view =
                Utils.findRequiredView(
                        source,
                        R.id.cancel_photo_caption_button,
                        "field 'mCancelButton' and method 'onCancelClicked'");
        target.mCancelButton =
                Utils.castView(
                        view,
                        R.id.cancel_photo_caption_button,
                        "field 'mCancelButton'",
                        TextView.class);
        cancelButtonView = view;
        // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so
        // a double tap does not cancel or send twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onCancelClicked();
                    }
                });
        view = Utils.findRequiredView(source, R.id.send_photo_caption_button, "field 'mSendButton' and method 'onSendClicked'");
        target.mSendButton = Utils.castView(view, R.id.send_photo_caption_button, "field 'mSendButton'", Button.class);
        sendButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PhotoCaptionDialogFragment target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the fragment's view references and the click listeners, so the views stop calling
        // into the fragment.
        target.mMessageBody = null;
        target.mCancelButton = null;
        target.mSendButton = null;

        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
    }
}
