/*
 * Shows one message thread and sends messages to it, reaching the server only through the event
 * bus. onCreate reads the Conversation extra; when the extra has an id but no handle, it asks for
 * the profile to fill the title. Every onResume posts a thread request, and the thread response
 * fills MessageAdapter oldest first, then marks the newest unread message read. A sent message is
 * added to the list at once, and the post's response either reloads the thread or, on 403, keeps
 * the message for after subscribing. The handlers ignore events about any member other than this
 * thread's, because other screens share the bus.
 */
package com.zentafen.matchlocal.flows.messaging.thread;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.android.networklib.model.UserProfile;
import com.zentafen.android.networklib.model.messaging.CachedSearchPreference;
import com.zentafen.android.networklib.model.messaging.MessageThreadResponse;
import com.zentafen.android.networklib.model.response.ApiResponse;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.events.BaseResponseEvent;
import com.zentafen.matchlocal.events.ProfileG4RequestEvent;
import com.zentafen.matchlocal.events.ProfileG4ResponseEvent;
import com.zentafen.matchlocal.events.messaging.ConversationRefreshEvent;
import com.zentafen.matchlocal.events.messaging.MarkAsReadRequestEvent;
import com.zentafen.matchlocal.events.messaging.MessagePostRequestEvent;
import com.zentafen.matchlocal.events.messaging.MessageThreadRequestEvent;
import com.zentafen.matchlocal.events.messaging.MessageThreadResponseEvent;
import com.zentafen.matchlocal.flows.messaging.model.Conversation;
import com.zentafen.matchlocal.util.StateHelper;
import com.zentafen.swipe.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One message thread with another member: loads the thread (MessageThreadRequestEvent), lists its
 * messages oldest first, and sends new ones (MessagePostRequestEvent). Started without a
 * conversation it has no one to write to and only shows an empty thread.
 */
public class MessagesActivity extends BaseActivity {

    /**
     * Key of the Serializable Conversation extra, which onCreate reads back with
     * getSerializableExtra.
     */
    public static final String EXTRA_CONVERSATION = "conversation";
    /**
     * Key under which the three-argument start puts the name of the inbox list.
     */
    public static final String EXTRA_SOURCE_TAB = "source_tab";

    /**
     * Null when the activity was started without the extra; then the compose area is hidden and no
     * thread is loaded.
     */
    private Conversation conversation;
    /**
     * Created with the activity, so onCreate can set its otherUserId before any thread response
     * arrives.
     */
    private final MessageAdapter adapter = new MessageAdapter();
    private RecyclerView list;
    private EditText input;

    /**
     * Starts with no conversation, so the screen shows an empty thread.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MessagesActivity.class));
    }

    public static void start(Context context, Conversation conversation) {
        context.startActivity(intent(context, conversation));
    }

    /**
     * sourceTab names the inbox list the thread was opened from (for example "SPAM_TAB").
     */
    public static void start(Context context, Conversation conversation, String sourceTab) {
        Intent intent = intent(context, conversation);
        intent.putExtra(EXTRA_SOURCE_TAB, sourceTab);
        context.startActivity(intent);
    }

    public static void launch(Activity activity, Conversation conversation) {
        start(activity, conversation);
    }

    /**
     * All the start methods build their intent here, so every launch puts the conversation under
     * the same key.
     */
    private static Intent intent(Context context, Conversation conversation) {
        Intent intent = new Intent(context, MessagesActivity.class);
        intent.putExtra(EXTRA_CONVERSATION, conversation);
        // Android refuses to start an activity from a non-Activity context (an Application or a
        // service, for example) unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        // Null when the intent carries no conversation.
        conversation = (Conversation) getIntent().getSerializableExtra(EXTRA_CONVERSATION);

        list = findViewById(R.id.messages_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        input = findViewById(R.id.messages_input);
        findViewById(R.id.messages_send).setOnClickListener(v -> send());

        TextView title = findViewById(R.id.messages_title);
        // With no one to write to, the compose area is removed; returning here also skips setting
        // the title and otherUserId.
        if (conversation == null || TextUtils.isEmpty(conversation.getUserId())) {
            findViewById(R.id.messages_compose).setVisibility(View.GONE);
            return;
        }
        title.setText(conversation.getHandle());
        // The adapter needs the other member's id to tell their messages from mine.
        adapter.otherUserId = conversation.getUserId();
        if (TextUtils.isEmpty(conversation.getHandle())) {
            // opened from a push or a likes list, which give only the member's id: the title
            // comes with the member's profile
            eventBus.post(new ProfileG4RequestEvent(conversation.getUserId()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileG4ResponseEvent event) {
        // Every screen that asks for profiles gets this response; only the one for this thread's
        // member changes the title.
        if (conversation == null || !conversation.getUserId().equals(event.getProfileId()) || event.getResponse() == null) {
            return;
        }
        UserProfile profile = ((ApiResponse) event.getResponse()).getUserProfile();
        if (profile != null && profile.getSummary() != null) {
            conversation.setHandle(profile.getSummary().getHandle());
            ((TextView) findViewById(R.id.messages_title)).setText(conversation.getHandle());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting on every resume, not only in onCreate, brings in messages that arrived while the
        // screen was in the background.
        loadThread();
    }

    private void loadThread() {
        if (conversation != null && !TextUtils.isEmpty(conversation.getUserId())) {
            eventBus.post(new MessageThreadRequestEvent(conversation.getUserId(), 1));
        }
    }

    private void send() {
        // Trimmed so that a message of only spaces is never sent.
        String message = input.getText().toString().trim();
        if (message.isEmpty()) {
            return;
        }
        eventBus.post(new MessagePostRequestEvent(conversation.getUserId(), message));
        input.setText("");
        // Shown at once as mine; when the server accepts it, the reload replaces this row with the
        // thread as the server stores it.
        adapter.addSent(message);
        // Scrolls to the row just added, which is the last one.
        list.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageThreadResponseEvent event) {
        MessageThreadRequestEvent request = (MessageThreadRequestEvent) event.getRequest();
        // Thread responses for another member, from another open thread or an older request, are
        // ignored.
        if (conversation == null || request == null || !conversation.getUserId().equals(request.getUserId())) {
            return;
        }
        if (event.getResponse() == null || event.getResponse().body() == null) {
            return;
        }
        MessageThreadResponse thread = event.getResponse().body();
        if (thread.getMessages() != null) {
            // Replaces every row, including any sent message that was added before the server
            // answered.
            adapter.setMessages(thread.getMessages());
            list.scrollToPosition(adapter.getItemCount() - 1);
            markRead(thread.getMessages());
        }
    }

    /**
     * The newest message of the other member not yet read marks the thread read up to it.
     */
    private void markRead(List<CachedSearchPreference> messages) {
        // Walks the messages in the API's order, newest first, so the first match is the newest
        // unread message from the other member. For example, with [C from them unread, B mine, A
        // from them unread], only C is posted.
        for (CachedSearchPreference message : messages) {
            if (conversation.getUserId().equals(message.getUserID()) && !message.getHasRecipientRead()) {
                try {
                    eventBus.post(new MarkAsReadRequestEvent(conversation.getUserId(), Integer.parseInt(message.getMessageId())));
                } catch (NumberFormatException e) {
                    // an id the read call can't carry: the thread stays unread
                }
                // Stops after the first match even when its id could not be parsed, so each load
                // posts at most one read request.
                return;
            }
        }
    }

    /**
     * Once the server took a sent message, the thread is loaded again (as the server holds it) and
     * the inbox list shows it as the latest. A send the server refuses (no subscription) is kept
     * for after subscribing while the subscription screen opens, as the message dialogs do.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseResponseEvent<?> event) {
        // Every response on the bus reaches this method; only responses to a message post concern
        // this screen.
        if (!(event.getRequestEvent() instanceof MessagePostRequestEvent) || conversation == null) {
            return;
        }
        MessagePostRequestEvent request = (MessagePostRequestEvent) event.getRequestEvent();
        if (event.isSuccess() && conversation.getUserId().equals(request.getUserId())) {
            loadThread();
            eventBus.post(new ConversationRefreshEvent(0, false));
        } else if (event.getStatusCode() == 403 && conversation.getUserId().equals(request.getUserId())) {
            // Stored before the subscription screen opens, so the message can be sent once the
            // member subscribes.
            StateHelper.INSTANCE.setPendingMessage(request);
            openSubscription();
            // Reloading drops the row added by send, because the server did not store that
            // message.
            loadThread();
        }
    }

    /**
     * One row per message: the other member's on the left, mine on the right.
     */
    private static class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {

        /**
         * texts and mine are parallel lists: index i of each describes row i, so every change must
         * update both.
         */
        private final List<String> texts = new ArrayList<>();
        private final List<Boolean> mine = new ArrayList<>();
        String otherUserId;

        void setMessages(List<CachedSearchPreference> messages) {
            texts.clear();
            mine.clear();
            // The API lists the newest message first.
            List<CachedSearchPreference> ordered = new ArrayList<>(messages);
            Collections.reverse(ordered);
            for (CachedSearchPreference message : ordered) {
                texts.add(message.getContent());
                // A message from any user id other than the other member's counts as mine. For
                // example, newest-first [C them, B me, A them] becomes rows A, B, C with mine
                // false, true, false.
                mine.add(otherUserId == null || !otherUserId.equals(message.getUserID()));
            }
            notifyDataSetChanged();
        }

        void addSent(String text) {
            texts.add(text);
            mine.add(true);
            // Only the new last row is announced, so the existing rows are not rebound.
            notifyItemInserted(texts.size() - 1);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView text = new TextView(parent.getContext());
            // 8dp converted to pixels; at a density of 2.0 this is 16 px.
            int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            row.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(row, text);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.text.setText(texts.get(position));
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.text.getLayoutParams();
            // Set in both directions on every bind, because a recycled row keeps the gravity of
            // the message it showed before.
            params.gravity = mine.get(position) ? Gravity.END : Gravity.START;
            holder.text.setLayoutParams(params);
        }

        @Override
        public int getItemCount() {
            return texts.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView text;

            Holder(View itemView, TextView text) {
                super(itemView);
                this.text = text;
            }
        }
    }
}
