/*
 * Binds a WowFragmentV2: the recycler under wowRecylerView and the save button become fragment
 * fields, save taps call onContinueButtonClicked and skip taps call onSkipClicked, both through
 * debounced listeners. unbind, allowed once, nulls the two fields and removes both listeners.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public final class WowFragmentV2_ViewBinding implements Unbinder {
  private WowFragmentV2 target;

  private View saveButtonView;

  private View skipView;

  public WowFragmentV2_ViewBinding(WowFragmentV2 target, View source) {
    this.target = target;

    View view;
    // The id is spelled wowRecylerView, so the layout must use that exact name or this throws
    // IllegalStateException.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.wowRecylerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButton' and method 'onContinueButtonClicked'");
    // castView throws if the save view is not a Button, since the same view serves as both the
    // field and the click source.
    target.mSaveButton = Utils.castView(view, R.id.saveButton, "field 'mSaveButton'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipClicked'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WowFragmentV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");;
    this.target = null;

    target.mRecyclerView = null;
    target.mSaveButton = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
