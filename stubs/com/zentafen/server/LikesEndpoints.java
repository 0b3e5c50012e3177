// Part of the replacement backend (see ReplacementServer): daily matches and likes (LikesApi:
// daily-match likes and passes, the likes-you and likes-sent lists, deleting a connection, marking
// likes viewed; ProfileApi: the daily-match list and a match's profile; SettingsApi: the member's
// settings, where the app keeps its smart filter). Likes and passes are the ones the discover
// feed also sends (MemberStore.Member likes and passes), so a like from either place is one like;
// a like back makes a connection (both members like each other).
package com.zentafen.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class LikesEndpoints {
    /** The smart filter setting as the app saves it: "true" lists only likes within my preferences. */
    static final String SMART_FILTER = "smart-filter";

    private LikesEndpoints() {
    }

    static void register(ReplacementServer s) {
        MemberStore members = s.members();
        Map<Integer, JsonObject> traits = traits();
        // per member: today's daily matches (userId -> already served once), in the order given
        Map<Integer, Map<Integer, Boolean>> daily = new ConcurrentHashMap<>();
        // per member: members whose like the member deleted from the likes-you list
        Map<Integer, Set<Integer>> deleted = new ConcurrentHashMap<>();
        // per member: likes received the member has seen (marked viewed)
        Map<Integer, Set<Integer>> viewed = new ConcurrentHashMap<>();
        // per member: settings saved by the app (SettingsApi), key -> value
        Map<Integer, Map<String, String>> settings = new ConcurrentHashMap<>();

        // ProfileApi.getProfileModel: today's daily matches, at most {matchId} of them. The list is
        // made once a day from the members who seek the member as the member seeks them; a match
        // the member liked or passed leaves it.
        s.on("GET", "/api/profile/model/{matchId}", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            MemberStore.Member me = call.member;
            Map<Integer, Boolean> mine = daily.computeIfAbsent(me.userId, k -> {
                Map<Integer, Boolean> made = Collections.synchronizedMap(new LinkedHashMap<>());
                List<MemberStore.Member> all = members.all();
                all.sort((a, b) -> Integer.compare(a.userId, b.userId));
                for (MemberStore.Member m : all) {
                    if (m.userId != me.userId && seeks(me, m, traits) && seeks(m, me, traits)) {
                        made.put(m.userId, false);
                    }
                }
                return made;
            });
            int limit = Math.max(0, integer(call.path.get("matchId"), 0));
            List<Map<String, Object>> items = new ArrayList<>();
            synchronized (mine) {
                mine.keySet().removeIf(id -> me.likes.contains(id) || me.passes.contains(id));
                for (Map.Entry<Integer, Boolean> e : mine.entrySet()) {
                    if (items.size() >= limit) {
                        break;
                    }
                    Map<String, Object> item = new HashMap<>();
                    item.put("userId", String.valueOf(e.getKey()));
                    item.put("type", 1);
                    item.put("source", 1);
                    // 1: new today, not served before
                    item.put("status", e.getValue() ? 0 : 1);
                    JsonObject t = traits.get(e.getKey());
                    item.put("isActiveNow", t != null && t.has("online") && t.get("online").getAsBoolean());
                    items.add(item);
                    e.setValue(true);
                }
            }
            Map<String, Object> out = new HashMap<>();
            out.put("items", items);
            return out;
        });

        // ProfileApi.getProfileByKey: a member's profile, by user id or username.
        s.on("GET", "/api/profile/key/{matchKey}", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            String key = call.path.get("matchKey");
            MemberStore.Member m = members.byId(integer(key, -1));
            if (m == null) {
                m = members.byLogin(key);
            }
            if (m == null) {
                return new ReplacementServer.Reply(404, ReplacementServer.error("No such member."));
            }
            Map<String, Object> out = new HashMap<>();
            out.put("userProfile", profile(members, m, traits));
            return out;
        });

        // LikesApi.likeDailyMatch / passDailyMatch: {matchUserId, matchRank}.
        s.on("POST", "/api/dailymatches/likes", call -> answer(call, members, true));
        s.on("POST", "/api/dailymatches/passes", call -> answer(call, members, false));

        // LikesApi.getLikes (members who liked me) and getLikesSent (members I liked).
        s.on("GET", "/api/presentation/connections", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            MemberStore.Member me = call.member;
            String type = call.query.getOrDefault("connectionType", "");
            int pageSize = Math.max(1, integer(call.query.get("pageSize"), 100));
            Set<Integer> gone = deleted.getOrDefault(me.userId, Collections.emptySet());
            Set<Integer> seen = viewed.getOrDefault(me.userId, Collections.emptySet());
            boolean filtered = Boolean.parseBoolean(settings.getOrDefault(me.userId, Collections.emptyMap()).get(SMART_FILTER));
            List<Map<String, Object>> preferred = new ArrayList<>();
            List<Map<String, Object>> others = new ArrayList<>();
            List<MemberStore.Member> all = members.all();
            all.sort((a, b) -> Integer.compare(a.userId, b.userId));
            for (MemberStore.Member m : all) {
                boolean listed;
                if ("InterestReceivedChooseOrLose".equals(type)) {
                    listed = m.userId != me.userId && m.likes.contains(me.userId)
                            && !gone.contains(m.userId) && !me.passes.contains(m.userId);
                } else if ("InterestSentChooseOrLose".equals(type)) {
                    listed = m.userId != me.userId && me.likes.contains(m.userId);
                } else {
                    return new ReplacementServer.Reply(400, ReplacementServer.error("Unknown connection type: " + type));
                }
                if (!listed) {
                    continue;
                }
                boolean isPreferred = seeks(me, m, traits);
                Map<String, Object> item = likesItem(m, traits);
                item.put("isMutual", me.likes.contains(m.userId) && m.likes.contains(me.userId));
                item.put("isPreferred", isPreferred);
                item.put("isNewConnection", !seen.contains(m.userId));
                item.put("userLikeSent", me.likes.contains(m.userId));
                if (isPreferred) {
                    preferred.add(item);
                } else if (!filtered) {
                    others.add(item);
                }
            }
            List<Map<String, Object>> items = new ArrayList<>(preferred);
            items.addAll(others);
            Map<String, Object> out = new HashMap<>();
            out.put("items", items.subList(0, Math.min(pageSize, items.size())));
            out.put("totalPreferredItems", preferred.size());
            out.put("totalNonPreferredItems", others.size());
            out.put("totalItems", items.size());
            return out;
        });

        // LikesApi.deleteConnection: the member's like leaves my likes-you list.
        s.on("DELETE", "/api/connections", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            MemberStore.Member other = members.byId(integer(call.query.get("userId"), -1));
            if (other == null || !other.likes.contains(call.member.userId)) {
                return new ReplacementServer.Reply(404, ReplacementServer.error("No such connection."));
            }
            deleted.computeIfAbsent(call.member.userId, k -> ConcurrentHashMap.newKeySet()).add(other.userId);
            return null;
        });

        // LikesApi.markConnectionsViewed: {"type":[10]} marks the likes received so far seen.
        s.on("POST", "/api/connections/markasviewed", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            Set<Integer> seen = viewed.computeIfAbsent(call.member.userId, k -> ConcurrentHashMap.newKeySet());
            for (MemberStore.Member m : members.all()) {
                if (m.likes.contains(call.member.userId)) {
                    seen.add(m.userId);
                }
            }
            return null;
        });

        // SettingsApi.saveSettings / getSettings: the member's key/value settings.
        s.on("PUT", "/api/settings", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            if (call.body == null || !call.body.isJsonArray()) {
                return new ReplacementServer.Reply(400, ReplacementServer.error("A list of settings is expected."));
            }
            Map<String, String> mine = settings.computeIfAbsent(call.member.userId, k -> new ConcurrentHashMap<>());
            for (JsonElement e : call.body.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("key") && o.has("value") && !o.get("value").isJsonNull()) {
                    mine.put(o.get("key").getAsString(), o.get("value").getAsString());
                }
            }
            return null;
        });
        s.on("GET", "/api/settings", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            Map<String, String> mine = settings.getOrDefault(call.member.userId, Collections.emptyMap());
            List<Map<String, Object>> entries = new ArrayList<>();
            for (String key : call.values.getOrDefault("keys", Collections.emptyList())) {
                if (mine.containsKey(key)) {
                    Map<String, Object> entry = new HashMap<>();
                    entry.put("key", key);
                    entry.put("value", mine.get(key));
                    entries.add(entry);
                }
            }
            Map<String, Object> out = new HashMap<>();
            out.put("settings", entries);
            return out;
        });
    }

    /** A daily-match like or pass of {matchUserId}. */
    private static Object answer(ReplacementServer.Call call, MemberStore members, boolean like) {
        if (call.member == null) {
            return unauthorized();
        }
        MemberStore.Member other = members.byId(integer(call.field("matchUserId"), -1));
        if (other == null || other.userId == call.member.userId) {
            return new ReplacementServer.Reply(404, ReplacementServer.error("No such member."));
        }
        (like ? call.member.likes : call.member.passes).add(other.userId);
        return null;
    }

    /** Whether {@code who} seeks someone like {@code whom}: gender and, when known, the ages sought. */
    static boolean seeks(MemberStore.Member who, MemberStore.Member whom, Map<Integer, JsonObject> traits) {
        if (DiscoverEndpoints.code(who.seekingGender) != DiscoverEndpoints.code(whom.gender)) {
            return false;
        }
        JsonObject t = traits.getOrDefault(who.userId, new JsonObject());
        int age = DiscoverEndpoints.Search.age(whom);
        return (!t.has("seekLowerAge") || age >= t.get("seekLowerAge").getAsInt())
                && (!t.has("seekUpperAge") || age <= t.get("seekUpperAge").getAsInt());
    }

    /** One member as the app's LikesItem reads it. */
    private static Map<String, Object> likesItem(MemberStore.Member m, Map<Integer, JsonObject> traits) {
        JsonObject t = traits.getOrDefault(m.userId, new JsonObject());
        Map<String, Object> item = new HashMap<>();
        item.put("userId", String.valueOf(m.userId));
        item.put("handle", firstName(m));
        item.put("age", DiscoverEndpoints.Search.age(m));
        item.put("gender", DiscoverEndpoints.code(m.gender));
        item.put("location", text(m.profile, "location"));
        item.put("isOnline", t.has("online") && t.get("online").getAsBoolean());
        item.put("onlineStatus", t.has("online") && t.get("online").getAsBoolean() ? 1 : 0);
        item.put("lastActiveDate", text(t, "lastActive"));
        item.put("isUserProfileVisible", !m.hidden);
        return item;
    }

    /** The member as the app's UserProfile reads it. */
    private static Map<String, Object> profile(MemberStore members, MemberStore.Member m, Map<Integer, JsonObject> traits) {
        JsonObject t = traits.getOrDefault(m.userId, new JsonObject());
        Map<String, Object> user = new HashMap<>();
        user.put("userId", String.valueOf(m.userId));
        user.put("profileId", String.valueOf(m.userId));
        Map<String, Object> seeking = new HashMap<>();
        seeking.put("gender", DiscoverEndpoints.code(m.seekingGender));
        // the ages, distance and heights the member seeks, as the search profile shows them
        Map<String, Object> wants = new HashMap<>();
        OtherMembersEndpoints.seeks(members, m, seeking, wants);
        Map<String, Object> summary = new HashMap<>();
        summary.put("userId", String.valueOf(m.userId));
        summary.put("handle", firstName(m));
        summary.put("isOnline", t.has("online") && t.get("online").getAsBoolean());
        summary.put("lastActiveDate", text(t, "lastActive"));
        summary.put("seeking", seeking);
        Map<String, Object> gender = new HashMap<>();
        gender.put("value", DiscoverEndpoints.code(m.gender));
        Map<String, Object> basic = new HashMap<>();
        basic.put("displayName", firstName(m));
        basic.put("location", text(m.profile, "location"));
        basic.put("gender", gender);
        Map<String, Object> ages = new HashMap<>();
        ages.put("lowerAge", seeking.get("minAge"));
        ages.put("upperAge", seeking.get("maxAge"));
        Map<String, Object> seek = new HashMap<>();
        seek.put("ageRange", ages);
        Map<String, Object> height = new HashMap<>();
        // inches (unit 0)
        height.put("value", t.has("height") ? t.get("height").getAsInt() : 0);
        height.put("unit", 0);
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("attributeValues", new ArrayList<>());
        attributes.put("preferenceAttributeIds", new ArrayList<>());
        attributes.put("textAttributes", new ArrayList<>());
        if (t.has("height")) {
            attributes.put("height", height);
        }
        attributes.put("matchPreferences", wants);
        Map<String, Object> p = new HashMap<>();
        p.put("user", user);
        p.put("attributes", attributes);
        p.put("summary", summary);
        p.put("basicInfo", basic);
        p.put("seekPreferences", seek);
        p.put("location", text(m.profile, "location"));
        p.put("displayLocation", text(m.profile, "location"));
        p.put("description", text(m.profile, "occupation"));
        return p;
    }

    /** Search traits (online, the ages each member seeks) from discover-members.json. */
    private static Map<Integer, JsonObject> traits() {
        Map<Integer, JsonObject> traits = new HashMap<>();
        try (Reader in = new InputStreamReader(LikesEndpoints.class.getResourceAsStream("discover-members.json"), StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(in).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("search")) {
                    traits.put(o.get("userId").getAsInt(), o.getAsJsonObject("search"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("discover-members.json", e);
        }
        return traits;
    }

    private static String firstName(MemberStore.Member m) {
        return m.profile.has("firstName") ? m.profile.get("firstName").getAsString() : m.username;
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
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
