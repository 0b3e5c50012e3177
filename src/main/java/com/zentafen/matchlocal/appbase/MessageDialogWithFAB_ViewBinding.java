package com.zentafen.matchlocal.appbase;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zentafen.matchlocal.widget.CircleImageView;
import com.zentafen.swipe.R;

/**
 * Fills MessageDialogWithFAB's view fields from source and connects the send button to
 * sendMessageClicked. The target is final so the anonymous callback below can capture it.
 */
public class MessageDialogWithFAB_ViewBinding implements Unbinder {
  private MessageDialogWithFAB target;

  private View sendButtonView;

  public MessageDialogWithFAB_ViewBinding(final MessageDialogWithFAB target, View source) {
    this.target = target;

    View view;
    target.mMessageDialogProfileImage = butterknife.a.b_2.b(source, R.id.messageDialogProfileImage, "field 'mMessageDialogProfileImage'", CircleImageView.class);
    target.mMessageBox = butterknife.a.b_2.b(source, R.id.messageDialogEditText, "field 'mMessageBox'", EditText.class);
    // The send button view is looked up once. That one view is stored in mSendButton, kept in
    // sendButtonView and given the callback that calls sendMessageClicked.
    view = butterknife.a.b_2.a(source, R.id.messageDialogSendButton, "field 'mSendButton' and method 'sendMessageClicked'");
    target.mSendButton = butterknife.a.b_2.c(view, R.id.messageDialogSendButton, "field 'mSendButton'", TextView.class);
    sendButtonView = view;
    com.appdynamics.eumagent.runtime.c_2.a(view, new butterknife.a.a_2() {
      @Override
      public void a(View clicked) {
        target.sendMessageClicked();
      }
    });
    target.mMessageBoxInterestsRecyclerView = butterknife.a.b_2.b(source, R.id.messageDialogRecyclerView, "field 'mMessageBoxInterestsRecyclerView'", RecyclerView.class);
    target.mInterestsMessageBoxTitle = butterknife.a.b_2.b(source, R.id.messageDialogTitle, "field 'mInterestsMessageBoxTitle'", TextView.class);
  }
}
