/*
 * Binds the one button in a single-choice row and sends its clicks to onItemClicked; unbind clears
 * the field and the listener, and it throws on a second call.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class SingleChoiceAdapter$ButtonViewHolder_ViewBinding implements Unbinder {
  private SingleChoiceAdapter.ButtonViewHolder target;

  private View buttonView;

  public SingleChoiceAdapter$ButtonViewHolder_ViewBinding(
      final SingleChoiceAdapter.ButtonViewHolder target, View source) {
    this.target = target;

    View view;
    // One lookup serves as both the mButton field and the click source, and the view is kept in
    // buttonView for unbind.
    view = Utils.findRequiredView(source, R.id.button, "field 'mButton' and method 'onItemClicked'");
    target.mButton = Utils.castView(view, R.id.button, "field 'mButton'", Button.class);
    buttonView = view;
    // Debounced so that a fast double tap selects only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SingleChoiceAdapter.ButtonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
