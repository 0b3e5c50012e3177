/*
 * Wires a row of the V2 radio adapter. The constructor stores the radio button and text view on
 * the row holder and makes taps on the row's list_item view call onItemClick. unbind clears both
 * fields and the listener, and throws if it runs twice.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.survey;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

/**
 * Binds a row's radio button and answer text, and sends taps on the whole row to onItemClick.
 */
public class RadioButtonAdapterV2$ViewHolder_ViewBinding implements Unbinder {
  private RadioButtonAdapterV2.ViewHolder target;

  private View listItemView;

  public RadioButtonAdapterV2$ViewHolder_ViewBinding(final RadioButtonAdapterV2.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.mRadio = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'mRadio'", RadioButton.class);
    target.mText = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'mText'", TextView.class);
    // The row container is only listened to, not stored on the holder. It is kept here so that
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.list_item, "method 'onItemClick'");
    listItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    RadioButtonAdapterV2.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadio = null;
    target.mText = null;

    listItemView.setOnClickListener(null);
    listItemView = null;
  }
}
