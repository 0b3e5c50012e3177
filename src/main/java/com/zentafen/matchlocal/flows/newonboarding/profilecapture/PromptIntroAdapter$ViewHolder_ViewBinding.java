/*
 * Looks up a written prompt row's views by id, stores them in the holder's headline, essay and
 * editEssay fields, and keeps the row view whose tap calls onItemClick. unbind clears the three
 * fields and the row's listener, so the holder no longer points at the row's views.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

/**
 * Binds a written prompt row's headline, essay and edit icon, and routes a tap on the row to
 * onItemClick (the update/replace menu).
 */
public final class PromptIntroAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PromptIntroAdapter.ViewHolder target;

  private View rowView;

  public PromptIntroAdapter$ViewHolder_ViewBinding(final PromptIntroAdapter.ViewHolder target, View source) {
    this.target = target;

    target.headline = Utils.findRequiredViewAsType(source, R.id.headline, "field 'headline'", TextView.class);
    target.essay = Utils.findRequiredViewAsType(source, R.id.essay, "field 'essay'", TextView.class);
    target.editEssay = Utils.findRequiredViewAsType(source, R.id.editEssay, "field 'editEssay'", ImageView.class);
    // The tap target is the whole list_item row, not the editEssay icon; the icon is only stored.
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
    PromptIntroAdapter.ViewHolder target = this.target;
    // Throws on a second unbind, since the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headline = null;
    target.essay = null;
    target.editEssay = null;

    rowView.setOnClickListener(null);
    rowView = null;
  }
}
