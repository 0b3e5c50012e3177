/*
 * Connects the toolbar and the list view from the inflated layout to the activity's fields; each
 * lookup fails if its view is missing or has another type. unbind clears both fields so the
 * activity drops its view references, and it throws if called a second time.
 */
package com.zentafen.matchlocal.flows.settings;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class NotificationSettingsActivity_ViewBinding implements Unbinder {
  private NotificationSettingsActivity target;

  public NotificationSettingsActivity_ViewBinding(NotificationSettingsActivity target, View source) {
    this.target = target;
    target.mMatchToolbar = Utils.findRequiredViewAsType(source, R.id.match_toolbar, "field 'mMatchToolbar'", Toolbar.class);
    target.mNotificationsListView = Utils.findRequiredViewAsType(source, R.id.notifications_listview, "field 'mNotificationsListView'", ListView.class);
  }
  
  public void unbind() {
    NotificationSettingsActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    target.mMatchToolbar = null;
    target.mNotificationsListView = null;
  }
}
