package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.appdynamics.eumagent.runtime.c_2;
import com.zentafen.swipe.R;

/**
 * Binds one row's checkbox and text, and sends clicks on the whole row to onItemClick.
 */
public class MultiChoiceAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MultiChoiceAdapter.ItemViewHolder target;

  private View listItemView;

  public MultiChoiceAdapter$ItemViewHolder_ViewBinding(final MultiChoiceAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mCheckBox = b_2.b(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    target.mAnswerView = b_2.b(source, butterknife.R.id.text, "field 'mAnswerView'", TextView.class);
    // Only list_item gets a click handler. The checkbox is set from the Answer when the row is
    // bound.
    view = b_2.a(source, R.id.list_item, "method 'onItemClick'");
    listItemView = view;
    c_2.a(view, new a_2() {
      @Override
      public void a(View p0) {
        target.onItemClick();
      }
    });
  }
}
