/*
 * Binds InDetailFragment's essay title, essay field, counter, indicator and save button. Each view
 * is looked up by id in the source view and must exist with the given type. The save button gets a
 * ButterKnife debouncing click listener that calls onSaveClicked, so rapid repeat taps are
 * dropped. unbind nulls the fields and removes that listener.
 */
package com.zentafen.matchlocal.flows.editprofile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zentafen.swipe.R;

public class InDetailFragment_ViewBinding implements Unbinder {
  private InDetailFragment target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View saveButtonView;

  public InDetailFragment_ViewBinding(InDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mEssayTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.essay_title, "field 'mEssayTitle'", TextView.class);
    target.mEssay = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.essay, "field 'mEssay'", EditText.class);
    target.mEssayTextCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.essay_text_count, "field 'mEssayTextCount'", TextView.class);
    target.mEssayTextWatcherIndicator = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.essay_text_watcher_indicator, "field 'mEssayTextWatcherIndicator'", ImageView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.save_button, "field 'mSaveButton' and method 'onSaveClicked'");
    target.mSaveButton = butterknife.internal.Utils.castView(view, R.id.save_button, "field 'mSaveButton'", Button.class);
    saveButtonView = view;
    saveButtonView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InDetailFragment target = this.target;
    // A second unbind throws. Otherwise the fields are nulled and the listener is removed, so the
    // button no longer calls back into the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEssayTitle = null;
    target.mEssay = null;
    target.mEssayTextCount = null;
    target.mEssayTextWatcherIndicator = null;
    target.mSaveButton = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
