// Part of the replacement backend (see ReplacementServer): the discover tab's endpoints (SearchApi:
// recommended, one-way search feed, "what if", hide from search; LikesApi: likes and passes). Each
// search runs over the members held in MemberStore, with their search traits (height, photos,
// activity, place, the ages they seek) seeded from discover-members.json beside this file.
package com.zentafen.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class DiscoverEndpoints {
    private static final int MALE = 1;
    private static final int FEMALE = 2;

    /** Sort orders as the app's SortOrder sends them. */
    private static final int ACTIVITY_DATE = 1;
    private static final int NEWEST_FIRST = 2;
    private static final int AGE = 3;
    private static final int PHOTOS = 4;
    private static final int DISTANCE = 5;
    private static final int MUTUAL_MATCH = 6;
    private static final int REVERSE_MATCH = 7;

    private DiscoverEndpoints() {
    }

    /** What one search asks for. */
    static final class Criteria implements Cloneable {
        int seekGender;
        int lowerAge = 18;
        int upperAge = 99;
        int lowerHeight = 0;
        int upperHeight = 200;
        boolean strictHeight;
        int distance;
        boolean photosOnly;
        boolean onlineOnly;
        boolean verifiedOnly;
        int sortOrder;

        Criteria copy() {
            try {
                return (Criteria) clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Each server's search (by its member store), for other areas' answers. */
    private static final Map<MemberStore, Search> SEARCHES = Collections.synchronizedMap(new java.util.WeakHashMap<>());

    static Search search(MemberStore members) {
        return SEARCHES.get(members);
    }

    static void register(ReplacementServer s) {
        MemberStore members = s.members();
        Map<Integer, JsonObject> traits = seed(members);
        Map<Integer, Set<Integer>> passes = new ConcurrentHashMap<>();
        Map<Integer, Set<Integer>> hidden = new ConcurrentHashMap<>();
        Map<Integer, Criteria> lastSearch = new ConcurrentHashMap<>();
        Search search = new Search(members, traits, passes, hidden);
        SEARCHES.put(members, search);

        // SearchApi.getRecommended: members who seek the member as the member seeks them.
        s.on("GET", "/api/search/recommended", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            Criteria c = usual(call.member, traits, lastSearch);
            c.sortOrder = MUTUAL_MATCH;
            List<MemberStore.Member> found = new ArrayList<>();
            for (MemberStore.Member m : search.run(call.member, c)) {
                if (search.seeks(m, call.member)) {
                    found.add(m);
                }
            }
            return results(s, search, call.member, found, 0, found.size());
        });

        // SearchApi.searchOneWay: the feed, from the form fields the app sends, one page at a time.
        s.on("POST", "/api/presentation/search/oneway", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            Criteria c = new Criteria();
            c.seekGender = integer(call.query.get("seekGender"), code(call.member.seekingGender));
            c.lowerAge = integer(call.query.get("lowerAge"), c.lowerAge);
            c.upperAge = integer(call.query.get("upperAge"), c.upperAge);
            c.lowerHeight = integer(call.query.get("lowerHeight"), c.lowerHeight);
            c.upperHeight = integer(call.query.get("upperHeight"), c.upperHeight);
            c.distance = integer(call.query.get("distance"), 0);
            c.photosOnly = Boolean.parseBoolean(call.query.get("hasPhotos"));
            c.onlineOnly = Boolean.parseBoolean(call.query.get("onlineNow"));
            c.sortOrder = integer(call.query.get("sortOrder"), 0);
            for (String answer : call.values.getOrDefault("answerIds[]", Collections.emptyList())) {
                answer(c, answer);
            }
            lastSearch.put(call.member.userId, c);
            List<MemberStore.Member> found = search.run(call.member, c);
            int page = Math.max(0, integer(call.query.get("page"), 0));
            int pageSize = Math.max(1, integer(call.query.get("pageSize"), 20));
            Map<String, Object> out = results(s, search, call.member, found, page * pageSize, pageSize);
            out.put("pageIndex", page);
            return out;
        });

        // SearchApi.getWhatIf: the singles one change to the member's usual search would add.
        s.on("GET", "/api/search/whatif", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            Criteria usual = usual(call.member, traits, lastSearch);
            Criteria changed = usual.copy();
            String idea = call.query.getOrDefault("whatIf", "");
            switch (idea) {
                case "older":
                    changed.lowerAge = usual.upperAge + 1;
                    changed.upperAge = usual.upperAge + 5;
                    break;
                case "younger":
                    changed.upperAge = usual.lowerAge - 1;
                    changed.lowerAge = Math.max(18, usual.lowerAge - 5);
                    break;
                case "farther":
                    changed.distance = usual.distance <= 0 ? 0 : usual.distance * 2;
                    break;
                case "taller":
                    changed.strictHeight = true;
                    changed.lowerHeight = usual.strictHeight ? usual.upperHeight + 1 : 73;
                    changed.upperHeight = 200;
                    break;
                case "shorter":
                    changed.strictHeight = true;
                    changed.upperHeight = usual.strictHeight ? usual.lowerHeight - 1 : 63;
                    changed.lowerHeight = 0;
                    break;
                case "anyPhotos":
                    changed.photosOnly = false;
                    break;
                default:
                    return new ReplacementServer.Reply(400, ReplacementServer.error("Unknown what if: " + idea));
            }
            Set<Integer> already = new HashSet<>();
            for (MemberStore.Member m : search.run(call.member, usual)) {
                already.add(m.userId);
            }
            List<MemberStore.Member> added = new ArrayList<>();
            for (MemberStore.Member m : search.run(call.member, changed)) {
                if (!already.contains(m.userId)) {
                    added.add(m);
                }
            }
            return results(s, search, call.member, added, 0, added.size());
        });

        // SearchApi.removeFromSearch / restoreToSearch.
        s.on("POST", "/api/search/hidden", call -> {
            MemberStore.Member other = call.member == null ? null : members.byId(integer(call.field("userId"), -1));
            if (call.member == null) {
                return unauthorized();
            }
            if (other == null) {
                return new ReplacementServer.Reply(404, ReplacementServer.error("No such member."));
            }
            hidden.computeIfAbsent(call.member.userId, k -> ConcurrentHashMap.newKeySet()).add(other.userId);
            return new HashMap<String, Object>();
        });
        s.on("DELETE", "/api/search/hidden/{userId}", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            Set<Integer> set = hidden.get(call.member.userId);
            if (set == null || !set.remove(integer(call.path.get("userId"), -1))) {
                return new ReplacementServer.Reply(404, ReplacementServer.error("That member is not hidden."));
            }
            return new HashMap<String, Object>();
        });

        // LikesApi.likeUser / likeUserFromSource / postLike; postDislike / passUser.
        s.on("POST", "/api/userlikes", call -> mark(call, members, me -> me.likes));
        s.on("POST", "/api/userdislikes", call -> mark(call, members,
                me -> passes.computeIfAbsent(me.userId, k -> me.passes)));
    }

    /** Marks the named member liked or passed by the signed-in member. */
    private static Object mark(ReplacementServer.Call call, MemberStore members,
            java.util.function.Function<MemberStore.Member, Set<Integer>> store) {
        if (call.member == null) {
            return unauthorized();
        }
        MemberStore.Member other = members.byId(integer(call.field("userId"), -1));
        if (other == null || other.userId == call.member.userId) {
            return new ReplacementServer.Reply(404, ReplacementServer.error("No such member."));
        }
        store.apply(call.member).add(other.userId);
        return null;
    }

    /** The member's usual search: the last one the app sent, else the ages the member seeks. */
    private static Criteria usual(MemberStore.Member me, Map<Integer, JsonObject> traits, Map<Integer, Criteria> lastSearch) {
        Criteria last = lastSearch.get(me.userId);
        if (last != null) {
            return last.copy();
        }
        Criteria c = new Criteria();
        c.seekGender = code(me.seekingGender);
        JsonObject t = traits.get(me.userId);
        if (t != null) {
            c.lowerAge = t.has("seekLowerAge") ? t.get("seekLowerAge").getAsInt() : c.lowerAge;
            c.upperAge = t.has("seekUpperAge") ? t.get("seekUpperAge").getAsInt() : c.upperAge;
        }
        c.distance = 50;
        c.photosOnly = true;
        return c;
    }

    /** Applies one answer id of the settings pages (appearance and background). */
    private static void answer(Criteria c, String answer) {
        switch (answer) {
            case "height_strict":
                c.strictHeight = true;
                break;
            case "photos_only":
                c.photosOnly = true;
                break;
            case "verified_only":
                c.verifiedOnly = true;
                break;
            default:
                if (answer.startsWith("distance_")) {
                    int miles = integer(answer.substring("distance_".length()), 0);
                    c.distance = c.distance <= 0 ? miles : Math.min(c.distance, miles);
                }
        }
    }

    /** The search over the members held. */
    static final class Search {
        final MemberStore members;
        final Map<Integer, JsonObject> traits;
        final Map<Integer, Set<Integer>> passes;
        final Map<Integer, Set<Integer>> hidden;

        Search(MemberStore members, Map<Integer, JsonObject> traits,
                Map<Integer, Set<Integer>> passes, Map<Integer, Set<Integer>> hidden) {
            this.members = members;
            this.traits = traits;
            this.passes = passes;
            this.hidden = hidden;
        }

        List<MemberStore.Member> run(MemberStore.Member me, Criteria c) {
            Set<Integer> hiddenByMe = hidden.getOrDefault(me.userId, Collections.emptySet());
            Set<Integer> passedByMe = me.passes;
            List<MemberStore.Member> found = new ArrayList<>();
            for (MemberStore.Member m : members.all()) {
                if (m.userId == me.userId || hiddenByMe.contains(m.userId) || passedByMe.contains(m.userId)
                        || OtherMembersEndpoints.blockedEitherWay(members, me.userId, m.userId)) {
                    continue;
                }
                if (c.seekGender != 0 && code(m.gender) != c.seekGender) {
                    continue;
                }
                int age = age(m);
                if (age < c.lowerAge || age > c.upperAge) {
                    continue;
                }
                JsonObject t = traits(m);
                if (c.strictHeight) {
                    int height = t.has("height") ? t.get("height").getAsInt() : -1;
                    if (height < c.lowerHeight || height > c.upperHeight) {
                        continue;
                    }
                }
                if (c.photosOnly && photoCount(m) == 0) {
                    continue;
                }
                if (c.onlineOnly && !flag(t, "online")) {
                    continue;
                }
                if (c.verifiedOnly && !flag(t, "verified")) {
                    continue;
                }
                double miles = miles(me, m);
                if (c.distance > 0 && miles >= 0 && miles > c.distance) {
                    continue;
                }
                found.add(m);
            }
            found.sort(order(me, c.sortOrder));
            return found;
        }

        private Comparator<MemberStore.Member> order(MemberStore.Member me, int sortOrder) {
            Comparator<MemberStore.Member> byId = Comparator.comparingInt(m -> m.userId);
            switch (sortOrder) {
                case ACTIVITY_DATE:
                    return Comparator.comparing((MemberStore.Member m) -> text(traits(m), "lastActive")).reversed().thenComparing(byId);
                case NEWEST_FIRST:
                    return Comparator.comparing((MemberStore.Member m) -> text(traits(m), "joined")).reversed().thenComparing(byId);
                case AGE:
                    return Comparator.comparingInt(Search::age).thenComparing(byId);
                case PHOTOS:
                    return Comparator.comparingInt((MemberStore.Member m) -> photoCount(m)).reversed().thenComparing(byId);
                case DISTANCE:
                    return Comparator.comparingDouble((MemberStore.Member m) -> {
                        double d = miles(me, m);
                        return d < 0 ? Double.MAX_VALUE : d;
                    }).thenComparing(byId);
                case REVERSE_MATCH:
                    // how closely the member matches what I look for: nearest to the middle of my
                    // usual age range first
                    return Comparator.comparingInt((MemberStore.Member m) -> seeks(m, me) ? 0 : 1)
                            .thenComparingInt(m -> Math.abs(age(m) - age(me))).thenComparing(byId);
                case MUTUAL_MATCH:
                    return Comparator.comparingInt((MemberStore.Member m) -> seeks(m, me) ? 0 : 1)
                            .thenComparing((MemberStore.Member m) -> text(traits(m), "lastActive"), Comparator.reverseOrder())
                            .thenComparing(byId);
                default:
                    // match picks: members who seek me first, then those who liked me, then by id
                    return Comparator.comparingInt((MemberStore.Member m) -> (seeks(m, me) ? 0 : 2) + (liked(m, me) ? 0 : 1))
                            .thenComparing(byId);
            }
        }

        /** Whether {@code m} seeks someone like {@code me}: gender and the ages m seeks. */
        boolean seeks(MemberStore.Member m, MemberStore.Member me) {
            if (code(m.seekingGender) != code(me.gender)) {
                return false;
            }
            JsonObject t = traits(m);
            int age = age(me);
            return (!t.has("seekLowerAge") || age >= t.get("seekLowerAge").getAsInt())
                    && (!t.has("seekUpperAge") || age <= t.get("seekUpperAge").getAsInt());
        }

        boolean liked(MemberStore.Member who, MemberStore.Member whom) {
            return who.likes.contains(whom.userId);
        }

        JsonObject traits(MemberStore.Member m) {
            JsonObject t = traits.get(m.userId);
            return t != null ? t : new JsonObject();
        }

        int photoCount(MemberStore.Member m) {
            JsonObject t = traits(m);
            return t.has("photoCount") ? t.get("photoCount").getAsInt() : 0;
        }

        /** Miles between two members' places, or -1 when either has none. */
        double miles(MemberStore.Member a, MemberStore.Member b) {
            JsonObject ta = traits(a);
            JsonObject tb = traits(b);
            if (!ta.has("latitude") || !tb.has("latitude")) {
                return -1;
            }
            double lat1 = Math.toRadians(ta.get("latitude").getAsDouble());
            double lat2 = Math.toRadians(tb.get("latitude").getAsDouble());
            double dLat = lat2 - lat1;
            double dLon = Math.toRadians(tb.get("longitude").getAsDouble() - ta.get("longitude").getAsDouble());
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
            return 3958.8 * 2 * Math.asin(Math.sqrt(h));
        }

        static int age(MemberStore.Member m) {
            return Period.between(LocalDate.parse(m.birthDate), LocalDate.now()).getYears();
        }
    }

    /** One page of members as the app's UserImpression list, with the total. */
    private static Map<String, Object> results(ReplacementServer s, Search search, MemberStore.Member me, List<MemberStore.Member> found, int from, int size) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            items.add(impression(s, search, me, found.get(i)));
        }
        Map<String, Object> out = new HashMap<>();
        out.put("items", items);
        out.put("totalItems", found.size());
        return out;
    }

    private static Map<String, Object> impression(ReplacementServer s, Search search, MemberStore.Member me, MemberStore.Member m) {
        JsonObject t = search.traits(m);
        Map<String, Object> u = new HashMap<>();
        u.put("userId", String.valueOf(m.userId));
        u.put("handle", m.profile.has("firstName") ? m.profile.get("firstName").getAsString() : m.username);
        u.put("age", Search.age(m));
        u.put("gender", code(m.gender));
        u.put("photoCount", search.photoCount(m));
        u.put("primaryPhotoUri", OtherMembersEndpoints.primaryPhotoUri(s, m));
        u.put("location", m.profile.has("location") ? m.profile.get("location").getAsString() : null);
        u.put("lastActiveDate", t.has("lastActive") ? t.get("lastActive").getAsString() : null);
        u.put("isNew", t.has("joined") && LocalDate.parse(t.get("joined").getAsString()).isAfter(LocalDate.now().minusDays(30)));
        u.put("isOnline", flag(t, "online"));
        // a member who liked me can be messaged without a subscription
        u.put("isAvailableForChat", search.liked(m, me));
        u.put("isUserProfileVisible", true);
        return u;
    }

    /** Reads discover-members.json: adds the members not held yet and keeps everyone's traits. */
    private static Map<Integer, JsonObject> seed(MemberStore members) {
        Map<Integer, JsonObject> traits = new ConcurrentHashMap<>();
        Gson gson = new Gson();
        try (Reader in = new InputStreamReader(DiscoverEndpoints.class.getResourceAsStream("discover-members.json"), StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(in).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                int id = o.get("userId").getAsInt();
                if (members.byId(id) == null && o.has("email")) {
                    members.add(gson.fromJson(o, MemberStore.Member.class));
                }
                if (o.has("search")) {
                    traits.put(id, o.getAsJsonObject("search"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("discover-members.json", e);
        }
        return traits;
    }

    private static boolean flag(JsonObject t, String name) {
        return t.has(name) && t.get(name).getAsBoolean();
    }

    private static String text(JsonObject t, String name) {
        return t.has(name) ? t.get(name).getAsString() : "";
    }

    static int code(String gender) {
        if (gender == null) {
            return 0;
        }
        String g = gender.trim();
        if (g.equalsIgnoreCase("male") || g.equalsIgnoreCase("m") || g.equals("1")) {
            return MALE;
        }
        if (g.equalsIgnoreCase("female") || g.equalsIgnoreCase("f") || g.equals("2")) {
            return FEMALE;
        }
        return 0;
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
