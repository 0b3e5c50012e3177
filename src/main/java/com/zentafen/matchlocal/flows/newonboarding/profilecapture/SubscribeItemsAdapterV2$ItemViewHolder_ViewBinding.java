/*
 * Looks up a subscription row's layout, icon, header and description views by id and stores them
 * in the item holder's fields; no taps are hooked. A missing id makes the lookup throw with the
 * field named in the message.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class SubscribeItemsAdapterV2$ItemViewHolder_ViewBinding implements Unbinder {
  private SubscribeItemsAdapterV2.ItemViewHolder target;

  public SubscribeItemsAdapterV2$ItemViewHolder_ViewBinding(SubscribeItemsAdapterV2.ItemViewHolder target,
      View source) {
    this.target = target;

    target.itemLayout = Utils.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
    target.iconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconView'", ImageView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerView'", TextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws; this unbind drops only the holder reference and leaves the holder's
    // view fields as they are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
