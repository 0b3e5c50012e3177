// Part of the replacement backend (see ReplacementServer): what the landing screen's prompts ask
// the server. ExperimentApi: the A/B tests a member is in (the tests the server runs, from
// prompts.json, with any variant a member was given instead). SurveyApi / UserSurveyApi: the NPS
// survey (prompts.json) — whether it should be shown to the member and the member's answers, held
// per member; a survey counts as taken once the member skipped it or answered it.
// InteractionsApi.getCounts: how many messages the member has received (MessagingEndpoints holds
// them).
package com.zentafen.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PromptEndpoints {
    private static final Map<ReplacementServer, PromptEndpoints> BY_SERVER = Collections.synchronizedMap(new java.util.WeakHashMap<>());

    /** The NPS wizard's steps: 1 viewed, 2 skipped, 3 partly answered, 4 submitted. */
    private static final String VIEWED = "1";

    /** The tests the server runs, each with the variant members get by default. */
    private final Map<String, String> tests = new LinkedHashMap<>();
    /** Variants given to single members: member id, then test name, then variant. */
    private final Map<Integer, Map<String, String>> assigned = new ConcurrentHashMap<>();
    private final List<JsonObject> surveys = new ArrayList<>();
    /** Each member's survey posts, in order: survey id, action type and the responses. */
    private final Map<Integer, List<JsonObject>> posts = new ConcurrentHashMap<>();

    private PromptEndpoints() {
    }

    /** The prompt state of that server (tests read what members answered, or give a variant). */
    public static PromptEndpoints of(ReplacementServer s) {
        return BY_SERVER.get(s);
    }

    static void register(ReplacementServer s) {
        PromptEndpoints p = new PromptEndpoints();
        p.seed();
        BY_SERVER.put(s, p);
        MemberStore members = s.members();

        // SurveyApi.getSurvey: whether the survey should be shown (not once the member took it).
        s.on("GET", "/api/usersurveys", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            JsonObject survey = p.survey(call.query.get("surveyId"));
            if (survey == null) {
                return new ReplacementServer.Reply(404, ReplacementServer.error("No such survey."));
            }
            return p.result(call.member.userId, survey, call.query.getOrDefault("maxResults", "1"));
        });

        // SurveyApi.postSurvey: one step of the wizard with the answers given so far.
        s.on("POST", "/api/usersurveys", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            JsonObject body = call.json();
            JsonObject survey = p.survey(string(body, "surveyId"));
            if (survey == null) {
                return new ReplacementServer.Reply(404, ReplacementServer.error("No such survey."));
            }
            String action = string(body, "actionType");
            if (action == null || !action.matches("[1-4]")) {
                return new ReplacementServer.Reply(400, ReplacementServer.error("Unknown survey step."));
            }
            JsonObject questions = survey.getAsJsonObject("questions");
            if (body.has("responses") && body.get("responses").isJsonArray()) {
                for (JsonElement r : body.getAsJsonArray("responses")) {
                    String problem = check(questions, string(r.getAsJsonObject(), "questionId"), string(r.getAsJsonObject(), "answer"));
                    if (problem != null) {
                        return new ReplacementServer.Reply(400, ReplacementServer.error(problem));
                    }
                }
            }
            JsonObject post = new JsonObject();
            post.addProperty("surveyId", survey.get("surveyId").getAsString());
            post.addProperty("actionType", action);
            post.add("responses", body.has("responses") ? body.get("responses") : new com.google.gson.JsonArray());
            p.posts.computeIfAbsent(call.member.userId, k -> Collections.synchronizedList(new ArrayList<>())).add(post);
            return p.result(call.member.userId, survey, "1");
        });

        // InteractionsApi.getCounts: how many messages the member has received.
        s.on("GET", "/api/interactions/counts", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            int received = 0;
            MessagingEndpoints messaging = MessagingEndpoints.of(s);
            for (MemberStore.Member other : members.all()) {
                if (messaging != null && other.userId != call.member.userId) {
                    for (MessagingEndpoints.Message m : messaging.thread(call.member.userId, other.userId)) {
                        received += m.to == call.member.userId ? 1 : 0;
                    }
                }
            }
            Map<String, Object> messages = new HashMap<>();
            messages.put("receivedCount", received);
            Map<String, Object> reply = new HashMap<>();
            reply.put("messageCounts", messages);
            return reply;
        });
    }

    /** The prompts' A/B tests with the member's variants (ExperimentApi.getAbTests, served by SettingsEndpoints with its own). */
    List<Map<String, Object>> abTests(int userId) {
        Map<String, String> variants = new LinkedHashMap<>(tests);
        variants.putAll(assigned.getOrDefault(userId, Collections.emptyMap()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> e : variants.entrySet()) {
            Map<String, Object> t = new HashMap<>();
            t.put("name", e.getKey());
            t.put("variantName", e.getValue());
            t.put("isInTest", true);
            list.add(t);
        }
        return list;
    }

    /** Runs a test on this server with every member in the given variant unless given another. */
    public void run(String test, String variant) {
        tests.put(test, variant);
    }

    /** Gives one member another variant of a test (as the server's test assignment would). */
    public void assign(int userId, String test, String variant) {
        assigned.computeIfAbsent(userId, k -> new ConcurrentHashMap<>()).put(test, variant);
    }

    /** The member's survey posts, oldest first (each: surveyId, actionType, responses). */
    public List<JsonObject> surveyPosts(int userId) {
        List<JsonObject> list = posts.get(userId);
        if (list == null) {
            return new ArrayList<>();
        }
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    private Map<String, Object> result(int userId, JsonObject survey, String maxResults) {
        String id = survey.get("surveyId").getAsString();
        long taken = surveyPosts(userId).stream()
                .filter(post -> post.get("surveyId").getAsString().equals(id) && !VIEWED.equals(post.get("actionType").getAsString()))
                .count();
        Map<String, Object> r = new HashMap<>();
        r.put("surveyId", id);
        r.put("shouldShow", String.valueOf(taken == 0));
        r.put("maxResults", maxResults);
        r.put("totalItems", String.valueOf(taken));
        return r;
    }

    /** The survey by its id, or by the id the wizard posts it under. */
    private JsonObject survey(String id) {
        for (JsonObject survey : surveys) {
            if (survey.get("surveyId").getAsString().equals(id) || survey.get("postId").getAsString().equals(id)) {
                return survey;
            }
        }
        return null;
    }

    /** Why an answer doesn't fit its question, or null when it does. */
    private static String check(JsonObject questions, String questionId, String answer) {
        JsonObject q = questionId == null ? null : questions.getAsJsonObject(questionId);
        if (q == null || answer == null) {
            return "Unknown question " + questionId + ".";
        }
        switch (q.get("type").getAsString()) {
            case "rating":
                if (!answer.matches("\\d+") || Integer.parseInt(answer) < q.get("min").getAsInt()
                        || Integer.parseInt(answer) > q.get("max").getAsInt()) {
                    return "A rating is " + q.get("min").getAsInt() + " to " + q.get("max").getAsInt() + ".";
                }
                return null;
            case "yesno":
                return "true".equals(answer) || "false".equals(answer) ? null : "Answer yes or no.";
            default:
                return answer.length() <= q.get("max").getAsInt() ? null : "That comment is too long.";
        }
    }

    private void seed() {
        try (Reader in = new InputStreamReader(PromptEndpoints.class.getResourceAsStream("prompts.json"), StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(in).getAsJsonObject();
            for (JsonElement t : seed.getAsJsonArray("abTests")) {
                tests.put(t.getAsJsonObject().get("name").getAsString(), t.getAsJsonObject().get("variantName").getAsString());
            }
            for (JsonElement a : seed.getAsJsonArray("assigned")) {
                JsonObject given = a.getAsJsonObject();
                assign(given.get("userId").getAsInt(), given.get("name").getAsString(), given.get("variantName").getAsString());
            }
            for (JsonElement survey : seed.getAsJsonArray("surveys")) {
                surveys.add(survey.getAsJsonObject());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static ReplacementServer.Reply unauthorized() {
        return new ReplacementServer.Reply(401, ReplacementServer.error("Unauthorized"));
    }
}
