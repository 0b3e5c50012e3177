package com.zentafen.matchlocal.flows.editprofile;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.appdynamics.eumagent.runtime.c_2;
import com.zentafen.swipe.R;

/**
 * Binds AboutMeFragment's question list, bucket-list text and save click by resource id.
 */
public class AboutMeFragment_ViewBinding implements Unbinder {
  private AboutMeFragment target;

  private View viewBucketList;

  private View viewSaveButton;

  public AboutMeFragment_ViewBinding(final AboutMeFragment target, View source) {
    this.target = target;

    View view;
    target.mQuestionGroupList = b_2.b(source, R.id.expandable_list, "field 'mQuestionGroupList'", ExpandableListView.class);
    // The bucket-list view serves both as the bucketList field and as the click source.
    view = b_2.a(source, R.id.bucketList, "field 'bucketList' and method 'onBucketListClicked'");
    target.bucketList = b_2.c(view, R.id.bucketList, "field 'bucketList'", TextView.class);
    viewBucketList = view;
    c_2.a(view, new a_2() {
      public void a(View p0) {
        // Clicks are forwarded to target.onBucketListClicked().
        target.onBucketListClicked();
      }
    });
    // The save view is kept only for its click, forwarded to target.onSaveClicked().
    view = b_2.a(source, R.id.save_button, "method 'onSaveClicked'");
    viewSaveButton = view;
    c_2.a(view, new a_2() {
      public void a(View p0) {
        target.onSaveClicked();
      }
    });
  }
}
