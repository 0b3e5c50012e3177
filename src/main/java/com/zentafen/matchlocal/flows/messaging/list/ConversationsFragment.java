/*
 * Shows one type of conversation list in a swipe-to-refresh RecyclerView and hands user actions to
 * a presenter. onAttach reads the type from the fragment arguments, then creates and starts the
 * presenter. onCreateView inflates the layout and binds the two view fields. onViewCreated asks
 * the presenter to show conversations, and the presenter answers through showConversations with a
 * live Realm result set. Row taps, popup menu choices and pull-to-refresh go to the presenter, but
 * requests for more pages go out on the default EventBus with the next page number and the type.
 */
package com.zentafen.matchlocal.flows.messaging.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentafen.android.networklib.model.messaging.CachedLocationPreference;
import com.zentafen.matchlocal.events.messaging.ConversationsRequestEvent;
import com.zentafen.matchlocal.widget.EndlessScrollListener;
import com.zentafen.swipe.R;

import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;

public class ConversationsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        ConversationListContract.View2, ConversationActionListener {
    @BindView(R.id.conversations_list_view)
    RecyclerView conversationsListView;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private EndlessScrollListener scrollListener;
    private ConversationListContract.Presenter presenter;
    private int conversationType;

    /**
     * Stores the conversation type under the "TYPE" argument key, so the value is still there when
     * the fragment is re-created from its arguments.
     */
    public static ConversationsFragment newInstance(int type) {
        ConversationsFragment conversationsFragment = new ConversationsFragment();
        final Bundle args = new Bundle();
        args.putInt("TYPE", type);
        conversationsFragment.setArguments(args);
        return conversationsFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A missing "TYPE" argument falls back to 1. The presenter is built and started here,
        // before any view exists, so it is ready when onViewCreated calls it later.
        conversationType = getArguments().getInt("TYPE", 1);
        presenter = new ConversationListPresenter(getActivity(), this, conversationType);
        presenter.start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the view fields, so when the presenter calls back into
        // showConversations, conversationsListView is already set.
        presenter.showConversations();
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onDetach() {
        // Stops the presenter that onAttach started, so a view made again meanwhile (the fragment
        // back from the back stack) still finds it running; a new attach builds a new presenter.
        presenter.stop();
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_conversations_list, container, false);
        ButterKnife.bind(this, result);
        return result;
    }

    /**
     * Each call sets a new layout manager and adapter. The adapter gets autoUpdate set to true, so
     * the rows follow changes to the Realm results, and this fragment becomes the listener for row
     * actions.
     */
    @Override
    public void showConversations(RealmResults<CachedLocationPreference> conversations) {
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        ConversationsListAdapter adapter = new ConversationsListAdapter(getContext(), conversations, true, this);
        conversationsListView.setLayoutManager(llm);
        conversationsListView.setAdapter(adapter);
        // onLoadMore posts a ConversationsRequestEvent with nextPage and this fragment's
        // conversation type, so only lists of the same type are asked for more rows.
        scrollListener = new EndlessScrollListener(llm, 2) {
            @Override
            public void onLoadMore(int nextPage) {
                EventBus.getDefault().post(new ConversationsRequestEvent(nextPage, false, conversationType));
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
            }
        };
        conversationsListView.addOnScrollListener(scrollListener);
    }

    @Override
    public void hideRefreshing() {
        // Turns the spinner off only when it is showing, so a call after a load that was not a
        // pull-to-refresh changes nothing.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void resetPaging() {
        // scrollListener stays null until showConversations has run, so a reset before the first
        // list is shown is ignored.
        if (scrollListener != null) {
            scrollListener.reset();
        }
    }

    @Override
    public void onItemClicked(CachedLocationPreference item, View view) {
        presenter.onItemClicked(item, view);
    }

    /**
     * The popup menu's message-user choice opens the conversation the same way a row tap does; the
     * adapter passes a null view for this choice.
     */
    @Override
    public void onMessageUserClicked(CachedLocationPreference item, View view) {
        presenter.onItemClicked(item, view);
    }

    @Override
    public void onDeleteClicked(CachedLocationPreference item) {
        presenter.onDeleteClicked(item);
    }

    @Override
    public void onRefresh() {
        presenter.onRefresh();
    }
}
