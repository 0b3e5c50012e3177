package com.zentafen.matchlocal.flows.messaging.list;

import android.view.View;

import com.zentafen.android.networklib.model.messaging.CachedLocationPreference;

/**
 * What the member did with an inbox row: opened it, chose "message" from its menu, or chose
 * delete.
 */
public interface ConversationActionListener {

    void onItemClicked(CachedLocationPreference item, View view);

    void onMessageUserClicked(CachedLocationPreference item, View view);

    void onDeleteClicked(CachedLocationPreference item);
}
