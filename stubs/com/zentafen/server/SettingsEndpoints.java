// Part of the replacement backend (see ReplacementServer): the Settings area and Nearby. Each
// member's password change (AccountApi), push notification mask (NotificationApi), text alerts
// (TextAlertsApi), profile visibility and settings (ProfileApi), A/B test assignments
// (ExperimentApi), missed-connection opt-in and feed (MissedConnectionApi, fed by the device
// locations the app reports through LocationApi), and the web pages the app's web views open
// (terms, privacy, cookie policy, safety tips, events, the match guarantee progress). Push types,
// A/B tests, events and page texts are seeded from settings.json beside this file; other members'
// places from discover-members.json.
package com.zentafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class SettingsEndpoints {
    static final String WRONG_PASSWORD = "The current password is incorrect.";
    static final String INVALID_PHONE = "Please enter a 10-digit mobile number.";
    /** Prefix the app puts before a new password (its encoding version). */
    private static final String NEW_PASSWORD_PREFIX = "a1:";
    /** Members within this distance of the member's last reported place are "nearby". */
    static final double NEARBY_MILES = 25;
    static final int VISIBLE = 1;
    static final int HIDDEN = 0;

    private SettingsEndpoints() {
    }

    static void register(ReplacementServer s) {
        MemberStore members = s.members();
        JsonObject seed = read("settings.json").getAsJsonObject();
        JsonArray types = seed.getAsJsonArray("notificationTypes");
        int allTypes = 0;
        for (JsonElement type : types) {
            allTypes |= type.getAsJsonObject().get("maskValue").getAsInt();
        }
        final int everyType = allTypes;

        Map<Integer, Integer> masks = new ConcurrentHashMap<>();
        Map<Integer, Map<String, Object>> textAlerts = new ConcurrentHashMap<>();
        Map<Integer, Boolean> optIn = new ConcurrentHashMap<>();
        Map<Integer, double[]> places = new ConcurrentHashMap<>(seededPlaces());

        // AccountApi.changePassword (form): it carries the reCAPTCHA token the screen obtained; the
        // current password must be the member's; the new one (sent with the app's "a1:" prefix)
        // replaces it, so the old one no longer logs in.
        s.on("PUT", "/api/account/password", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            String captcha = call.field("captchaToken");
            if (captcha == null || captcha.trim().isEmpty()) {
                return new ReplacementServer.Reply(400, ReplacementServer.error("Please complete the security check."));
            }
            MemberStore.Member m = call.member;
            String email = call.field("email");
            if (email != null && members.byLogin(email) != m) {
                return new ReplacementServer.Reply(400, ReplacementServer.error("That email is not the signed-in member's."));
            }
            if (!m.password.equals(call.field("currentPassword"))) {
                return new ReplacementServer.Reply(400, ReplacementServer.error(WRONG_PASSWORD));
            }
            String next = call.field("newPassword");
            if (next != null && next.startsWith(NEW_PASSWORD_PREFIX)) {
                next = next.substring(NEW_PASSWORD_PREFIX.length());
            }
            if (next == null || next.length() < 6) {
                return new ReplacementServer.Reply(400, ReplacementServer.error(RegistrationEndpoints.PASSWORD_SHORT));
            }
            m.password = next;
            return message("Your password has been changed.");
        });

        // NotificationApi: the push types, and the member's mask (every type on until changed).
        s.on("GET", "/api/push/types", call -> types);
        s.on("GET", "/api/push/mask", call -> call.member == null ? unauthorized()
                : mask(masks.getOrDefault(call.member.userId, everyType)));
        s.on("POST", "/api/push/mask", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            int mask;
            try {
                mask = Integer.parseInt(call.field("mask"));
            } catch (RuntimeException e) {
                return new ReplacementServer.Reply(400, ReplacementServer.error("The mask must be a number."));
            }
            if ((mask & ~everyType) != 0 || mask < 0) {
                return new ReplacementServer.Reply(400, ReplacementServer.error("Unknown notification type in mask " + mask + "."));
            }
            masks.put(call.member.userId, mask);
            return mask(mask);
        });

        // TextAlertsApi.updateTextAlerts (form, 1/0 flags): text alerts need a 10-digit number.
        s.on("PUT", "/api/textalerts", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            boolean text = "1".equals(call.field("textAlertsEnabled"));
            boolean email = "1".equals(call.field("inAppBaubleEnabled"));
            String phone = call.field("phoneNumber") == null ? "" : call.field("phoneNumber").replaceAll("[^0-9]", "");
            if (text && phone.length() != 10) {
                return new ReplacementServer.Reply(400, ReplacementServer.error(INVALID_PHONE));
            }
            Map<String, Object> alerts = new HashMap<>();
            alerts.put("textAlertsEnabled", text);
            alerts.put("inAppBaubleEnabled", email);
            alerts.put("phoneNumber", phone);
            textAlerts.put(call.member.userId, alerts);
            return alerts;
        });

        // ProfileApi.getUserSettings: the member's settings by name, and the profile visibility.
        s.on("GET", "/api/profile/settings", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            Map<String, String> settings = new LinkedHashMap<>();
            Map<String, Object> alerts = textAlerts.get(call.member.userId);
            if (alerts != null) {
                alerts.forEach((k, v) -> settings.put(k, String.valueOf(v)));
            }
            settings.put("pushMask", String.valueOf(masks.getOrDefault(call.member.userId, everyType)));
            settings.put("optInForFlyBy", String.valueOf(optIn.getOrDefault(call.member.userId, false)));
            Map<String, Object> out = new HashMap<>();
            out.put("settings", settings);
            out.put("visibility", call.member.hidden ? HIDDEN : VISIBLE);
            return out;
        });

        // ProfileApi.updateVisibility: [{"isVisible": bool}]; shown to everyone or hidden.
        s.on("PATCH", "/api/profile/visibility", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            if (call.body == null || !call.body.isJsonArray() || call.body.getAsJsonArray().size() == 0) {
                return new ReplacementServer.Reply(400, ReplacementServer.error("No visibility given."));
            }
            JsonObject change = call.body.getAsJsonArray().get(0).getAsJsonObject();
            boolean visible = change.has("isVisible") && change.get("isVisible").getAsBoolean();
            call.member.hidden = !visible;
            return message(visible ? "Your profile is visible." : "Your profile is hidden.");
        });

        // ExperimentApi.getAbTests: every seeded test, the member's variant spread by member id.
        s.on("GET", "/api/abtests", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            List<Map<String, Object>> tests = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("abTests")) {
                JsonObject test = e.getAsJsonObject();
                JsonArray variants = test.getAsJsonArray("variants");
                String name = test.get("name").getAsString();
                Map<String, Object> t = new HashMap<>();
                t.put("name", name);
                t.put("variantName", variants.get(Math.floorMod((name + call.member.userId).hashCode(), variants.size())).getAsString());
                t.put("isInTest", true);
                tests.add(t);
            }
            // and the tests the landing screen's prompts read
            tests.addAll(PromptEndpoints.of(s).abTests(call.member.userId));
            Map<String, Object> out = new HashMap<>();
            out.put("abTests", tests);
            return out;
        });

        // LocationApi.lookup: the place at the device's location, which the server keeps as the
        // signed-in member's last place (the Nearby feed is built from these).
        s.on("GET", "/api/location", call -> {
            double lat;
            double lon;
            try {
                lat = Double.parseDouble(call.field("latitude"));
                lon = Double.parseDouble(call.field("longitude"));
            } catch (RuntimeException e) {
                return new ReplacementServer.Reply(400, ReplacementServer.error("latitude and longitude are needed."));
            }
            if (call.member != null) {
                places.put(call.member.userId, new double[] {lat, lon});
            }
            Map<String, Object> out = new HashMap<>();
            out.put("latitude", lat);
            out.put("longitude", lon);
            return out;
        });

        // MissedConnectionApi: the opt-in, and the members near the member's last place.
        s.on("GET", "/api/missedconnections/settings", call -> call.member == null ? unauthorized()
                : flyBy(optIn.getOrDefault(call.member.userId, false)));
        s.on("PATCH", "/api/missedconnections/settings", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            if (call.body == null || !call.body.isJsonArray()) {
                return new ReplacementServer.Reply(400, ReplacementServer.error("A list of patch operations is needed."));
            }
            for (JsonElement e : call.body.getAsJsonArray()) {
                JsonObject op = e.getAsJsonObject();
                if (!"replace".equals(op.get("op").getAsString()) || !"/optInForFlyBy".equals(op.get("path").getAsString())) {
                    return new ReplacementServer.Reply(400, ReplacementServer.error("Unsupported patch " + op + "."));
                }
                optIn.put(call.member.userId, op.get("value").getAsBoolean());
            }
            return flyBy(optIn.getOrDefault(call.member.userId, false));
        });
        s.on("GET", "/api/missedconnections", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            MemberStore.Member me = call.member;
            List<Map<String, Object>> results = new ArrayList<>();
            double[] here = places.get(me.userId);
            if (optIn.getOrDefault(me.userId, false) && here != null) {
                List<MemberStore.Member> near = new ArrayList<>();
                for (MemberStore.Member m : members.all()) {
                    double[] there = places.get(m.userId);
                    if (m != me && there != null && seeks(me, m) && miles(here, there) <= NEARBY_MILES) {
                        near.add(m);
                    }
                }
                near.sort(Comparator.comparingDouble(m -> miles(here, places.get(m.userId))));
                int page = parse(call.query.get("page"), 0);
                int size = Math.max(1, parse(call.query.get("pageSize"), 20));
                for (int i = page * size; i < Math.min(near.size(), (page + 1) * size); i++) {
                    Map<String, Object> item = new HashMap<>();
                    item.put("userId", String.valueOf(near.get(i).userId));
                    item.put("handle", near.get(i).username);
                    results.add(item);
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("results", results);
            Map<String, Object> out = new HashMap<>();
            out.put("data", data);
            return out;
        });

        // Web pages: the info pages, upcoming events, and the guarantee progress of the member
        // named by the mobile token.
        JsonObject pages = seed.getAsJsonObject("pages");
        for (String path : pages.keySet()) {
            JsonObject page = pages.getAsJsonObject(path);
            s.on("GET", path, call -> page(page.get("title").getAsString(), "<p>" + page.get("text").getAsString() + "</p>"));
        }
        s.on("GET", "/events", call -> {
            StringBuilder list = new StringBuilder("<ul>");
            LocalDate today = LocalDate.now();
            List<JsonObject> events = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("events")) {
                if (!LocalDate.parse(e.getAsJsonObject().get("date").getAsString()).isBefore(today)) {
                    events.add(e.getAsJsonObject());
                }
            }
            events.sort(Comparator.comparing(e -> e.get("date").getAsString()));
            for (JsonObject e : events) {
                list.append("<li>").append(e.get("date").getAsString()).append(": ").append(e.get("title").getAsString())
                        .append(" (").append(e.get("city").getAsString()).append(")</li>");
            }
            return page("Events", events.isEmpty() ? "<p>No upcoming events.</p>" : list.append("</ul>").toString());
        });
        s.on("GET", "/guarantee/progress.aspx", call -> {
            MemberStore.Member m = members.byToken(call.query.get("MobileToken"));
            if (m == null) {
                return new ReplacementServer.Reply(401, page("Match guarantee", "<p>Please sign in again.</p>"));
            }
            return page("Match guarantee", m.premium
                    ? "<p>" + m.username + ", your subscription carries the match guarantee.</p>"
                    : "<p>" + m.username + ", the match guarantee comes with a subscription.</p>");
        });

        // The account pages (Manage account's rows, Manage subscription), for the member named by
        // the mobile token: name, email and birth date in a form that saves them; the subscription,
        // with a sign-out link that ends the member's session (ManageSubscriptionActivity returns its
        // sign-out result when the link opens).
        s.on("GET", "/account/settings", call -> account(members.byToken(call.query.get("MobileToken")), call.query.get("MobileToken"), ""));
        s.on("POST", "/account/settings", call -> {
            MemberStore.Member m = members.byToken(call.query.get("MobileToken"));
            if (m == null) {
                return account(null, null, "");
            }
            String name = call.field("firstName") == null ? "" : call.field("firstName").trim();
            String email = call.field("email");
            LocalDate birth = RegistrationEndpoints.birthDate(call.field("birthDate"));
            MemberStore.Member other = members.byLogin(email);
            String problem = name.isEmpty() ? "Please enter your name."
                    : !RegistrationEndpoints.validEmail(email) ? RegistrationEndpoints.EMAIL_INVALID
                    : other != null && other != m ? RegistrationEndpoints.EMAIL_TAKEN
                    : birth == null || !RegistrationEndpoints.oldEnough(birth) ? RegistrationEndpoints.AGE_ERROR : null;
            if (problem != null) {
                return new ReplacementServer.Reply(400, account(m, call.query.get("MobileToken"), "<p class=\"error\">" + problem + "</p>"));
            }
            m.profile.addProperty("firstName", name);
            m.email = email;
            m.birthDate = birth.toString();
            return account(m, call.query.get("MobileToken"), "<p class=\"result\">Your account settings are saved.</p>");
        });
        s.on("GET", "/account/subscription", call -> {
            String token = call.query.get("MobileToken");
            MemberStore.Member m = members.byToken(token);
            if (m == null) {
                return new ReplacementServer.Reply(401, page("Manage subscription", "<p>Please sign in again.</p>"));
            }
            return page("Manage subscription", (m.premium ? "<p class=\"plan\">Your subscription is active.</p>"
                    : "<p class=\"plan\">You have no subscription.</p>") + "<a href=\"/account/logout?MobileToken=" + token + "\">Sign out</a>");
        });
        s.on("GET", "/account/logout", call -> {
            MemberStore.Member m = members.byToken(call.query.get("MobileToken"));
            if (m != null) {
                members.signOut(m);
            }
            return page("Signed out", "<p>You are signed out.</p>");
        });
    }

    /** The account settings page of the member (null: not signed in), with a note above the form. */
    private static Object account(MemberStore.Member m, String token, String note) {
        if (m == null) {
            return new ReplacementServer.Reply(401, page("Account settings", "<p>Please sign in again.</p>"));
        }
        String name = m.profile.has("firstName") ? m.profile.get("firstName").getAsString() : m.username;
        return page("Account settings", note + "<form method=\"post\" action=\"/account/settings?MobileToken=" + token + "\">"
                + "<label>Name <input name=\"firstName\" value=\"" + name + "\"></label>"
                + "<label>Email <input name=\"email\" value=\"" + m.email + "\"></label>"
                + "<label>Birth date <input name=\"birthDate\" type=\"date\" value=\"" + m.birthDate + "\"></label>"
                + "<button>Save</button></form>");
    }

    private static boolean seeks(MemberStore.Member me, MemberStore.Member other) {
        return me.seekingGender == null || me.seekingGender.equalsIgnoreCase(other.gender);
    }

    /** Great-circle distance in miles. */
    static double miles(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[0]);
        double lat2 = Math.toRadians(b[0]);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 3958.8 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Where the seeded members were last seen (discover-members.json), by member id. */
    private static Map<Integer, double[]> seededPlaces() {
        Map<Integer, double[]> out = new HashMap<>();
        for (JsonElement e : read("discover-members.json").getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            JsonObject search = m.getAsJsonObject("search");
            if (search != null && search.has("latitude") && search.has("longitude")) {
                out.put(m.get("userId").getAsInt(), new double[] {search.get("latitude").getAsDouble(), search.get("longitude").getAsDouble()});
            }
        }
        return out;
    }

    private static JsonElement read(String name) {
        try (Reader in = new InputStreamReader(SettingsEndpoints.class.getResourceAsStream(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        } catch (Exception e) {
            throw new IllegalStateException(name, e);
        }
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static Map<String, Object> mask(int mask) {
        Map<String, Object> data = new HashMap<>();
        data.put("mask", mask);
        Map<String, Object> out = new HashMap<>();
        out.put("data", data);
        return out;
    }

    private static Map<String, Object> flyBy(boolean optIn) {
        Map<String, Object> out = new HashMap<>();
        out.put("optInForFlyBy", optIn);
        return out;
    }

    private static ReplacementServer.Page page(String title, String body) {
        return new ReplacementServer.Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    private static Map<String, Object> message(String text) {
        Map<String, Object> m = new HashMap<>();
        m.put("message", text);
        return m;
    }

    private static ReplacementServer.Reply unauthorized() {
        return new ReplacementServer.Reply(401, ReplacementServer.error("Unauthorized"));
    }
}
