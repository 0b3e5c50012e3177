/*
 * Connects AboutMeFragment to its layout: the expandable question list, the bucket list text that
 * also reacts to taps, and a save view that is only a click target. Both listeners are debounced.
 * unbind clears the fields and listeners, and may run only once.
 */
package com.zentafen.matchlocal.flows.editprofile;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class AboutMeFragment_ViewBinding implements Unbinder {
  private AboutMeFragment target;

  private View viewBucketList;

  private View viewSaveButton;

  public AboutMeFragment_ViewBinding(final AboutMeFragment target, View source) {
    this.target = target;

    View view;
    target.mQuestionGroupList = Utils.findRequiredViewAsType(source, R.id.expandable_list, "field 'mQuestionGroupList'", ExpandableListView.class);
    // A missing id throws here, with a description that names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.bucketList, "field 'bucketList' and method 'onBucketListClicked'");
    target.bucketList = Utils.castView(view, R.id.bucketList, "field 'bucketList'", TextView.class);
    viewBucketList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onBucketListClicked();
      }
    });
    // No field receives the save view; only viewSaveButton keeps it, so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.save_button, "method 'onSaveClicked'");
    viewSaveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AboutMeFragment target = this.target;
    // Throws on a second call, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuestionGroupList = null;
    target.bucketList = null;

    viewBucketList.setOnClickListener(null);
    viewBucketList = null;

    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;
  }
}
