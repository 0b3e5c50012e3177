/*
 * Lists the missed-connections feed and opens a member's profile when a row is tapped. Each
 * onResume first posts the device's last known location and waits for the matching
 * LocationResponseEvent before asking for the feed. With no known location, it asks for the feed
 * at once. A feed response replaces the adapter's rows, while a failed or unexpected response
 * leaves the earlier rows in place.
 */
package com.zentafen.matchlocal.flows.missedconnection.feed;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.android.networklib.model.MissedConnectionData;
import com.zentafen.android.networklib.model.response.ResultWrapper;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.eventhandlers.LocationEventHandler;
import com.zentafen.matchlocal.events.LocationRequestEvent;
import com.zentafen.matchlocal.events.LocationResponseEvent;
import com.zentafen.matchlocal.events.MissedConnectionRequestEvent;
import com.zentafen.matchlocal.events.MissedConnectionResponseEvent;
import com.zentafen.matchlocal.flows.profile.ProfileG4Activity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Missed connections feed: the members the user crossed paths with (MissedConnectionRequestEvent),
 * one row each; a tap opens the member's profile. The device's current location is sent first
 * (the server builds the feed around the member's last place), then the feed is asked for.
 */
public class FeedListFragment extends BaseFragment {

    public static final String TAG = "FeedListFragment";
    /**
     * Sent together with 0 in the only feed request this class makes; no later page is asked for
     * here.
     */
    private static final int PAGE_SIZE = 50;

    private final FeedAdapter adapter = new FeedAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        return list;
    }

    /** The location lookup this screen is waiting for before it asks for the feed, or null. */
    private LocationRequestEvent locationRequest;

    @Override
    public void onResume() {
        super.onResume();
        // Null when the device has no location to give; the feed is then asked for without sending
        // a location first.
        Location location = LocationEventHandler.lastKnownLocation(getContext());
        if (location != null) {
            // Kept so that the response can be matched to this exact request by identity.
            locationRequest = new LocationRequestEvent(location);
            EventBus.getDefault().post(locationRequest);
        } else {
            requestFeed();
        }
    }

    private void requestFeed() {
        EventBus.getDefault().post(new MissedConnectionRequestEvent(0, PAGE_SIZE));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LocationResponseEvent event) {
        // the feed follows the place sent, whether or not the server could place it
        if (locationRequest != null && event.getRequestEvent() == locationRequest) {
            // Responses to location requests posted elsewhere fail the identity check above.
            // Clearing the field before asking means a second response to the same request cannot
            // ask for the feed twice.
            locationRequest = null;
            requestFeed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MissedConnectionResponseEvent event) {
        // A failed response, or a response of another type, leaves the rows already shown.
        if (!event.isSuccess() || !(event.getResponse() instanceof ResultWrapper)) {
            return;
        }
        MissedConnectionData data = ((ResultWrapper) event.getResponse()).getData();
        // Missing data or missing results also keep the previous rows; a present but empty list
        // clears them.
        if (data != null && data.getResults() != null) {
            adapter.setItems(data.getResults());
        }
    }

    private class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.Holder> {

        private final List<MissedConnectionData.MissedConnectionItem> items = new ArrayList<>();

        /**
         * Copies the items into the adapter's own list, replacing every row.
         */
        void setItems(List<MissedConnectionData.MissedConnectionItem> newItems) {
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            // 16dp converted to pixels, for example 48 px at a density of 3.0.
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(text);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            MissedConnectionData.MissedConnectionItem item = items.get(position);
            holder.text.setText(item.getHandle());
            // Set on each bind because rows are recycled; the lambda captures the item bound now,
            // so a tap opens the member shown in that row.
            holder.text.setOnClickListener(v -> ProfileG4Activity.startWithEncryptedUserId(v.getContext(), item.getUserId()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView text;

            Holder(TextView text) {
                super(text);
                this.text = text;
            }
        }
    }
}
