/*
 * Fills the contact fragment's list, zero-state header and body, action button, phone image and
 * grid fields from its inflated view, and nulls them on unbind. Every lookup is required: a
 * missing id or a view of another type throws, with a message naming the field. The target
 * reference is kept so that unbind can reach the same fragment.
 */
package com.zentafen.matchlocal.flows.matchtalk;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zentafen.swipe.R;

public class MTalkContactFragment_ViewBinding implements Unbinder {
  private MTalkContactFragment target;

  public MTalkContactFragment_ViewBinding(MTalkContactFragment target, View source) {
    this.target = target;

    target.mConnectionListRecyclerView = Utils.findRequiredViewAsType(source, R.id.contact_list_recycler_view, "field 'mConnectionListRecyclerView'", SuperRecyclerView.class);
    target.mZeroStateTextViewHeader = Utils.findRequiredViewAsType(source, R.id.zero_state_text_view_header, "field 'mZeroStateTextViewHeader'", TextView.class);
    target.mActionButton = Utils.findRequiredViewAsType(source, R.id.actionButton, "field 'mActionButton'", Button.class);
    target.mZeroStateTextViewBody = Utils.findRequiredViewAsType(source, R.id.zero_state_text_view_body, "field 'mZeroStateTextViewBody'", TextView.class);
    target.mPhoneImage = Utils.findRequiredViewAsType(source, R.id.mphone_image, "field 'mPhoneImage'", ImageView.class);
    target.mZeroStateRecyclerView = Utils.findRequiredViewAsType(source, R.id.zero_state_recycler_view, "field 'mZeroStateRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MTalkContactFragment target = this.target;
    // Unbind works once; the first call clears target, so any later call throws instead of
    // touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so fragment code that runs after unbind must
    // not use them.
    target.mConnectionListRecyclerView = null;
    target.mZeroStateTextViewHeader = null;
    target.mActionButton = null;
    target.mZeroStateTextViewBody = null;
    target.mPhoneImage = null;
    target.mZeroStateRecyclerView = null;
  }
}
