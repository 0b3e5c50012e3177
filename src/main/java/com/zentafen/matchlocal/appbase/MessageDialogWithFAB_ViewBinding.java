/*
 * Binds a MessageDialogWithFAB's view fields to views found by id in the given root, and wires the
 * send button to the target's sendMessageClicked. The constructor does every lookup at once, and
 * unbind reverses them so that the views no longer reach the target.
 */
package com.zentafen.matchlocal.appbase;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zentafen.matchlocal.widget.CircleImageView;
import com.zentafen.swipe.R;

public class MessageDialogWithFAB_ViewBinding implements Unbinder {
  private MessageDialogWithFAB target;

  private View sendButtonView;

  public MessageDialogWithFAB_ViewBinding(final MessageDialogWithFAB target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when its id is not found or the view has another type, so the
    // layout must contain all five views.
    target.mMessageDialogProfileImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.messageDialogProfileImage, "field 'mMessageDialogProfileImage'", CircleImageView.class);
    target.mMessageBox = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.messageDialogEditText, "field 'mMessageBox'", EditText.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.messageDialogSendButton, "field 'mSendButton' and method 'sendMessageClicked'");
    target.mSendButton = butterknife.internal.Utils.castView(view, R.id.messageDialogSendButton, "field 'mSendButton'", TextView.class);
    sendButtonView = view;
    // The debouncing listener ignores further clicks that come in quick succession, so a rapid
    // double tap calls sendMessageClicked once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendMessageClicked();
      }
    });
    target.mMessageBoxInterestsRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.messageDialogRecyclerView, "field 'mMessageBoxInterestsRecyclerView'", RecyclerView.class);
    target.mInterestsMessageBoxTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.messageDialogTitle, "field 'mInterestsMessageBoxTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageDialogWithFAB target = this.target;
    // Unbinding works once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageDialogProfileImage = null;
    target.mMessageBox = null;
    target.mSendButton = null;
    target.mMessageBoxInterestsRecyclerView = null;
    target.mInterestsMessageBoxTitle = null;

    // Removing the listener drops the last reference from the button to the target.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
