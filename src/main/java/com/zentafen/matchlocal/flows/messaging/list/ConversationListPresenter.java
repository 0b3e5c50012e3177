/*
 * Presents the cached conversations of one list type from Realm, sends each tap to a screen chosen
 * by the conversation's type, and handles confirmed deletes and pull-to-refresh. start() opens the
 * Realm held in the field and registers on the EventBus; stop() undoes both; showConversations()
 * depends on that Realm, so it must run between start() and stop(). Marking as read and deleting
 * each open their own short-lived default Realm inside a transaction. Refresh and coaching deletes
 * post ConversationRefreshEvent and InboxRefreshEvent, and ConversationsUpdatedEvent comes back on
 * the main thread to update the view.
 */
package com.zentafen.matchlocal.flows.messaging.list;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.messaging.CachedLocationPreference;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.events.InboxRefreshEvent;
import com.zentafen.matchlocal.events.messaging.ConversationRefreshEvent;
import com.zentafen.matchlocal.events.messaging.ConversationsUpdatedEvent;
import com.zentafen.matchlocal.events.messaging.DeleteConversationRequestEvent;
import com.zentafen.matchlocal.flows.coaching.CoachingComponent;
import com.zentafen.matchlocal.flows.discount.DiscountActivity;
import com.zentafen.matchlocal.flows.messaging.model.Conversation;
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity;
import com.zentafen.matchlocal.flows.settings.SafetyTips;
import com.zentafen.matchlocal.flows.subscription.RFFPurchaseActivity;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.network.ApiCallback;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.util.AppConfig;
import com.zentafen.matchlocal.util.AppPreferences;
import com.zentafen.matchlocal.util.DialogHelper;
import com.zentafen.swipe.R;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class ConversationListPresenter implements ConversationListContract.Presenter {

    /**
     * Tag passed to Logger.d by the coaching-delete callbacks.
     */
    public static final String TAG = "d";
    private final Activity activity;
    private final ConversationListContract.View2 view;
    /**
     * Assigned only in start() and closed in stop(); queryConversations() is the only code that
     * reads it.
     */
    private Realm realm;
    /**
     * Value matched against the "listType" column; 3 also makes opened message threads get the
     * "SPAM_TAB" argument.
     */
    private int listType;


    ConversationListPresenter(Activity activity, ConversationListContract.View2 view, int listType) {
        this.activity = activity;
        this.view = view;
        this.listType = listType;
    }

    /**
     * Keeps rows whose listType equals this presenter's and sorts them by sentDate, newest first.
     * The results belong to the field's Realm, so they can no longer be used after stop() closes
     * it.
     */
    private RealmResults<CachedLocationPreference> queryConversations() {
        RealmQuery<CachedLocationPreference> query = realm.where(CachedLocationPreference.class)
                .equalTo("listType", listType);
        return query.findAll().sort("sentDate", Sort.DESCENDING);
    }

    @Override
    public void onItemClicked(CachedLocationPreference conversation, View view) {
        // Types 0 and 4 open a message thread and clear the unread count, types 1 to 3 open fixed
        // screens, and any other value does nothing.
        switch (conversation.getConversationType()) {
            case 0:
                // The unread count is reset in Realm before the thread opens, so the badge for
                // this row is cleared.
                markConversationRead(conversation.getOtherUserId());
                Analytics.trackEvent("_Message_Item_Clicked");
                if (listType == 3) {
                    MessagesActivity.start(getContext(), Conversation.from(conversation), "SPAM_TAB");
                } else {
                    MessagesActivity.start(getContext(), Conversation.from(conversation));
                }
                break;
            case 1:
                Analytics.trackEvent("_Discount_Item_Clicked");
                activity.startActivity(new Intent(getContext(), DiscountActivity.class));
                break;
            case 2:
                Analytics.trackEvent("_Safety_Item_Clicked");
                activity.startActivity(new Intent(activity, SafetyTips.class));
                break;
            case 3:
                Analytics.trackEvent("_RffBanner_Item_Clicked");
                activity.startActivity(new Intent(activity, RFFPurchaseActivity.class));
                break;
            case 4:
                // Built fresh on each tap from the shared preferences and the app config.
                CoachingComponent coachingComponent = new CoachingComponent(
                        AppPreferences.getInstance(activity), AppConfig.INSTANCE
                );
                coachingComponent.trackMessageEvent("_Coaching_Inbox_Message1_tapped", "_Coaching_Inbox_Message2_tapped");
                coachingComponent.onMessageOpened();

                markConversationRead(conversation.getOtherUserId());
                // Coaching opens the message screen with no conversation argument.
                MessagesActivity.start(getContext());
                break;
        }
    }

    /**
     * Uses its own Realm in try-with-resources so it is closed even if the transaction throws; any
     * exception is swallowed, which leaves the count unchanged without notice.
     */
    private void markConversationRead(final String otherUserId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> clearNewMessageCount(otherUserId, realm1));
        } catch (Exception ex) {
            // ignore
        }
    }

    /**
     * Only the first row with this otherUserId is set to 0; with no match nothing changes.
     */
    private static void clearNewMessageCount(String otherUserId, Realm realm1) {
        CachedLocationPreference cachedPref = realm1.where(CachedLocationPreference.class).equalTo("otherUserId", otherUserId).
                findFirst();
        if (cachedPref != null) {
            cachedPref.setNewMessageCount(0);
        }
    }

    @Override
    public void showConversations() {
        view.showConversations(queryConversations());
    }

    /**
     * Opens the Realm instance and registers for events.
     */
    @Override
    public void start() {
        realm = Realm.getDefaultInstance();
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters from events and closes the Realm instance.
     */
    @Override
    public void stop() {
        EventBus.getDefault().unregister(this);
        realm.close();
    }

    @Override
    public void onDeleteClicked(CachedLocationPreference conversation) {
        // Event name depends on premium status.
        Analytics.trackEvent(CurrentUser.isPremium()
                ? "_Messaging_Conversation_DeleteClicked"
                : "_INBOX_FREEFOLDER_DELETECLICKED");
        // Confirmation dialog with delete and cancel labels; the listener it is given runs
        // deleteConversation.
        DialogHelper.showDialog(activity, activity.getString(R.string.message_delete_confirmation),
                null, R.string.delete, R.string.cancel,
                null, (dialog, which) -> deleteConversation(conversation, dialog, which));
    }

    private void deleteConversation(CachedLocationPreference conversation, DialogInterface dialog, int which) {
        // Coaching conversations (type 4) are deleted through the mailbox API; every other type is
        // handed to a DeleteConversationRequestEvent subscriber.
        if (conversation.getConversationType() != 4) {
            EventBus.getDefault().post(new DeleteConversationRequestEvent(conversation.getOtherUserId()));
        } else {
            CoachingComponent coachingComponent = new CoachingComponent(
                    AppPreferences.getInstance(activity), AppConfig.INSTANCE
            );
            coachingComponent.trackMessageEvent("_Coaching_Inbox_Message1_deleted", "_Coaching_Inbox_Message2_deleted");
            ApiClient.getInstance().getMailboxApi().deleteCoachingConversation().enqueue(new ApiCallback<Void>() {
                @Override
                protected void onSuccess(Response<Void> response) {
                    Logger.d(TAG, "delete coaching conversation - onSuccess");

                    // On success, lists and inbox are asked to reload.
                    EventBus.getDefault().post(new ConversationRefreshEvent(0, false));
                    EventBus.getDefault().post(new InboxRefreshEvent());
                }

                // Errors are only logged; the local rows below are removed whether or not the call
                // succeeds.
                @Override
                protected void onClientError(Response<Void> response) {
                    Logger.d(TAG, "delete coaching conversation - onClientError");
                }

                @Override
                protected void onServerError(Response<Void> response) {
                    Logger.d(TAG, "delete coaching conversation - onServerError");
                }

                @Override
                protected void onNetworkError(Throwable t) {
                    Logger.d(TAG, "delete coaching conversation - onNetworkError");
                }
            });
        }

        // The local delete runs right away, without waiting for the API response, and any
        // exception is ignored.
        try (Realm realm1 = Realm.getDefaultInstance()) {
            realm1.executeTransaction(realm -> deleteConversationFromRealm(conversation, realm));
        } catch (Exception ignored) {
        }
    }

    private static void deleteConversationFromRealm(CachedLocationPreference conversation, Realm realm1) {
        // Removes every row with this otherUserId, whatever its list type.
        realm1.where(CachedLocationPreference.class).equalTo("otherUserId", conversation.getOtherUserId()).findAll().deleteAllFromRealm();
    }

    @Override
    public void onRefresh() {
        Analytics.trackEvent("_Messaging_Conversation_PullDownRefresh");
        postRefreshEvents();
    }

    /**
     * Shows the unread indicator when a received message arrives for list type 0,
     * then hides the loading state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConversationsUpdatedEvent event) {
        // Tests the event's list type, not this presenter's, so every registered presenter shows
        // the indicator for a received message in list 0. A null message type skips it.
        if (event.getMessageType() != null && event.getMessageType().isReceived() && event.getListType() == 0) {
            view.showUnreadIndicator();
        }
        // Always called, so any event stops the loading state.
        view.hideLoading();
    }

    /**
     * Shared by pull-to-refresh; the coaching delete posts the same pair with false as the second
     * argument.
     */
    private void postRefreshEvents() {
        EventBus.getDefault().post(new ConversationRefreshEvent(0, true));
        EventBus.getDefault().post(new InboxRefreshEvent());
    }

    protected Context getContext() {
        return activity;
    }
}
