/*
 * Binds a multi-choice row's check box and text fields and sends clicks on the whole row to
 * onItemClick, so the check box itself gets no click handler here. unbind clears both fields and
 * the row listener, and it throws if run twice.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class MultiChoiceAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MultiChoiceAdapter.ItemViewHolder target;

  private View listItemView;

  public MultiChoiceAdapter$ItemViewHolder_ViewBinding(final MultiChoiceAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    target.mAnswerView = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'mAnswerView'", TextView.class);
    // The row view is kept so unbind can remove its listener. The debouncing listener drops a
    // rapid second tap that would toggle the answer straight back.
    view = Utils.findRequiredView(source, R.id.list_item, "method 'onItemClick'");
    listItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    MultiChoiceAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBox = null;
    target.mAnswerView = null;

    listItemView.setOnClickListener(null);
    listItemView = null;
  }
}
