/*
 * Binds the three views that BaseGalleryActivity marks with @BindView to its fields, and clears
 * them again in unbind. findRequiredViewAsType throws if a view is missing or has a different
 * type.
 */
package com.zentafen.matchlocal.flows.photogallery;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.matchlocal.widget.ViewPagerWithSafeZoom;
import com.zentafen.swipe.R;

public class BaseGalleryActivity_ViewBinding implements Unbinder {
  private BaseGalleryActivity target;

  public BaseGalleryActivity_ViewBinding(BaseGalleryActivity target, View source) {
    this.target = target;

    target.mMatchToolbar = Utils.findRequiredViewAsType(source, R.id.match_toolbar, "field 'mMatchToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPagerWithSafeZoom.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseGalleryActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMatchToolbar = null;
    target.mViewPager = null;
    target.mRecyclerView = null;
  }
}
