// Part of the replacement backend (see ReplacementServer): messaging. Threads and messages between
// the members MemberStore holds (MessageApi), the inbox list built from them (InboxApi), read
// state, deleting a conversation (for the member who deletes it), the match coach's conversations
// and schedules, Match Phone contacts (PhoneApi), and the pushes a new message makes for its
// recipient (what the push service would deliver to the recipient's device). Seeded from
// messages.json beside this file.
package com.zentafen.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps one running server's messaging state in memory, loaded from messages.json when register
 * builds it; a missing or malformed file ends construction with an IllegalStateException. register
 * also maps the server to this state in BY_SERVER, which `of` reads, and installs the request
 * handlers, each of which answers 401 when the call carries no member. Messages sit in one list
 * whose ids come from a single counter: seeded messages take the first ids, and post continues
 * from there. When a member deletes a conversation, the id of its last message is recorded for
 * that member. thread then hides that message and every earlier one from that member only, and
 * both the inbox and the send check read threads through it. The inbox rows are built from those
 * threads, the coach conversations, a safety row dated at the member's first inbox request, and
 * offer rows dated at the epoch, all sorted newest first. Each post also queues a push map for the
 * recipient, which takePushes removes and returns.
 */
public final class MessagingEndpoints {
    /** Inbox row kinds as the app's inbox adapter shows them. */
    private static final int PERSONAL = 0;
    private static final int DISCOUNT = 1;
    private static final int SAFETY = 2;
    private static final int REPLY_FOR_FREE = 3;
    private static final int COACHING = 4;

    private static final Map<ReplacementServer, MessagingEndpoints> BY_SERVER = new WeakHashMap<>();

    /** One message between two members. */
    public static final class Message {
        public final int id;
        public final int from;
        public final int to;
        public final String content;
        public final String sentDate;
        volatile boolean read;

        Message(int id, int from, int to, String content, String sentDate, boolean read) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.content = content;
            this.sentDate = sentDate;
            this.read = read;
        }

        public boolean isRead() {
            return read;
        }
    }

    private final MemberStore members;
    private final List<Message> messages = new CopyOnWriteArrayList<>();
    /** member -> other member -> the last message id the member deleted the conversation at. */
    private final Map<Integer, Map<Integer, Integer>> deletedUpTo = new ConcurrentHashMap<>();
    /** member -> when the member's inbox was first served (the safety tips row's date). */
    private final Map<Integer, String> welcomed = new ConcurrentHashMap<>();
    private final Map<Integer, List<Map<String, Object>>> coaching = new ConcurrentHashMap<>();
    private final Map<Integer, List<Map<String, Object>>> schedules = new ConcurrentHashMap<>();
    /** member -> phone contacts (other member id -> phone number). */
    private final Map<Integer, Map<Integer, String>> phoneContacts = new ConcurrentHashMap<>();
    private final Set<Integer> phoneContactsViewed = ConcurrentHashMap.newKeySet();
    /** Members who bought Reply-for-Free: whoever they write to may answer without a subscription. */
    private final Set<Integer> replyForFree = ConcurrentHashMap.newKeySet();
    /** member -> pushes waiting for the member's device, as the push service carries them. */
    private final Map<Integer, List<Map<String, String>>> pushes = new ConcurrentHashMap<>();
    private int nextId;

    private MessagingEndpoints(MemberStore members) {
        this.members = members;
        seed();
    }

    /** The messaging state of a running server. */
    public static MessagingEndpoints of(ReplacementServer s) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(s);
        }
    }

    static void register(ReplacementServer s) {
        MessagingEndpoints m = new MessagingEndpoints(s.members());
        synchronized (BY_SERVER) {
            BY_SERVER.put(s, m);
        }

        // InboxApi.getConversations: one page of an inbox list, newest first.
        s.on("GET", "/api/mailbox/conversations", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            int listType = integer(call.query.get("listType"), 0);
            int page = Math.max(1, integer(call.query.get("page"), 1));
            int pageSize = Math.max(1, integer(call.query.get("pageSize"), 20));
            List<Map<String, Object>> rows = m.inbox(call.member, listType);
            int from = Math.min(rows.size(), (page - 1) * pageSize);
            Map<String, Object> answer = new HashMap<>();
            answer.put("conversations", rows.subList(from, Math.min(rows.size(), from + pageSize)));
            return answer;
        });

        // MessageApi.getThread: the thread with a member, newest first.
        s.on("GET", "/api/messages/threads/{userId}", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            MemberStore.Member other = m.members.byId(integer(call.path.get("userId"), -1));
            if (other == null) {
                return new ReplacementServer.Reply(404, ReplacementServer.error("No such member."));
            }
            int page = Math.max(1, integer(call.query.get("page"), 1));
            int pageSize = Math.max(1, integer(call.query.get("pageSize"), 20));
            List<Message> thread = m.thread(call.member.userId, other.userId);
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = thread.size() - 1 - (page - 1) * pageSize; i >= 0 && out.size() < pageSize; i--) {
                Message msg = thread.get(i);
                Map<String, Object> row = new HashMap<>();
                row.put("messageId", String.valueOf(msg.id));
                row.put("userId", String.valueOf(msg.from));
                row.put("content", msg.content);
                row.put("sentDate", msg.sentDate);
                row.put("hasRecipientRead", msg.read);
                out.add(row);
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("messages", out);
            return answer;
        });

        // MessageApi.postMessage: form fields message, source, isQA.
        s.on("POST", "/api/messages/threads/{userId}", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            MemberStore.Member other = m.members.byId(integer(call.path.get("userId"), -1));
            String text = call.field("message");
            if (other == null) {
                return new ReplacementServer.Reply(404, ReplacementServer.error("No such member."));
            }
            if (text == null || text.trim().isEmpty()) {
                return new ReplacementServer.Reply(400, ReplacementServer.error("Write a message first."));
            }
            // without a subscription a member may only answer a Reply-for-Free sender who wrote to them
            if (!call.member.premium && !(m.replyForFree.contains(other.userId)
                    && m.thread(call.member.userId, other.userId).stream().anyMatch(msg -> msg.from == other.userId))) {
                return new ReplacementServer.Reply(403, ReplacementServer.error("Subscribe to send messages."));
            }
            m.post(call.member.userId, other.userId, text.trim());
            return message("Your message was sent to " + name(other) + ".");
        });

        // MessageApi.markAsRead: every message the other member sent up to messageId is read.
        s.on("PUT", "/api/messages/threads/{threadId}/read/{messageId}", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            int other = integer(call.path.get("threadId"), -1);
            int upTo = integer(call.path.get("messageId"), Integer.MAX_VALUE);
            for (Message msg : m.messages) {
                if (msg.from == other && msg.to == call.member.userId && msg.id <= upTo) {
                    msg.read = true;
                }
            }
            return null;
        });

        // MessageApi.deleteConversation: gone from the member's inbox (the other member keeps it).
        s.on("DELETE", "/api/messages/threads/{userId}", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            int other = integer(call.path.get("userId"), -1);
            List<Message> thread = m.thread(call.member.userId, other);
            if (thread.isEmpty()) {
                return new ReplacementServer.Reply(404, ReplacementServer.error("No conversation with that member."));
            }
            m.deletedUpTo.computeIfAbsent(call.member.userId, k -> new ConcurrentHashMap<>())
                    .put(other, thread.get(thread.size() - 1).id);
            return message("Conversation deleted.");
        });

        // InboxApi.deleteCoachingConversation and MatchCoachApi: the coach's conversations and schedules.
        s.on("DELETE", "/api/mailbox/coaching", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            m.coaching.remove(call.member.userId);
            return null;
        });
        s.on("DELETE", "/api/matchcoachconversations", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            m.coaching.remove(call.member.userId);
            return null;
        });
        s.on("GET", "/api/matchcoachconversations", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("conversations", m.coaching.getOrDefault(call.member.userId, new ArrayList<>()));
            return answer;
        });
        s.on("GET", "/api/matchcoachschedules", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("schedules", m.schedules.getOrDefault(call.member.userId, new ArrayList<>()));
            return answer;
        });

        // PhoneApi: the member's Match Phone contacts, status, pending invites, deleting a contact.
        s.on("GET", "/api/matchphone/connections", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<Integer, String> e : m.phoneContacts.getOrDefault(call.member.userId, new HashMap<>()).entrySet()) {
                MemberStore.Member other = m.members.byId(e.getKey());
                if (other == null) {
                    continue;
                }
                Map<String, Object> row = new HashMap<>();
                row.put("userId", String.valueOf(other.userId));
                row.put("handle", name(other));
                row.put("phoneNumber", e.getValue());
                out.add(row);
            }
            out.sort(Comparator.comparing(r -> (String) r.get("handle")));
            Map<String, Object> answer = new HashMap<>();
            answer.put("connections", out);
            return answer;
        });
        s.on("GET", "/api/matchphone/invites", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("connections", new ArrayList<>());
            return answer;
        });
        s.on("GET", "/api/matchphone/status", call -> call.member == null ? unauthorized()
                : message(m.phoneContacts.containsKey(call.member.userId) ? "connected" : "notconnected"));
        s.on("DELETE", "/api/matchphone/connections/{userId}", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            Map<Integer, String> mine = m.phoneContacts.get(call.member.userId);
            if (mine == null || mine.remove(integer(call.path.get("userId"), -1)) == null) {
                return new ReplacementServer.Reply(404, ReplacementServer.error("No such contact."));
            }
            return message("Contact removed.");
        });
        s.on("POST", "/api/interactions/viewed", call -> {
            if (call.member != null) {
                m.phoneContactsViewed.add(call.member.userId);
            }
            return null;
        });
    }

    /** Stores a message from one member to another and queues the recipient's push. */
    public synchronized Message post(int from, int to, String content) {
        Message msg = new Message(++nextId, from, to, content,
                Instant.now().truncatedTo(ChronoUnit.SECONDS).toString(), false);
        messages.add(msg);
        MemberStore.Member sender = members.byId(from);
        Map<String, String> push = new LinkedHashMap<>();
        push.put("notification_type", "email");
        push.put("encrypted_sender_user_id", String.valueOf(from));
        push.put("sender_user_id", String.valueOf(from));
        push.put("isrffsender", String.valueOf(replyForFree.contains(from)));
        push.put("title", sender == null ? "" : name(sender));
        push.put("body", content);
        pushes.computeIfAbsent(to, k -> new CopyOnWriteArrayList<>()).add(push);
        return msg;
    }

    /** The pushes waiting for a member's device, taken (as the push service delivers them). */
    public List<Map<String, String>> takePushes(int userId) {
        List<Map<String, String>> waiting = pushes.remove(userId);
        return waiting == null ? new ArrayList<>() : waiting;
    }

    /** The messages between two members the first one still sees, oldest first. */
    public List<Message> thread(int member, int other) {
        int deleted = deletedUpTo.getOrDefault(member, new HashMap<>()).getOrDefault(other, 0);
        List<Message> out = new ArrayList<>();
        for (Message msg : messages) {
            boolean between = (msg.from == member && msg.to == other) || (msg.from == other && msg.to == member);
            if (between && msg.id > deleted) {
                out.add(msg);
            }
        }
        return out;
    }

    public Map<Integer, String> phoneContacts(int userId) {
        return phoneContacts.getOrDefault(userId, new HashMap<>());
    }

    /** A member's Match Phone status with another member; with the member himself, his own. */
    String matchPhoneStatus(int member, int other) {
        Map<Integer, String> mine = phoneContacts.get(member);
        return mine == null ? "DoesntHaveFeature" : mine.containsKey(other) ? "Connected" : "NotConnected";
    }

    /** Reply for Free is offered to a subscriber until he has bought it. */
    boolean replyForFreeOffered(MemberStore.Member m) {
        return m.premium && !replyForFree.contains(m.userId);
    }

    private List<Map<String, Object>> inbox(MemberStore.Member me, int listType) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (listType != 0) {
            return rows;
        }
        Map<Integer, List<Message>> threads = new LinkedHashMap<>();
        for (Message msg : messages) {
            int other = msg.from == me.userId ? msg.to : msg.to == me.userId ? msg.from : -1;
            if (other > 0 && !threads.containsKey(other)) {
                List<Message> thread = thread(me.userId, other);
                if (!thread.isEmpty()) {
                    threads.put(other, thread);
                }
            }
        }
        for (Map.Entry<Integer, List<Message>> e : threads.entrySet()) {
            MemberStore.Member other = members.byId(e.getKey());
            if (other == null) {
                continue;
            }
            Message last = e.getValue().get(e.getValue().size() - 1);
            int unread = 0;
            for (Message msg : e.getValue()) {
                if (msg.to == me.userId && !msg.read) {
                    unread++;
                }
            }
            Map<String, Object> row = row(String.valueOf(other.userId), name(other), last.content, last.sentDate, PERSONAL, listType);
            row.put("newMessageCount", unread);
            rows.add(row);
        }
        for (Map<String, Object> c : coaching.getOrDefault(me.userId, new ArrayList<>())) {
            rows.add(row("coach-" + c.get("id"), String.valueOf(c.get("title")), String.valueOf(c.get("text")),
                    String.valueOf(c.get("sentDate")), COACHING, listType));
        }
        // the safety tips row, dated when the member's inbox was first served
        String since = welcomed.computeIfAbsent(me.userId, k -> Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        rows.add(row("safety-tips", "Safety tips", "Stay safe while you get to know someone.", since, SAFETY, listType));
        // the offers the member has, below the conversations: Reply for Free, a free member's discount
        String offers = Instant.EPOCH.toString();
        if (replyForFreeOffered(me)) {
            rows.add(row("reply-for-free", "Reply for Free", "Let the members you write to reply for free.", offers, REPLY_FOR_FREE, listType));
        }
        if (PurchaseEndpoints.discountPromo(me) != null) {
            rows.add(row("discount", "Special offer", "A discount on your membership.", offers, DISCOUNT, listType));
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> Instant.parse((String) r.get("sentDate"))).reversed());
        return rows;
    }

    private static Map<String, Object> row(String otherUserId, String handle, String content, String sentDate, int type, int listType) {
        Map<String, Object> row = new HashMap<>();
        row.put("otherUserId", otherUserId);
        row.put("handle", handle);
        row.put("content", content);
        row.put("sentDate", sentDate);
        row.put("newMessageCount", 0);
        row.put("conversationType", type);
        row.put("listType", listType);
        row.put("isOnline", false);
        return row;
    }

    private void seed() {
        try (Reader in = new InputStreamReader(MessagingEndpoints.class.getResourceAsStream("messages.json"), StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(in).getAsJsonObject();
            for (JsonElement e : seed.getAsJsonArray("messages")) {
                JsonObject o = e.getAsJsonObject();
                messages.add(new Message(++nextId, o.get("from").getAsInt(), o.get("to").getAsInt(),
                        o.get("content").getAsString(), o.get("sentDate").getAsString(), o.get("read").getAsBoolean()));
            }
            for (JsonElement e : seed.getAsJsonArray("replyForFree")) {
                replyForFree.add(e.getAsInt());
            }
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("coaching").entrySet()) {
                JsonObject o = e.getValue().getAsJsonObject();
                coaching.put(Integer.parseInt(e.getKey()), list(o.get("conversations")));
                schedules.put(Integer.parseInt(e.getKey()), list(o.get("schedules")));
            }
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("phoneContacts").entrySet()) {
                Map<Integer, String> contacts = new ConcurrentHashMap<>();
                for (JsonElement c : e.getValue().getAsJsonArray()) {
                    contacts.put(c.getAsJsonObject().get("userId").getAsInt(), c.getAsJsonObject().get("phoneNumber").getAsString());
                }
                phoneContacts.put(Integer.parseInt(e.getKey()), contacts);
            }
        } catch (Exception e) {
            throw new IllegalStateException("messages.json", e);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(JsonElement e) {
        return new com.google.gson.Gson().fromJson(e, List.class);
    }

    static String name(MemberStore.Member m) {
        return m.profile.has("firstName") ? m.profile.get("firstName").getAsString() : m.username;
    }

    private static Map<String, Object> message(String text) {
        Map<String, Object> m = new HashMap<>();
        m.put("message", text);
        return m;
    }

    private static int integer(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static ReplacementServer.Reply unauthorized() {
        return new ReplacementServer.Reply(401, ReplacementServer.error("Unauthorized"));
    }
}
