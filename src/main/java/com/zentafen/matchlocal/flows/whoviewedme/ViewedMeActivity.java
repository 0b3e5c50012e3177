/*
 * Fetches and lists the profiles that viewed the member over the event bus rather than through a
 * direct call. onStart registers and posts a fresh request. The response handler accepts only the
 * response tied to that exact request object, then rebuilds two parallel lists of ids and display
 * names that back the list view. The data is turned into a JSON tree, so readViewers finds the
 * viewer array whether the body is an array or an object that holds one. Non-subscribers are
 * redirected before any view or request is set up.
 */
package com.zentafen.matchlocal.flows.whoviewedme;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.events.ResponseEvent;
import com.zentafen.matchlocal.events.ViewedMeRequestEvent;
import com.zentafen.matchlocal.flows.profile.ProfileG4Activity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.util.Analytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Who viewed my profile (subscribers only; others are sent to the subscription screen). Lists the
 * viewers the server returns for GET /api/viewedme; a tap opens the viewer's profile.
 */
public class ViewedMeActivity extends AppCompatActivity {
    /**
     * Kept index-aligned with viewerNames, so list position n opens viewerIds n. Both are cleared
     * and refilled together, and the adapter wraps viewerNames itself, so the rows read it
     * directly.
     */
    private final List<String> viewerIds = new ArrayList<>();
    private final List<String> viewerNames = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ProgressBar progress;
    private TextView emptyView;
    /**
     * Marks the request in flight by identity; it becomes null once answered, so late or unrelated
     * responses are ignored.
     */
    private ViewedMeRequestEvent pendingRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!CurrentUser.isPremium()) {
            startActivity(new Intent(this, SubscriptionActivity.class));
            finish();
            return;
        }
        Analytics.trackPageView("_ViewedMe_Viewed");
        setTitle("Who viewed me");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        progress = new ProgressBar(this);
        root.addView(progress);
        emptyView = new TextView(this);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        emptyView.setPadding(pad, pad, pad, pad);
        emptyView.setText("No one has viewed your profile yet.");
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, viewerNames);
        list.setAdapter(adapter);
        list.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) ->
                ProfileG4Activity.startWithEncryptedUserId(this, viewerIds.get(position)));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart still runs after the non-subscriber finish in onCreate. This return keeps it
        // from registering or posting, and so from later touching views that were never built.
        if (isFinishing()) {
            return;
        }
        EventBus.getDefault().register(this);
        // A new object on every start, so a response meant for an earlier start no longer matches
        // and is dropped.
        pendingRequest = new ViewedMeRequestEvent(0);
        EventBus.getDefault().post(pendingRequest);
    }

    @Override
    protected void onStop() {
        // Guarded because onStart can return before registering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResponseEvent<?> event) {
        // Compares references: every ResponseEvent posted on the bus arrives here, and only the
        // one carrying this screen's own request object gets through.
        if (pendingRequest == null || event.getRequest() != pendingRequest) {
            return;
        }
        pendingRequest = null;
        progress.setVisibility(View.GONE);
        viewerIds.clear();
        viewerNames.clear();
        // A failed or empty response still clears the old rows and ends on the empty message, the
        // same as having no viewers.
        if (event.isSuccess() && event.getData() != null) {
            // Gson turns whatever object the data is into a JSON tree, so readViewers can walk it
            // without knowing its type.
            readViewers(new Gson().toJsonTree(event.getData()));
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(viewerIds.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Takes the first list in the answer; each viewer has a user id and a handle. */
    private void readViewers(JsonElement body) {
        JsonArray viewers = null;
        if (body != null && body.isJsonArray()) {
            viewers = body.getAsJsonArray();
        } else if (body != null && body.isJsonObject()) {
            // Takes the first array-valued member in the object's iteration order, which for
            // Gson's JsonObject is insertion order.
            for (Map.Entry<String, JsonElement> entry : body.getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonArray()) {
                    viewers = entry.getValue().getAsJsonArray();
                    break;
                }
            }
        }
        if (viewers == null) {
            return;
        }
        for (JsonElement element : viewers) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject viewer = element.getAsJsonObject();
            String userId = string(viewer, "userId");
            // Entries without a primitive userId are skipped, so the id list never holds null and
            // every tapped row has an id to open.
            if (userId == null) {
                continue;
            }
            String handle = string(viewer, "handle");
            viewerIds.add(userId);
            // Falls back to the id, so each row still has a label when the handle is missing or
            // not a primitive.
            viewerNames.add(handle != null ? handle : userId);
        }
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        // getAsString on a number returns its text, so a numeric userId such as 42 becomes "42";
        // objects, arrays and JSON null give null.
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }
}
