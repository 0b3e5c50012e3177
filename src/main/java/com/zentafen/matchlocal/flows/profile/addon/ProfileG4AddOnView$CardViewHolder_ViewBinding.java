/*
 * Binds a ProfileG4AddOnView.CardViewHolder to one inflated card. The constructor finds the icon,
 * status text and frame views in the source view, stores them in the holder's fields, and sends
 * frame clicks to onFrameClicked through a debouncing listener. unbind nulls those fields and
 * removes the listener, and it can succeed only once.
 */
package com.zentafen.matchlocal.flows.profile.addon;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import com.zentafen.swipe.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProfileG4AddOnView$CardViewHolder_ViewBinding implements Unbinder {
  private ProfileG4AddOnView.CardViewHolder target;

  private View frameView;

  public ProfileG4AddOnView$CardViewHolder_ViewBinding(final ProfileG4AddOnView.CardViewHolder target,
                                                       View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the source or the view has a
    // different type, so a card layout without these ids fails right at binding.
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIconView'", ImageView.class);
    target.mViewTitle = Utils.findRequiredViewAsType(source, com.zentafen.swipe.R.id.status, "field 'mViewTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.zentafen.swipe.R.id.thumbFrame, "field 'mFrame' and method 'onFrameClicked'");
    target.mFrame = Utils.castView(view, com.zentafen.swipe.R.id.thumbFrame, "field 'mFrame'", LinearLayout.class);
    // The frame view is kept here so that unbind can detach its click listener after the holder's
    // mFrame has already been cleared.
    frameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onFrameClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileG4AddOnView.CardViewHolder target = this.target;
    // The first unbind nulls target, so a second call lands here and throws instead of touching
    // the cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconView = null;
    target.mViewTitle = null;
    target.mFrame = null;

    frameView.setOnClickListener(null);
    frameView = null;
  }
}
