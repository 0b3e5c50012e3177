package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.appdynamics.eumagent.runtime.c_2;
import com.zentafen.swipe.R;

/**
 * Binds a row's single button and sends its clicks to onItemClicked.
 */
public class SingleChoiceAdapter$ButtonViewHolder_ViewBinding implements Unbinder {
  private SingleChoiceAdapter.ButtonViewHolder target;

  private View buttonView;

  public SingleChoiceAdapter$ButtonViewHolder_ViewBinding(
      final SingleChoiceAdapter.ButtonViewHolder target, View source) {
    this.target = target;

    View view;
    // One lookup gives both the mButton field and the click source.
    view = b_2.a(source, R.id.button, "field 'mButton' and method 'onItemClicked'");
    target.mButton = b_2.c(view, R.id.button, "field 'mButton'", Button.class);
    buttonView = view;
    c_2.a(view, new a_2() {
      @Override
      public void a(View p0) {
        target.onItemClicked();
      }
    });
  }
}
