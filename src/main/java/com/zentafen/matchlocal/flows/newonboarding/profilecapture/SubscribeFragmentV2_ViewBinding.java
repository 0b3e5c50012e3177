/*
 * Binds a SubscribeFragmentV2's recycler field and sends debounced save taps to
 * onSaveButtonClicked. unbind, valid once, clears the field and the listener.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public final class SubscribeFragmentV2_ViewBinding implements Unbinder {
  private SubscribeFragmentV2 target;

  private View saveButtonView;

  public SubscribeFragmentV2_ViewBinding(SubscribeFragmentV2 target, View source) {
    this.target = target;

    View view;
    // This field is recyclerView, not mRecyclerView as on the other screens; it throws
    // IllegalStateException if recyclerView is absent or not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'onSaveButtonClicked'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SubscribeFragmentV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");;
    this.target = null;

    target.recyclerView = null;

    // Removing the listener drops the anonymous class, which holds the fragment, from the button.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
