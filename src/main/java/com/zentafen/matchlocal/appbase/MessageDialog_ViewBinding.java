/*
 * Binds a MessageDialog's edit text, send button, recycler view and title to views found by id in
 * the given root. It also wires the send button and the next-profile view to the target's click
 * methods. Unbind nulls the fields and removes both listeners so that the views hold no reference
 * to the target.
 */
package com.zentafen.matchlocal.appbase;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zentafen.swipe.R;

public class MessageDialog_ViewBinding implements Unbinder {
  private MessageDialog target;

  private View sendButtonView;

  private View nextProfileView;

  public MessageDialog_ViewBinding(MessageDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when a view is not found or has the wrong type. The next-profile view
    // is looked up only to attach its click listener and is not stored on the target.
    target.messageDialogEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.messageDialogEditText, "field 'messageDialogEditText'", AppCompatEditText.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.messageDialogSendButton, "field 'messageDialogSendButton' and method 'sendMessageClicked'");
    target.messageDialogSendButton = butterknife.internal.Utils.castView(view, R.id.messageDialogSendButton, "field 'messageDialogSendButton'", TextView.class);
    sendButtonView = view;
    // Debounced so that a rapid double tap calls sendMessageClicked once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendMessageClicked();
      }
    });
    target.messageDialogRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.messageDialogRecyclerView, "field 'messageDialogRecyclerView'", RecyclerView.class);
    target.messageDialogTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.messageDialogTitle, "field 'messageDialogTitle'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.messageDialogNextProfile, "method 'onNextProfileClicked'");
    nextProfileView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNextProfileClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MessageDialog target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageDialogEditText = null;
    target.messageDialogSendButton = null;
    target.messageDialogRecyclerView = null;
    target.messageDialogTitle = null;

    // Listeners are removed through the kept view references, which are the only remaining links
    // from these views to the target.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    nextProfileView.setOnClickListener(null);
    nextProfileView = null;
  }
}
