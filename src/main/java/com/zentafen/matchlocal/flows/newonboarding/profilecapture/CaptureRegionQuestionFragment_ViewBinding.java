/*
 * Binds the region capture page. The save button, which is both stored and listened to, and the
 * error text go onto the fragment, while the skip view is only listened to. Debounced listeners
 * forward the taps to onSaveAndContinue and onSkipViewClicked. unbind clears the two fields and
 * both listeners, and throws when repeated.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

/**
 * Binds the region page's save button and error text, and routes save and skip taps to
 * onSaveAndContinue and onSkipViewClicked.
 */
public final class CaptureRegionQuestionFragment_ViewBinding implements Unbinder {
  private CaptureRegionQuestionFragment target;

  private View saveView;

  private View skipView;

  public CaptureRegionQuestionFragment_ViewBinding(final CaptureRegionQuestionFragment target, View source) {
    this.target = target;

    View view;
    // These ids carry a capture_region_ prefix rather than the saveButton and skip ids the other
    // pages bind, so the layout must define these exact ids.
    view = Utils.findRequiredView(source, R.id.capture_region_save, "field 'mSaveButton' and method 'onSaveAndContinue'");
    target.mSaveButton = Utils.castView(view, R.id.capture_region_save, "field 'mSaveButton'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveAndContinue();
      }
    });
    target.mRegionError = Utils.findRequiredViewAsType(source, R.id.capture_region_error, "field 'mRegionError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.capture_region_skip_onboarding, "method 'onSkipViewClicked'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CaptureRegionQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSaveButton = null;
    target.mRegionError = null;

    // The listeners are removed so the views no longer reference the fragment.
    saveView.setOnClickListener(null);
    saveView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
