/*
 * Binds the toolbar of FacebookAlbumPhotosActivity by id and clears it again on unbind.
 */
package com.zentafen.matchlocal.flows.facebook;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class FacebookAlbumPhotosActivity_ViewBinding implements Unbinder {
  private FacebookAlbumPhotosActivity mTarget;

  public FacebookAlbumPhotosActivity_ViewBinding(FacebookAlbumPhotosActivity target, View source) {
    mTarget = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.match_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FacebookAlbumPhotosActivity target = this.mTarget;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.mTarget = null;

    target.mToolbar = null;
  }
}
