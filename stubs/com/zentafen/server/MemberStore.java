// Part of the replacement backend (see ReplacementServer): the members it holds, in memory,
// seeded from members.json beside this file; sign-in tokens are made per sign-in.
package com.zentafen.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class MemberStore {

    public static final class Member {
        public int userId;
        public String email;
        public String username;
        public String password;
        public String gender;
        public String seekingGender;
        public String birthDate;
        public boolean premium;
        /** Hidden from other members (profile visibility in Settings). */
        public boolean hidden;
        /** Everything else the app saved about the member, as it sent it. */
        public JsonObject profile = new JsonObject();
        /** The member's profile answers (About me, About my match), by the form key the app sent. */
        public Map<String, String> answers = new java.util.LinkedHashMap<>();
        /** The member's in-detail essay. */
        public String essay = "";
        /** Whether the member chose to be shown by first name instead of username. */
        public boolean showsFirstName;
        /** The device's push token (NotificationApi.setPushToken), as sent. */
        public String pushToken;
        transient String token;
        /** Members this member liked (LikesApi), by userId. */
        public transient Set<Integer> likes = ConcurrentHashMap.newKeySet();
        /** Members this member passed (the discover feed and daily matches), by userId. */
        public transient Set<Integer> passes = ConcurrentHashMap.newKeySet();
    }

    private final Map<Integer, Member> byId = new ConcurrentHashMap<>();
    private final Map<String, Member> byToken = new ConcurrentHashMap<>();
    private int nextId = 1000;

    MemberStore() {
        try (Reader in = new InputStreamReader(MemberStore.class.getResourceAsStream("members.json"), StandardCharsets.UTF_8)) {
            List<Member> seed = new Gson().fromJson(in, new TypeToken<List<Member>>() { }.getType());
            for (Member m : seed) {
                add(m);
            }
        } catch (Exception e) {
            throw new IllegalStateException("members.json", e);
        }
    }

    public synchronized Member add(Member m) {
        if (m.userId == 0) {
            m.userId = ++nextId;
        }
        nextId = Math.max(nextId, m.userId);
        byId.put(m.userId, m);
        return m;
    }

    public Member byId(int userId) {
        return byId.get(userId);
    }

    /** The member with this email or username (either case), or null. */
    public Member byLogin(String login) {
        for (Member m : byId.values()) {
            if (login != null && (login.equalsIgnoreCase(m.email) || login.equalsIgnoreCase(m.username))) {
                return m;
            }
        }
        return null;
    }

    public List<Member> all() {
        return new ArrayList<>(byId.values());
    }

    /** Signs a member in: a fresh token that later requests carry in their Authorization header. */
    public String signIn(Member m) {
        if (m.token != null) {
            byToken.remove(m.token);
        }
        m.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(m.token, m);
        return m.token;
    }

    /** Ends the member's session: the token no longer names the member. */
    public void signOut(Member m) {
        byToken.remove(m.token);
    }

    /** The member whose token starts the Authorization header (the app appends its signature). */
    Member byToken(String authorization) {
        if (authorization == null) {
            return null;
        }
        String token = authorization.split(",", 2)[0].trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) {
            token = token.substring(7).trim();
        }
        return byToken.get(token);
    }
}
