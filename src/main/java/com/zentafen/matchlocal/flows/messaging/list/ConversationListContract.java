package com.zentafen.matchlocal.flows.messaging.list;

import android.view.View;

import com.zentafen.android.networklib.model.messaging.CachedLocationPreference;

import io.realm.RealmResults;

/**
 * The inbox list screen and its presenter.
 */
public interface ConversationListContract {

    /** The list screen. */
    interface View2 {

        void showConversations(RealmResults<CachedLocationPreference> conversations);

        void hideRefreshing();

        void resetPaging();

        /** A received message arrived; a screen without an unread indicator has nothing to show. */
        default void showUnreadIndicator() {
        }

        /** Loading ended: the pull-to-refresh spinner goes away. */
        default void hideLoading() {
            hideRefreshing();
        }
    }

    /** Loads the conversations of one list and acts on the rows. */
    interface Presenter {

        void start();

        void stop();

        void showConversations();

        void onItemClicked(CachedLocationPreference conversation, View view);

        void onDeleteClicked(CachedLocationPreference conversation);

        void onRefresh();
    }
}
