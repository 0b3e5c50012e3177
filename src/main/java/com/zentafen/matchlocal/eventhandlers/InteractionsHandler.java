/*
 * Keeps a single interactions-count record in the default Realm: a successful
 * InteractionsCountResponseEvent body replaces whatever CachedRecommendation rows were stored,
 * while match-talk contact requests go straight to ApiRequests. Handlers run on a background
 * thread only after init has registered the instance.
 */
package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

import com.zentafen.android.networklib.model.interactions.CachedRecommendation;
import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.InteractionsCountResponseEvent;
import com.zentafen.matchlocal.events.matchtalk.MatchTalkContactsRequestEvent;

import io.realm.Realm;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InteractionsHandler extends BaseEventHandler {
    static InteractionsHandler instance;
    /**
     * Synchronized and null-checked so repeated calls create and register one subscriber only.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new InteractionsHandler(context);
            instance.getEventBus().register(instance);
        }
    }
    private InteractionsHandler(Context context) {
        super(context);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(MatchTalkContactsRequestEvent requestEvent) {
        ApiRequests.getMatchTalkContacts(requestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(InteractionsCountResponseEvent responseEvent) {
        if (responseEvent.isResponseSuccessful()) {
            // A null body leaves the stored count as it was.
            CachedRecommendation result = (CachedRecommendation) responseEvent.getResponse().body();
            if (result != null) {
                saveInteractionsCount(result);
            }
        }
    }

    /**
     * Replaces the interactions count stored in the Realm database with the given one.
     *
     * @param result the new interactions count
     */
    private void saveInteractionsCount(CachedRecommendation result) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Delete and insert share one transaction, so if copyToRealm throws, the transaction
            // is cancelled and the previous rows stay in place instead of leaving an empty table.
            realm.executeTransaction(realm1 -> replaceStoredCount(result, realm1));
        } catch (Exception e) {
            // Failures while storing the count are ignored.
        }

    }
    /**
     * Example: with two stale rows, the delete leaves zero and the copy leaves exactly one.
     */
    private static void replaceStoredCount(CachedRecommendation result, Realm realm){
        // Remove the old one.
        realm.where(CachedRecommendation.class).findAll().deleteAllFromRealm();
        // Insert the new Interactions count
        realm.copyToRealm(result);
    }
}
