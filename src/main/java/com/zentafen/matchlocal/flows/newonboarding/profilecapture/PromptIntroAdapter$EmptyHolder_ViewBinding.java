/*
 * Hooks the empty prompt row's list_item view to the holder's onItemClick, and keeps that view so
 * unbind can remove the listener again.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

/**
 * Routes a tap on an empty prompt row to onItemClick.
 */
public final class PromptIntroAdapter$EmptyHolder_ViewBinding implements Unbinder {
  private PromptIntroAdapter.EmptyHolder target;

  private View rowView;

  public PromptIntroAdapter$EmptyHolder_ViewBinding(final PromptIntroAdapter.EmptyHolder target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.list_item, "method 'onItemClick'");
    rowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws; the holder has no fields to clear, so target is dropped without
    // a local copy first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    rowView.setOnClickListener(null);
    rowView = null;
  }
}
