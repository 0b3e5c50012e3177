// Part of the replacement backend (see ReplacementServer): other members as the signed-in member
// sees them (ProfileApi: a member's profile, block and unblock; ProfileViewApi: remove from and
// restore to search through DiscoverEndpoints' hidden list; ReportApi: reports; PhotoApi: comments
// on a member's photo) and the photos themselves. Each member's words, photo captions and the
// heights they seek are seeded from other-members.json beside this file; their search traits
// (height, ages sought, activity) come from DiscoverEndpoints.
package com.zentafen.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class OtherMembersEndpoints {
    /** Reasons a report may give, as ReportConcernActivity sends them. */
    private static final int FIRST_REASON = 1;
    private static final int LAST_REASON = 6;

    /** What the server holds for this area, per member store (one per server). */
    public static final class State {
        private final MemberStore members;
        /** Members each member blocked, by userId. */
        final Map<Integer, Set<Integer>> blocks = new ConcurrentHashMap<>();
        /** Reports, in the order received. */
        public final List<Report> reports = Collections.synchronizedList(new ArrayList<>());
        /** Comments per photo id ("userId-n"), in the order received. */
        public final Map<String, List<Comment>> comments = new ConcurrentHashMap<>();
        /** Each seeded member's own words and photo captions. */
        final Map<Integer, JsonObject> seed = new ConcurrentHashMap<>();

        State(MemberStore members) {
            this.members = members;
        }

        public boolean blocked(int who, int whom) {
            return blocks.getOrDefault(who, Collections.emptySet()).contains(whom);
        }

        /** Whether {@code who} removed {@code whom} from search (held by DiscoverEndpoints). */
        public boolean hidden(int who, int whom) {
            DiscoverEndpoints.Search search = DiscoverEndpoints.search(members);
            return search != null && search.hidden.getOrDefault(who, Collections.emptySet()).contains(whom);
        }
    }

    public static final class Report {
        public final int by;
        public final int userId;
        public final int reason;
        public final String comment;

        Report(int by, int userId, int reason, String comment) {
            this.by = by;
            this.userId = userId;
            this.reason = reason;
            this.comment = comment;
        }
    }

    public static final class Comment {
        public final int by;
        public final String text;

        Comment(int by, String text) {
            this.by = by;
            this.text = text;
        }
    }

    private static final Map<MemberStore, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    private OtherMembersEndpoints() {
    }

    /** This server's state (tests read it through the server's member store). */
    public static State state(MemberStore members) {
        return STATES.computeIfAbsent(members, State::new);
    }

    /** Whether either member blocked the other: then neither finds the other in search. */
    static boolean blockedEitherWay(MemberStore members, int a, int b) {
        State state = STATES.get(members);
        return state != null && (state.blocked(a, b) || state.blocked(b, a));
    }

    static void register(ReplacementServer s) {
        MemberStore members = s.members();
        State state = state(members);
        seed(state);

        // ProfileApi.getProfile / fetchProfile: another member's profile as the viewer sees it.
        s.on("GET", "/api/profile/view/{userId}", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            MemberStore.Member other = members.byId(integer(call.path.get("userId")));
            if (other == null || other.userId == call.member.userId) {
                return new ReplacementServer.Reply(404, ReplacementServer.error("No such member."));
            }
            if (state.blocked(other.userId, call.member.userId)) {
                return new ReplacementServer.Reply(404, ReplacementServer.error("This profile is not available."));
            }
            Map<String, Object> profile = profile(s, state, call.member, other);
            PurchaseEndpoints.addOnStates(profile, call.member, other);
            Map<String, Object> out = new HashMap<>();
            out.put("userProfile", profile);
            return out;
        });

        // ProfileApi.block (the profile menu's block) / unblock.
        s.on("POST", "/api/blocks", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            MemberStore.Member other = members.byId(integer(call.field("userId")));
            if (other == null || other.userId == call.member.userId) {
                return new ReplacementServer.Reply(404, ReplacementServer.error("No such member."));
            }
            state.blocks.computeIfAbsent(call.member.userId, k -> ConcurrentHashMap.newKeySet()).add(other.userId);
            return new HashMap<String, Object>();
        });
        s.on("DELETE", "/api/blocks/{userId}", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            Set<Integer> mine = state.blocks.get(call.member.userId);
            if (mine == null || !mine.remove(integer(call.path.get("userId")))) {
                return new ReplacementServer.Reply(404, ReplacementServer.error("That member is not blocked."));
            }
            return new HashMap<String, Object>();
        });

        // ReportApi.report: a reason the app offers is required; the comment is optional.
        s.on("POST", "/api/reports", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            JsonObject body = call.json();
            MemberStore.Member other = members.byId(body.has("userId") ? integer(body.get("userId").getAsString()) : -1);
            if (other == null || other.userId == call.member.userId) {
                return new ReplacementServer.Reply(404, ReplacementServer.error("No such member."));
            }
            int reason = body.has("reason") ? body.get("reason").getAsInt() : 0;
            if (reason < FIRST_REASON || reason > LAST_REASON) {
                return new ReplacementServer.Reply(400, ReplacementServer.error("Choose a reason for your report."));
            }
            String comment = body.has("comment") && !body.get("comment").isJsonNull() ? body.get("comment").getAsString() : "";
            state.reports.add(new Report(call.member.userId, other.userId, reason, comment));
            return new HashMap<String, Object>();
        });

        // PhotoApi.commentOnPhoto: commenting on a photo is for subscribers.
        s.on("POST", "/api/photos/{photoId}/comments", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            String photoId = call.path.get("photoId");
            MemberStore.Member owner = members.byId(integer(photoId.split("-", 2)[0]));
            if (owner == null || photoIndex(state, owner, photoId) < 0) {
                return new ReplacementServer.Reply(404, ReplacementServer.error("No such photo."));
            }
            if (!call.member.premium) {
                return new ReplacementServer.Reply(403, ReplacementServer.error("Subscribe to comment on photos."));
            }
            String text = call.field("comment");
            if (text == null || text.trim().isEmpty()) {
                return new ReplacementServer.Reply(400, ReplacementServer.error("Write a comment first."));
            }
            state.comments.computeIfAbsent(photoId, k -> Collections.synchronizedList(new ArrayList<>()))
                    .add(new Comment(call.member.userId, text.trim()));
            return new HashMap<String, Object>();
        });

        // The photos: plain placeholder squares, one colour per member.
        s.on("GET", "/photos/{photoId}", call -> {
            String photoId = call.path.get("photoId").replace(".png", "");
            MemberStore.Member owner = members.byId(integer(photoId.split("-", 2)[0]));
            int index = owner == null ? -1 : photoIndex(state, owner, photoId);
            if (index < 0) {
                // not a seeded photo: perhaps one a member uploaded (PhotoEndpoints)
                return ReplacementServer.PASS;
            }
            return new ReplacementServer.Reply(200, png(new Color(Color.HSBtoRGB((owner.userId % 7) / 7f, 0.35f, 0.85f - index * 0.08f))), "image/png");
        });
    }

    /** The member as the app's UserProfile reads it, seen by {@code me}. */
    private static Map<String, Object> profile(ReplacementServer s, State state, MemberStore.Member me, MemberStore.Member m) {
        DiscoverEndpoints.Search search = DiscoverEndpoints.search(s.members());
        JsonObject traits = search != null ? search.traits(m) : new JsonObject();
        JsonObject seed = state.seed.getOrDefault(m.userId, new JsonObject());
        String name = m.profile.has("firstName") ? m.profile.get("firstName").getAsString() : m.username;
        String location = m.profile.has("location") ? m.profile.get("location").getAsString() : null;
        int gender = DiscoverEndpoints.code(m.gender);

        Map<String, Object> summary = new HashMap<>();
        summary.put("userId", String.valueOf(m.userId));
        summary.put("handle", name);
        summary.put("isOnline", traits.has("online") && traits.get("online").getAsBoolean());
        summary.put("lastActiveDate", traits.has("lastActive") ? traits.get("lastActive").getAsString() : null);
        Map<String, Object> seeking = new HashMap<>();
        seeking.put("gender", DiscoverEndpoints.code(m.seekingGender));
        summary.put("seeking", seeking);
        Map<String, Object> preferences = new HashMap<>();
        seeks(s.members(), m, seeking, preferences);

        Map<String, Object> basic = new HashMap<>();
        basic.put("displayName", name);
        basic.put("location", location);
        basic.put("gender", Collections.singletonMap("value", gender));

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("attributeValues", new ArrayList<>());
        attributes.put("preferenceAttributeIds", new ArrayList<>());
        attributes.put("textAttributes", new ArrayList<>());
        if (traits.has("height")) {
            Map<String, Object> height = new HashMap<>();
            height.put("value", traits.get("height").getAsDouble());
            height.put("unit", 0);
            attributes.put("height", height);
        }
        preferences.put("distanceUnit", 0);
        preferences.put("heightUnit", 0);
        attributes.put("matchPreferences", preferences);

        List<Map<String, Object>> photos = new ArrayList<>();
        List<String> captions = captions(seed);
        for (int i = 0; i < captions.size(); i++) {
            String photoId = m.userId + "-" + (i + 1);
            Map<String, Object> photo = new HashMap<>();
            photo.put("photoId", photoId);
            photo.put("uri", s.host() + "/photos/" + photoId + ".png");
            photo.put("caption", captions.get(i));
            photo.put("captionStatus", captions.get(i).isEmpty() ? 0 : 2);
            photo.put("isPrimary", i == 0);
            photo.put("isApproved", true);
            // a photo like is a like of its member
            photo.put("isLiked", me.likes.contains(m.userId));
            photo.put("likeCount", m.userId != me.userId && me.likes.contains(m.userId) ? 1 : 0);
            photo.put("commentCount", state.comments.getOrDefault(photoId, Collections.emptyList()).size());
            photos.add(photo);
        }

        Map<String, Object> u = new HashMap<>();
        u.put("summary", summary);
        u.put("basicInfo", basic);
        u.put("attributes", attributes);
        u.put("profileTags", new ArrayList<>());
        u.put("description", seed.has("description") ? seed.get("description").getAsString() : null);
        u.put("displayLocation", location);
        u.put("location", location);
        u.put("photos", photos);
        u.put("primaryPhoto", photos.isEmpty() ? null : photos.get(0));
        u.put("isBlocked", state.blocked(me.userId, m.userId));
        u.put("isHiddenFromSearch", state.hidden(me.userId, m.userId));
        return u;
    }

    /**
     * What {@code m} seeks, as the search holds it, into a profile of {@code m} that the server
     * serves to another member: the ages (summary's seeking), the distance and the heights saved in
     * About my match, else seeded (match preferences, in inches like the member's own height).
     */
    static void seeks(MemberStore members, MemberStore.Member m, Map<String, Object> seeking, Map<String, Object> preferences) {
        DiscoverEndpoints.Search search = DiscoverEndpoints.search(members);
        JsonObject traits = search != null ? search.traits(m) : new JsonObject();
        JsonObject seed = state(members).seed.getOrDefault(m.userId, new JsonObject());
        seeking.put("minAge", traits.has("seekLowerAge") ? traits.get("seekLowerAge").getAsInt() : 18);
        seeking.put("maxAge", traits.has("seekUpperAge") ? traits.get("seekUpperAge").getAsInt() : 99);
        preferences.put("distance", 50);
        if (m.answers.containsKey("seekHeightMin")) {
            // the range saved in About my match
            int[] heights = ProfileEndpoints.seekHeights(m);
            preferences.put("minHeight", heights[0]);
            preferences.put("maxHeight", heights[1]);
        } else if (seed.has("seekHeight")) {
            preferences.put("minHeight", seed.getAsJsonArray("seekHeight").get(0).getAsFloat());
            preferences.put("maxHeight", seed.getAsJsonArray("seekHeight").get(1).getAsFloat());
        }
    }

    /** The address of the member's primary photo (the first one held), or null when none is held. */
    static String primaryPhotoUri(ReplacementServer s, MemberStore.Member m) {
        return captions(state(s.members()).seed.getOrDefault(m.userId, new JsonObject())).isEmpty()
                ? null : s.host() + "/photos/" + m.userId + "-1.png";
    }

    private static List<String> captions(JsonObject seed) {
        List<String> out = new ArrayList<>();
        if (seed.has("photos")) {
            for (JsonElement e : seed.getAsJsonArray("photos")) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    /** The index of the member's photo with this id ("userId-n", n from 1), or -1. */
    private static int photoIndex(State state, MemberStore.Member owner, String photoId) {
        String[] parts = photoId.split("-", 2);
        int n = parts.length == 2 ? integer(parts[1]) : -1;
        int count = captions(state.seed.getOrDefault(owner.userId, new JsonObject())).size();
        return n >= 1 && n <= count ? n - 1 : -1;
    }

    private static void seed(State state) {
        if (!state.seed.isEmpty()) {
            return;
        }
        try (Reader in = new InputStreamReader(OtherMembersEndpoints.class.getResourceAsStream("other-members.json"), StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(in).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                state.seed.put(o.get("userId").getAsInt(), o);
            }
        } catch (Exception e) {
            throw new IllegalStateException("other-members.json", e);
        }
    }

    private static byte[] png(Color color) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static int integer(String value) {
        try {
            return value == null ? -1 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static ReplacementServer.Reply unauthorized() {
        return new ReplacementServer.Reply(401, ReplacementServer.error("Unauthorized"));
    }
}
