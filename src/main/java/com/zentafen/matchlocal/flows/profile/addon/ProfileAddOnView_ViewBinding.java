/*
 * Fills ProfileAddOnView's scroll container and card row fields from its inflated view. Binding
 * fails if either view is missing or has the wrong type. unbind clears both fields and throws if
 * it is called a second time.
 */
package com.zentafen.matchlocal.flows.profile.addon;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class ProfileAddOnView_ViewBinding implements Unbinder {
  private ProfileAddOnView target;

  public ProfileAddOnView_ViewBinding(ProfileAddOnView target, View source) {
    this.target = target;

    target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.addOnContainer, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.addOnLayout, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileAddOnView target = this.target;
    // The first unbind nulls target, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHorizontalScrollView = null;
    target.mLinearLayout = null;
  }
}
