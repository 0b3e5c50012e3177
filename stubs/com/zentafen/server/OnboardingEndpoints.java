// Part of the replacement backend (see ReplacementServer): the onboarding questionnaire a new
// member walks through (OnboardingApi.getSurvey/getSurveyV2), built from onboarding-survey.json
// with the member's own answers selected, and the answers the pages save (ProfileApi answers
// patch/put, self and seek attributes, the profile submission, the sought height).
package com.zentafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OnboardingEndpoints {
    /** Section types the app reads: 1 = about the member, 2 = what the member seeks. */
    static final int SELF = 1;
    static final int SEEK = 2;
    /** 3 = the member's own words (headline, essay), read by the older onboarding pages. */
    static final int ABOUT = 3;

    /** Per member: the attributes saved by question id (self and seek), and whether the profile was submitted. */
    private static final Map<Integer, Map<Integer, List<Integer>>> SELF_ATTRIBUTES = new ConcurrentHashMap<>();
    private static final Map<Integer, Map<Integer, List<Integer>>> SEEK_ATTRIBUTES = new ConcurrentHashMap<>();
    private static final Map<Integer, int[]> SEEK_HEIGHT = new ConcurrentHashMap<>();
    private static final Map<Integer, Boolean> SUBMITTED = new ConcurrentHashMap<>();
    /** Per member: the suggested ("Wow") profiles picked and passed, by user id. */
    private static final Map<Integer, List<String>> WOW_PICKED = new ConcurrentHashMap<>();
    private static final Map<Integer, List<String>> WOW_PASSED = new ConcurrentHashMap<>();

    /**
     * Per member (the member itself, as each server run holds its own members under the same ids):
     * the chosen school by level (1 high school, 2 undergraduate, 3 graduate), the essays by type,
     * and whether the server gives the member the profile-capture edition of the survey.
     */
    private static final Map<MemberStore.Member, Map<Integer, Integer>> SCHOOLS = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
    private static final Map<MemberStore.Member, Map<String, String>> ESSAYS = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
    private static final Map<MemberStore.Member, Boolean> PROFILE_CAPTURE = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    private OnboardingEndpoints() {
    }

    /** Gives the member the profile-capture edition of the survey (as the server's survey assignment would). */
    public static void offerProfileCapture(MemberStore.Member member) {
        PROFILE_CAPTURE.put(member, true);
    }

    /** The member's schools: level -> school id. */
    public static Map<Integer, Integer> schools(MemberStore.Member member) {
        return SCHOOLS.getOrDefault(member, new HashMap<>());
    }

    /** The member's essays: type -> text. */
    public static Map<String, String> essays(MemberStore.Member member) {
        return ESSAYS.getOrDefault(member, new HashMap<>());
    }

    /** The self questions: the capture edition's ones first for members given it, then the survey's. */
    private static JsonArray selfQuestions(JsonObject survey, MemberStore.Member member) {
        JsonArray questions = new JsonArray();
        if (PROFILE_CAPTURE.getOrDefault(member, false)) {
            questions.addAll(survey.getAsJsonArray("capture"));
        }
        questions.addAll(survey.getAsJsonArray("self"));
        return questions;
    }

    static void register(ReplacementServer s) {
        JsonObject survey = read("onboarding-survey.json").getAsJsonObject();

        ReplacementServer.Handler serveSurvey = call -> {
            if (call.member == null) {
                return unauthorized();
            }
            List<Map<String, Object>> payload = new ArrayList<>();
            payload.add(section(SELF, selfQuestions(survey, call.member), call.member));
            payload.add(section(SEEK, survey.getAsJsonArray("seek"), call.member));
            if (survey.has("about")) {
                payload.add(section(ABOUT, survey.getAsJsonArray("about"), call.member));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("payload", payload);
            return out;
        };
        s.on("GET", "/api/onboarding/survey", serveSurvey);
        s.on("GET", "/api/onboarding/survey/v2", serveSurvey);

        // ProfileApi.saveAnswers / patchAnswers: [{key, value}] for the member named in the path
        // (its user id or its token).
        ReplacementServer.Handler saveAnswers = call -> {
            if (call.member == null) {
                return unauthorized();
            }
            // the app names the member by the token it keeps as the user's "aboutMe" (Endpoints.user)
            String named = call.path.get("userId");
            if (!String.valueOf(call.member.userId).equals(named) && !call.member.token.equals(named)) {
                return new ReplacementServer.Reply(403, ReplacementServer.error("Those answers belong to another member."));
            }
            if (call.body == null || !call.body.isJsonArray()) {
                return new ReplacementServer.Reply(400, ReplacementServer.error("No answers sent."));
            }
            synchronized (call.member) {
                for (JsonElement e : call.body.getAsJsonArray()) {
                    JsonObject a = e.getAsJsonObject();
                    String key = a.get("key").getAsString();
                    JsonElement value = a.get("value");
                    String text = value == null || value.isJsonNull() ? "" : value.getAsString();
                    if ("intro".equals(key)) {
                        // the essay written in onboarding is the profile's essay (In detail's)
                        call.member.essay = text;
                        continue;
                    }
                    call.member.answers.put(key, text);
                    if ("heightSeek".equals(key) && text.matches("\\d+\\s*,\\s*\\d+")) {
                        String[] range = text.split("\\s*,\\s*");
                        // the seek pages' height range (inches) is the profile's sought height, as
                        // About my match saves it (inches and centimetres)
                        call.member.answers.put("seekHeightMin", range[0]);
                        call.member.answers.put("seekHeightMax", range[1]);
                        call.member.answers.put("seekHeightMinCm", String.valueOf(Math.round(Integer.parseInt(range[0]) * 2.54f)));
                        call.member.answers.put("seekHeightMaxCm", String.valueOf(Math.round(Integer.parseInt(range[1]) * 2.54f)));
                    }
                }
            }
            return ok();
        };
        s.on("PUT", "/api/profile/{userId}/answers", saveAnswers);
        s.on("PATCH", "/api/profile/{userId}/answers", saveAnswers);

        // ProfileApi.postSelfAttributes / postSeekAttributes: one question's chosen answer ids.
        s.on("POST", "/api/profile/selfattributes", call -> attributes(call, SELF_ATTRIBUTES));
        s.on("POST", "/api/profile/seekattributes", call -> attributes(call, SEEK_ATTRIBUTES));

        s.on("POST", "/api/profile/submitted", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            SUBMITTED.put(call.member.userId, true);
            return ok();
        });

        // WowApi.getProfiles: members of the gender the member seeks that the member has not yet
        // picked or passed, in member order: pageSize of them from the one at "page" on (the
        // onboarding page names it its pageStart).
        s.on("GET", "/api/wow/profiles", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            int size = Math.max(1, parse(call.query.getOrDefault("pageSize", "9")));
            int skip = Math.max(0, parse(call.query.getOrDefault("page", "0")));
            List<Map<String, Object>> profiles = new ArrayList<>();
            List<MemberStore.Member> all = s.members().all();
            all.sort(java.util.Comparator.comparingInt(m -> m.userId));
            for (MemberStore.Member m : all) {
                String id = String.valueOf(m.userId);
                if (m.userId == call.member.userId || profiles.size() >= size
                        || !m.gender.equalsIgnoreCase(call.member.seekingGender)
                        || WOW_PICKED.getOrDefault(call.member.userId, List.of()).contains(id)
                        || WOW_PASSED.getOrDefault(call.member.userId, List.of()).contains(id) || skip-- > 0) {
                    continue;
                }
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("userId", id);
                p.put("profileId", id);
                p.put("name", m.username);
                p.put("age", age(m.birthDate));
                if (m.profile.has("photoUrl")) {
                    p.put("photoUrl", m.profile.get("photoUrl").getAsString());
                }
                profiles.add(p);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("wowProfiles", profiles);
            out.put("profiles", profiles);
            return out;
        });

        // WowApi.update: {userId, response: {includedProfiles, excludedProfiles}}
        s.on("POST", "/api/wow/responses", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            JsonElement response = call.json().get("response");
            if (response == null || !response.isJsonObject()) {
                return new ReplacementServer.Reply(400, ReplacementServer.error("No picks sent."));
            }
            WOW_PICKED.computeIfAbsent(call.member.userId, k -> new ArrayList<>()).addAll(ids(response.getAsJsonObject().get("includedProfiles")));
            WOW_PASSED.computeIfAbsent(call.member.userId, k -> new ArrayList<>()).addAll(ids(response.getAsJsonObject().get("excludedProfiles")));
            return ok();
        });

        s.on("POST", "/api/onboarding/seekheight", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            int min = Integer.parseInt(call.field("minHeight"));
            int max = Integer.parseInt(call.field("maxHeight"));
            if (min > max) {
                return new ReplacementServer.Reply(400, ReplacementServer.error("The lowest height is above the highest."));
            }
            SEEK_HEIGHT.put(call.member.userId, new int[] {min, max});
            Map<String, Object> out = new HashMap<>();
            out.put("minHeight", min);
            out.put("maxHeight", max);
            return out;
        });

        // ---- the profile-capture pages: school and hometown search, the chosen schools, essays

        // OnboardingApi.searchEducation: the schools the server holds whose name holds the typed
        // text, of the level searched (mode 1 high schools, mode 2 colleges), up to resultCount.
        JsonArray schools = survey.getAsJsonArray("schools");
        s.on("GET", "/api/onboarding/education", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            String query = call.query.getOrDefault("query", "").trim().toLowerCase();
            int level = "1".equals(call.query.get("searchMode")) ? 1 : 2;
            int max = Math.max(1, parse(call.query.getOrDefault("resultCount", "10")));
            List<Map<String, Object>> results = new ArrayList<>();
            for (JsonElement e : schools) {
                JsonObject school = e.getAsJsonObject();
                boolean ofLevel = false;
                for (JsonElement l : school.getAsJsonArray("levels")) {
                    ofLevel |= level == 1 ? l.getAsInt() == 1 : l.getAsInt() > 1;
                }
                if (query.isEmpty() || !ofLevel || results.size() >= max
                        || !school.get("name").getAsString().toLowerCase().contains(query)) {
                    continue;
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("id", school.get("id").getAsInt());
                data.put("name", school.get("name").getAsString());
                data.put("city", school.get("city").getAsString());
                data.put("state", school.get("state").getAsString());
                results.add(Map.of("data", data));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("schoolHits", Map.of("results", results));
            return out;
        });

        // OnboardingApi.searchSchools (the hometown page's search): the places the server holds
        // whose city, state or country starts with the typed text, up to resultCount.
        JsonArray hometowns = survey.getAsJsonArray("hometowns");
        s.on("GET", "/api/onboarding/schools", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            String query = call.query.getOrDefault("query", "").trim().toLowerCase();
            int max = Math.max(1, parse(call.query.getOrDefault("resultCount", "50")));
            List<Map<String, Object>> results = new ArrayList<>();
            for (JsonElement e : hometowns) {
                JsonObject place = e.getAsJsonObject();
                boolean matches = false;
                for (String part : new String[] {"city", "state", "country"}) {
                    matches |= !query.isEmpty() && place.get(part).getAsString().toLowerCase().startsWith(query);
                }
                if (!matches || results.size() >= max) {
                    continue;
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("code", place.get("code").getAsInt());
                data.put("city", place.get("city").getAsString());
                data.put("state", place.get("state").getAsString());
                data.put("country", place.get("country").getAsString());
                results.add(Map.of("data", data));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("hits", Map.of("results", results));
            return out;
        });

        // OnboardingApi.postUserSchool: a school the server holds, at one level (entityId 1 high
        // school, 2 undergraduate, 3 graduate).
        s.on("POST", "/api/onboarding/school", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            int schoolId = parse(call.field("schoolId"));
            int level = parse(call.field("entityId"));
            JsonObject school = null;
            for (JsonElement e : schools) {
                if (e.getAsJsonObject().get("id").getAsInt() == schoolId) {
                    school = e.getAsJsonObject();
                }
            }
            if (school == null || level < 1 || level > 3) {
                return new ReplacementServer.Reply(400, ReplacementServer.error("No such school or level."));
            }
            SCHOOLS.computeIfAbsent(call.member, k -> new ConcurrentHashMap<>()).put(level, schoolId);
            return ok();
        });

        // ProfileApi.updateSelfEssays: one essay, by its type (the prompt's value).
        s.on("PUT", "/api/profile/essays", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            JsonObject body = call.json();
            String type = body.has("essayType") && !body.get("essayType").isJsonNull() ? body.get("essayType").getAsString() : "";
            String text = body.has("essayText") && !body.get("essayText").isJsonNull() ? body.get("essayText").getAsString().trim() : "";
            if (type.isEmpty()) {
                return new ReplacementServer.Reply(400, ReplacementServer.error("No essay type given."));
            }
            Map<String, String> essays = ESSAYS.computeIfAbsent(call.member, k -> new ConcurrentHashMap<>());
            if (text.isEmpty()) {
                essays.remove(type);
            } else {
                essays.put(type, text);
            }
            Map<String, Object> out = new HashMap<>();
            out.put("success", true);
            out.put("message", "Your essay was saved.");
            return out;
        });

        // OnboardingApi.getSeekGenderProfile: the member's questionnaire for the gender pair it
        // names (the member's own letter, then the sought one), with what the member saved selected.
        s.on("GET", "/api/onboarding/seekgender", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            if (!String.valueOf(call.member.userId).equals(call.query.get("userId"))) {
                return new ReplacementServer.Reply(403, ReplacementServer.error("That profile belongs to another member."));
            }
            String pair = letter(call.member.gender) + letter(call.member.seekingGender);
            if (!pair.equalsIgnoreCase(call.query.getOrDefault("selfSeekGender", ""))) {
                return new ReplacementServer.Reply(400, ReplacementServer.error("No questionnaire for " + call.query.get("selfSeekGender") + "."));
            }
            return serveSurvey.handle(call);
        });

        // the questionnaire this server serves (a test may have it ask more, see ask)
        SURVEYS.put(s, survey);

        // a new server (each test starts one) holds no earlier server's answers: the member ids
        // it gives out start again from the same number
        for (Map<Integer, ?> held : List.of(SELF_ATTRIBUTES, SEEK_ATTRIBUTES, SEEK_HEIGHT, SUBMITTED, WOW_PICKED, WOW_PASSED)) {
            held.clear();
        }
    }

    /** Each running server's questionnaire (from onboarding-survey.json, plus what was added by ask). */
    private static final Map<ReplacementServer, JsonObject> SURVEYS = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    /**
     * Has that server's questionnaire also ask this question (JSON as in onboarding-survey.json) at
     * the end of a section ("self", "seek", "about"), for every member from then on.
     */
    public static void ask(ReplacementServer s, String section, String question) {
        JsonObject survey = SURVEYS.get(s);
        synchronized (survey) {
            survey.getAsJsonArray(section).add(JsonParser.parseString(question));
        }
    }

    /** The member's saved self attributes: question id -> answer ids (empty when none). */
    public static Map<Integer, List<Integer>> selfAttributes(int userId) {
        return SELF_ATTRIBUTES.getOrDefault(userId, new HashMap<>());
    }

    public static Map<Integer, List<Integer>> seekAttributes(int userId) {
        return SEEK_ATTRIBUTES.getOrDefault(userId, new HashMap<>());
    }

    /** The suggested profiles the member picked (user ids), in order. */
    public static List<String> wowPicked(int userId) {
        return WOW_PICKED.getOrDefault(userId, List.of());
    }

    public static List<String> wowPassed(int userId) {
        return WOW_PASSED.getOrDefault(userId, List.of());
    }

    private static List<String> ids(JsonElement list) {
        List<String> out = new ArrayList<>();
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    private static int age(String birthDate) {
        try {
            return java.time.Period.between(java.time.LocalDate.parse(birthDate.substring(0, 10)), java.time.LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static boolean submitted(int userId) {
        return SUBMITTED.getOrDefault(userId, false);
    }

    private static Object attributes(ReplacementServer.Call call, Map<Integer, Map<Integer, List<Integer>>> store) {
        if (call.member == null) {
            return unauthorized();
        }
        JsonObject body = call.json();
        List<Integer> ids = new ArrayList<>();
        for (String name : body.keySet()) {
            JsonElement e = body.get(name);
            if (e.isJsonArray()) {
                for (JsonElement id : e.getAsJsonArray()) {
                    ids.add(id.getAsInt());
                }
            }
        }
        JsonElement question = firstNumber(body);
        if (question == null) {
            return new ReplacementServer.Reply(400, ReplacementServer.error("No question named."));
        }
        store.computeIfAbsent(call.member.userId, k -> new ConcurrentHashMap<>()).put(question.getAsInt(), ids);
        return ok();
    }

    private static JsonElement firstNumber(JsonObject body) {
        for (String name : body.keySet()) {
            JsonElement e = body.get(name);
            if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() && name.toLowerCase().contains("attribute")) {
                return e;
            }
        }
        return null;
    }

    /** One payload section; each answer is selected when it is the member's saved answer for its form key. */
    private static Map<String, Object> section(int type, JsonArray questions, MemberStore.Member member) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : questions) {
            JsonObject q = e.getAsJsonObject();
            String formKey = q.get("formKey").getAsString();
            String saved = member.answers.get(formKey);
            List<String> chosen = saved == null ? new ArrayList<>() : List.of(saved.split("\\s*,\\s*"));
            Map<String, Object> question = new LinkedHashMap<>();
            question.put("questionId", q.get("questionId").getAsInt());
            question.put("questionText", q.get("questionText").getAsString());
            question.put("displayTitle", q.get("questionText").getAsString());
            question.put("formKey", formKey);
            question.put("questionType", q.get("questionType").getAsInt());
            question.put("isMultipleChoice", q.has("isMultipleChoice") && q.get("isMultipleChoice").getAsBoolean());
            List<Map<String, Object>> answers = new ArrayList<>();
            JsonArray given = q.getAsJsonArray("answers");
            // a range question (its two answers the lower and upper end) starts at the saved range
            boolean savedRange = q.get("questionType").getAsInt() == 3 && chosen.size() == 2 && given.size() == 2;
            for (int i = 0; i < given.size(); i++) {
                JsonArray a = given.get(i).getAsJsonArray();
                if (savedRange) {
                    a = new JsonArray();
                    a.add(chosen.get(i));
                    a.add(chosen.get(i));
                }
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("answerText", a.get(0).getAsString());
                answer.put("answerValue", a.get(1).getAsString());
                answer.put("intValue", parse(a.get(1).getAsString()));
                answer.put("sequence", i);
                answer.put("isSelected", chosen.contains(a.get(1).getAsString()));
                if (a.size() > 2) {
                    answer.put("hintText", a.get(2).getAsString());
                }
                answers.add(answer);
            }
            question.put("answers", answers);
            out.add(question);
        }
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("sectionType", type);
        section.put("questions", out);
        return section;
    }

    /** M or F, as the app's gender code spells a gender; empty for any other. */
    private static String letter(String gender) {
        return "male".equalsIgnoreCase(gender) ? "M" : "female".equalsIgnoreCase(gender) ? "F" : "";
    }

    private static int parse(String value) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonElement read(String name) {
        try (Reader in = new InputStreamReader(OnboardingEndpoints.class.getResourceAsStream(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        } catch (Exception e) {
            throw new IllegalStateException(name, e);
        }
    }

    private static Map<String, Object> ok() {
        Map<String, Object> r = new HashMap<>();
        r.put("success", true);
        return r;
    }

    private static ReplacementServer.Reply unauthorized() {
        return new ReplacementServer.Reply(401, ReplacementServer.error("Unauthorized"));
    }
}
