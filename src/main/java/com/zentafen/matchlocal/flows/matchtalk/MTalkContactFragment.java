/*
 * Lists the user's contacts from a live Realm query and, when there are none, shows a zero-state
 * screen whose text and button depend on subscription and phone-feature status. The adapter is
 * built over the repository results. A change listener on those results reruns updateZeroState and
 * refreshes the list. onReady sends requests for phone status, the contacts page, and the profile
 * when its phone status is missing. The replies arrive as EventBus events handled on the main
 * thread. A contactsViewed flag makes the first touch after each refresh send one mark-as-viewed
 * request.
 */
package com.zentafen.matchlocal.flows.matchtalk;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import android.text.TextUtils;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.MatchTalkConnection;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.response.ConnectionsResponse;
import com.zentafen.android.networklib.model.response.InviteStatusResponse;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.util.DialogHelper;
import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.data.cache.CurrentUserRepository;
import com.zentafen.matchlocal.cache.MatchTalkRepository;
import com.zentafen.matchlocal.events.InteractionsCountRequestEvent;
import com.zentafen.matchlocal.events.InteractionsMarkMatchTalkAsViewedRequestEvent;
import com.zentafen.matchlocal.events.InteractionsMarkMatchTalkAsViewedResponseEvent;
import com.zentafen.matchlocal.events.OpenSearchEvent;
import com.zentafen.matchlocal.events.ProfileRequestEvent;
import com.zentafen.matchlocal.events.ProfileResponseEvent;
import com.zentafen.matchlocal.events.matchtalk.AcceptMatchTalkInviteResponseEvent;
import com.zentafen.matchlocal.events.matchtalk.DeleteMatchTalkConnectionRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.DeleteMatchTalkConnectionResponseEvent;
import com.zentafen.matchlocal.events.matchtalk.GetMatchTalkInviteStatusResponseEvent;
import com.zentafen.matchlocal.events.matchtalk.MatchTalkContactsRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.MatchTalkContactsResponseEvent;
import com.zentafen.matchlocal.events.matchtalk.MatchTalkMessageEvent;
import com.zentafen.matchlocal.events.matchtalk.MatchTalkPendingRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.UserPhoneStatusRequestEvent;
import com.zentafen.matchlocal.flows.landing.NavigationEvent;
import com.zentafen.matchlocal.flows.profile.addon.matchphone.MatchPhoneStatus;
import com.zentafen.matchlocal.flows.subscription.MatchTalkPurchaseActivity;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.swipe.R;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MTalkContactFragment extends BaseFragment implements MTalkContactListAdapter.ConnectionListener {

    public static final String TAG = MTalkContactFragment.class.getSimpleName();

    /**
     * Cleared by each onReady and set by the first list touch or an incoming message event.
     */
    protected boolean contactsViewed = false;

    @BindView(R.id.contact_list_recycler_view)
    SuperRecyclerView mConnectionListRecyclerView;

    @BindView(R.id.zero_state_text_view_header)
    TextView mZeroStateTextViewHeader;

    @BindView(R.id.zero_state_text_view_body)
    TextView mZeroStateTextViewBody;

    @BindView(R.id.actionButton)
    Button mActionButton;

    @BindView(R.id.mphone_image)
    ImageView mPhoneImage;

    @BindView(R.id.zero_state_recycler_view)
    RecyclerView mZeroStateRecyclerView;

    /**
     * One listener instance, so it can be removed by identity both when the view is recreated and
     * in onDestroy.
     */
    private ConnectionsChangeListener changeListener = new ConnectionsChangeListener();

    /**
     * Live query results handed to the adapter in setupContactList; onAttach and onCreateView each
     * replace them with a fresh query.
     */
    private RealmResults<MatchTalkConnection> connections;
    private MTalkContactListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        Logger.e(TAG, "mtalk: onCreateView()");
        View view = createView(inflater, container, R.layout.fragment_mtalk_contacts);

        MatchTalkRepository.initialize();
        // The listener is detached from any earlier result set first, such as one from a previous
        // view, so stale results stop calling back.
        if (connections != null) {
            connections.removeChangeListener(changeListener);
        }
        connections = MatchTalkRepository.getConnections(getRealm());
        Logger.e(TAG, "mtalk: onCreateView() mMTalkConnectionList: " + connections.size());
        // The listener is added only here, on the same results the adapter receives below.
        connections.addChangeListener(changeListener);

        mConnectionListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mConnectionListRecyclerView.addItemDecoration(new DividerItemDecoration
                (getActivity(), DividerItemDecoration.VERTICAL));
        mZeroStateRecyclerView.setHasFixedSize(false);
        // Three-column grid for the zero-state list, which updateZeroState hides in every branch.
        GridLayoutManager zeroStateGridLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 3);
        mZeroStateRecyclerView.setLayoutManager(zeroStateGridLayoutManager);
        mZeroStateRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Pull-to-refresh reruns the same requests as onResume.
        mConnectionListRecyclerView.setRefreshListener(this::onReady);

        setupContactList();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fetches results early without a listener; onCreateView replaces them and attaches the
        // listener.
        connections = MatchTalkRepository.getConnections(getRealm());
    }

    @Override
    public void onResume() {
        super.onResume();
        onReady();
        // Draws from cached results and profile; it runs again when contacts change or the profile
        // reply arrives.
        updateZeroState();
    }

    @Override
    public void onDestroy() {
        if (connections != null) {
            connections.removeChangeListener(changeListener);
        }

        super.onDestroy();
    }

    @Override
    public void onReady() {
        // Requests are fired without waiting; replies come back through the EventBus handlers
        // below.
        ApiRequests.send(new UserPhoneStatusRequestEvent());
        contactsViewed = false;
        ApiRequests.send(new MatchTalkContactsRequestEvent(1, 3));
        Profile userProfile = AppPreferences.getCurrentUserProfile();
        // A missing cached profile counts as DOESNOTHAVEFEATURE, so both cases refetch it. For
        // example, a cached profile with that status triggers a request, and the reply handler
        // stores the new profile and redraws.
        MatchPhoneStatus matchPhoneStatus =
                userProfile == null ? MatchPhoneStatus.DOESNOTHAVEFEATURE :
                        MatchPhoneStatus.fromValue(userProfile.getMatchPhoneStatus());
        if (userProfile == null || MatchPhoneStatus.DOESNOTHAVEFEATURE == matchPhoneStatus) {
            ApiRequests.send(new ProfileRequestEvent(CurrentUserRepository.getUserId()));
        }
    }

    private void setupContactList() {
        adapter = new MTalkContactListAdapter(getContext(), this, connections);
        mConnectionListRecyclerView.setAdapter(adapter);
        mConnectionListRecyclerView.setOnTouchListener(
                (v, event) -> onContactListTouched(v, event));
    }

    private boolean onContactListTouched(View v, MotionEvent event) {
        // Only the first touch after a refresh sends the request; later touches send nothing until
        // onReady clears the flag.
        if (!contactsViewed) {
            contactsViewed = true;
            ApiRequests.send(new InteractionsMarkMatchTalkAsViewedRequestEvent());
        }
        // Returning false leaves the touch unconsumed, so scrolling and item clicks still work.
        return false;
    }

    private void updateZeroState() {
        // Null and empty results both show the zero state.
        if (connections == null || connections.isEmpty()) {
            mConnectionListRecyclerView.setVisibility(View.GONE);
            mZeroStateTextViewHeader.setVisibility(View.VISIBLE);
            mZeroStateTextViewBody.setVisibility(View.VISIBLE);
            mActionButton.setVisibility(View.VISIBLE);
            mZeroStateRecyclerView.setVisibility(View.GONE);

            // Used when no profile or an empty status is cached; a non-empty status replaces it
            // and is also written back to preferences.
            MatchPhoneStatus mphoneStatus = MatchPhoneStatus.NOTCONNECTED;
            Profile userProfile = AppPreferences.getCurrentUserProfile();
            if (userProfile != null && !TextUtils.isEmpty(userProfile.getMatchPhoneStatus())) {
                mphoneStatus = MatchPhoneStatus.fromValue(userProfile.getMatchPhoneStatus());
                AppPreferences.setMatchPhoneStatus(MatchTalkFlow.toPreferenceValue(mphoneStatus));
            }
            CurrentUser currentUser = CurrentUserRepository.getCurrentUser();
            // A subscriber without the phone feature gets a buy prompt with the phone image, and a
            // subscriber with any other status gets a search button. Everyone else gets a
            // subscribe prompt. For example, a subscriber with no cached status keeps NOTCONNECTED
            // and so sees the search button.
            if (currentUser.isSubscriber() && mphoneStatus == MatchPhoneStatus.DOESNOTHAVEFEATURE) {

                mZeroStateTextViewHeader.setText(getString(R.string.mtalk_zerostate_header_sub_without));
                mZeroStateTextViewBody.setText(getString(R.string.mtalk_zerostate_body_sub_without));
                mActionButton.setText(getString(R.string.mtalk_button_sub_nophone));
                mPhoneImage.setVisibility(View.VISIBLE);
                mActionButton.setOnClickListener(
                        view -> onBuyNowClicked(view));
            } else if (currentUser.isSubscriber() && mphoneStatus != MatchPhoneStatus.DOESNOTHAVEFEATURE) {
                mZeroStateTextViewHeader.setText(getString(R.string.mtalk_zerostate_header_sub_with));
                mZeroStateTextViewBody.setText(getString(R.string.mtalk_zerostate_body_sub_with));
                mActionButton.setText(getString(R.string.text_go_search));
                mPhoneImage.setVisibility(View.GONE);
                mActionButton.setOnClickListener(
                        view -> onSearchClicked(view));
            } else {
                mZeroStateTextViewHeader.setText(getString(R.string.mtalk_zerostate_header_nonsub));
                mZeroStateTextViewBody.setText(getString(R.string.mtalk_zerostate_body_nonsub));
                mActionButton.setText(getString(R.string.mtalk_button_nonsub));
                mPhoneImage.setVisibility(View.GONE);
                mActionButton.setOnClickListener(
                        view -> onSubscribeClicked(view));
            }
        } else {
            // With contacts present, only the list shows; every zero-state view, including the
            // phone image, is hidden.
            mConnectionListRecyclerView.setVisibility(View.VISIBLE);
            mZeroStateTextViewHeader.setVisibility(View.GONE);
            mZeroStateTextViewBody.setVisibility(View.GONE);
            mActionButton.setVisibility(View.GONE);
            mZeroStateRecyclerView.setVisibility(View.GONE);
            mPhoneImage.setVisibility(View.GONE);
        }
    }

    private void onBuyNowClicked(View view) {
        Analytics.trackAction("_MP_PHONEBOOKZEROSTATE_SUBNOMP_CLICKEDBUYNOW");
        MatchTalkPurchaseActivity.start(getContext());
    }

    private void onSearchClicked(View view) {
        Analytics.trackAction("_MP_PHONEBOOKZEROSTATE_SUBWITHMP_CLICKEDGOTOSEARCH");
        // From the profile tab a sticky OpenSearchEvent is posted first, so a subscriber
        // registered later still receives it; the navigation event is posted in every case.
        if (getSourceTab().equals("profile")) {
            EventBus.getDefault().postSticky(new OpenSearchEvent());

        }
        EventBus.getDefault().post(new NavigationEvent("DISCOVER_SEARCH"));
    }

    /**
     * The host activity is cast to BaseActivity before the subscription screen is opened.
     */
    private void onSubscribeClicked(View view) {
        Analytics.trackAction("_MP_PHONEBOOKZEROSTATE_NONSUB_CLICKEDSUBSCRIBE");
        ((BaseActivity) getActivity()).openSubscriptionForResult(313);
    }

    @Override
    public void onConnectionDeleted(MatchTalkConnection connection) {

        // Only the delete request is sent here. The list redraws from the current results at once,
        // and the response handler reloads contacts from the server.
        ApiRequests.send(new DeleteMatchTalkConnectionRequestEvent(connection.getUserId()));

        adapter.notifyDataSetChanged();
        mConnectionListRecyclerView.invalidate();
        Analytics.trackAction("_MP_CONTACTPAGE_DELETED");
    }

    @Override
    public void onConnectionSelected(MatchTalkConnection item) {
        // A Realm object is no longer valid once deleted or its Realm closed, so such items are
        // logged and not read.
        if (!item.isValid()) {
            Logger.log(TAG, "onItemSelected ignored since item is not valid");
            return;
        }
        Analytics.trackAction("_MP_CONTACTPAGE_USERCONTACTED");
        MatchTalkFlow.contactPhoneNumber(getContext(), item.getPhoneNumber());
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // The page view is counted each time the fragment becomes visible.
        if (visible) {
            Analytics.trackPageView("_MP_CONTACTPAGE_VIEWED");
        }
    }

    private class ConnectionsChangeListener implements RealmChangeListener {

        @SuppressWarnings("unchecked")
        @Override
        public void onChange(Object element) {
            // The cast is unchecked because the listener is registered only on the connection
            // results in onCreateView.
            onConnectionsUpdated((RealmResults<MatchTalkConnection>) element);
        }

        public void onConnectionsUpdated(RealmResults<MatchTalkConnection> element) {
            // The zero state is recomputed first; the list is refreshed only once setupContactList
            // has created the adapter.
            updateZeroState();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                mConnectionListRecyclerView.invalidate();
            }
        }
    }


    private String getSourceTab() {
        // Assumes the host is a MatchTalkActivity, otherwise the cast throws ClassCastException.
        MatchTalkActivity activity = (MatchTalkActivity) getActivity();
        return activity.getSourceTab();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MatchTalkMessageEvent event) {
        // An incoming message counts as viewing, so touches send nothing more until the next
        // onReady.
        contactsViewed = true;
        ApiRequests.send(new InteractionsMarkMatchTalkAsViewedRequestEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InteractionsMarkMatchTalkAsViewedResponseEvent event) {
        // Once the viewed mark is confirmed, an interactions count request is posted to the
        // EventBus.
        EventBus.getDefault().post(new InteractionsCountRequestEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MatchTalkContactsResponseEvent event) {
        ConnectionsResponse response = event.getResponse();
        // A null response stops the refresh indicator and returns early.
        if (response == null) {
            mConnectionListRecyclerView.setRefreshing(false);
            return;
        }
        ArrayList<MatchTalkConnection> connections = response.getConnections();

        // This local list shadows the Realm field; it is the server's list, not the live results.
        Logger.e(TAG, "mtalk: connections size: " + connections.size());
        // The saved list goes into the same repository the live results come from; the refresh
        // spinner stops after the redraw.
        MatchTalkRepository.saveConnections(response.getConnections());
        adapter.notifyDataSetChanged();
        mConnectionListRecyclerView.invalidate();
        mConnectionListRecyclerView.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GetMatchTalkInviteStatusResponseEvent event) {
        InviteStatusResponse response = event.getResponse();
        if (response == null) {
            return;
        }
        response.getStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteMatchTalkConnectionResponseEvent event) {
        // After a confirmed delete, pending requests and the viewed mark are sent, then onReady
        // reloads status, contacts and profile.
        ApiRequests.send(new MatchTalkPendingRequestEvent());
        ApiRequests.send(new InteractionsMarkMatchTalkAsViewedRequestEvent());

        onReady();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AcceptMatchTalkInviteResponseEvent event) {

        ApiRequests.send(new InteractionsMarkMatchTalkAsViewedRequestEvent());
        String errMsg = event.getErrorMessage();
        // Failure means an error text containing "Internal Server Error" or a missing user name;
        // otherwise a dialog names the accepted user.
        if ((errMsg != null && errMsg.contains("Internal Server Error"))
                || event.getUserName() == null) {
            Logger.e(TAG, "mtalk: onMessageEvent(AcceptMatchTalkInviteRequestEvent): errMsg:" + errMsg);
            Toast.makeText(getContext(), R.string.mtalk_connections_accept_error, Toast.LENGTH_SHORT).show();
        } else {
            Logger.e(TAG, "mtalk: onMessageEvent(AcceptMatchTalkInviteRequestEvent): No InternalError");
            DialogHelper.showMessage(getContext(),
                    getString(R.string.mtalk_connections_accepted, event.getUserName()));
            // On success contacts are reloaded and pending requests fetched again.
            onReady();
            ApiRequests.send(new MatchTalkPendingRequestEvent());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileResponseEvent profileResponseEvent) {
        // Only a reply whose username equals the signed-in user id is handled.
        if (!(CurrentUserRepository.getUserId() != null && CurrentUserRepository.getUserId().equals(profileResponseEvent.getUsername())))
            return;
        Profile userProfile = profileResponseEvent.getFirstProfile();
        // A reply without a profile keeps the cached one, but the zero state is still redrawn.
        if (userProfile != null) {
            AppPreferences.setCurrentUserProfile(userProfile);
        }
        updateZeroState();

    }

}
