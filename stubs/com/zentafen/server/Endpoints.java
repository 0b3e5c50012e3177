// Part of the replacement backend (see ReplacementServer): the endpoints the app's Retrofit
// interfaces call, each answering from the request and the members held in MemberStore.
package com.zentafen.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Endpoints {
    private Endpoints() {
    }

    static void register(ReplacementServer s) {
        MemberStore members = s.members();

        // AuthApi.login: form fields grant_type and payload (JSON with email and password).
        s.on("POST", "/api/login", call -> {
            JsonObject payload = call.query.containsKey("payload")
                    ? JsonParser.parseString(call.query.get("payload")).getAsJsonObject() : call.json();
            String email = payload.has("email") ? payload.get("email").getAsString() : null;
            String password = payload.has("password") ? payload.get("password").getAsString() : null;
            MemberStore.Member m = members.byLogin(email);
            if (m == null || password == null || !password.equals(m.password)) {
                return new ReplacementServer.Reply(401, ReplacementServer.error("The email or password you entered is incorrect."));
            }
            members.signIn(m);
            return user(m);
        });

        // AuthApi.getUser: the signed-in member.
        s.on("GET", "/api/user", call -> call.member == null
                ? new ReplacementServer.Reply(401, ReplacementServer.error("Unauthorized"))
                : user(call.member));

        // AuthApi.retrieveEmail / retrievePassword: answered from the members held.
        s.on("POST", "/api/login/retrieveemail", call -> {
            String firstName = call.field("firstName");
            for (MemberStore.Member m : members.all()) {
                if (m.profile.has("firstName") && m.profile.get("firstName").getAsString().equalsIgnoreCase(firstName)
                        && LocalDate.parse(m.birthDate).equals(RegistrationEndpoints.birthDate(call.field("birthDate")))) {
                    return message("We sent your email address hint to " + m.email.replaceAll("(?<=.).(?=[^@]*@)", "*"));
                }
            }
            return new ReplacementServer.Reply(404, ReplacementServer.error("No member matches those details."));
        });
        s.on("POST", "/api/login/retrievepassword", call -> members.byLogin(call.field("email")) == null
                ? new ReplacementServer.Reply(404, ReplacementServer.error("No member uses that email."))
                : message("We sent password reset instructions to " + call.field("email")));

        // NotificationApi.setPushToken: the member's device token, as the app sent it.
        s.on("POST", "/api/push/token", call -> {
            if (call.member == null) {
                return new ReplacementServer.Reply(401, ReplacementServer.error("Unauthorized"));
            }
            call.member.pushToken = call.field("token");
            return message("OK");
        });
        // TrackingApi.trackDevice / track: install and app events, kept as they were sent.
        for (String path : new String[] {"/api/tracking/device", "/api/tracking/events"}) {
            s.on("POST", path, call -> {
                synchronized (TRACKED) {
                    TRACKED.add(call.json());
                }
                return message("OK");
            });
        }
        RegistrationEndpoints.register(s);
        DiscoverEndpoints.register(s);
        MessagingEndpoints.register(s);
        OtherMembersEndpoints.register(s);
        ProfileEndpoints.register(s);
        LikesEndpoints.register(s);
        SettingsEndpoints.register(s);
        PurchaseEndpoints.register(s);
        PromptEndpoints.register(s);
        PhotoEndpoints.register(s);
        OnboardingEndpoints.register(s);
    }

    static final List<JsonObject> TRACKED = new ArrayList<>();

    /** The member as the app's CurrentUser model reads it. */
    static Map<String, Object> user(MemberStore.Member m) {
        Map<String, Object> u = new HashMap<>();
        u.put("userId", String.valueOf(m.userId));
        u.put("profileId", String.valueOf(m.userId));
        u.put("accountId", m.userId);
        u.put("username", m.username);
        u.put("email", m.email);
        u.put("gender", m.gender);
        u.put("seekGender", m.seekingGender);
        u.put("birthDate", m.birthDate);
        u.put("age", Period.between(LocalDate.parse(m.birthDate), LocalDate.now()).getYears());
        u.put("isPremium", m.premium);
        u.put("isOnboardingComplete", true);
        for (String key : m.profile.keySet()) {
            u.put(key, m.profile.get(key).getAsString());
        }
        // the profile's review state, which the add-on cards read as its approval
        u.put("approvalStatus", u.get("profileStatus"));
        u.put("isSubscriber", m.premium);
        // the discount promo the rate card applies when a screen opens it without one
        u.put("promoId", PurchaseEndpoints.discountPromo(m));
        // private mode is an add-on offered to subscribers; billing never pays, so none holds it
        u.put("isPrivateModeEligible", m.premium);
        // the app keeps the member's token under this name
        u.put("aboutMe", m.token);
        // the site's pages (match guarantee) are opened from this base with the member's token.
        // The site's own host, not the server's: MatchGuaranteeActivity keeps only the protocol and
        // host of this URL (the port is dropped, unlike the purchase screens' links, which keep
        // it), and MatchWebView opens the site's host on the configured host, port included.
        u.put("baseUrl", "https://www.example.com");
        PurchaseEndpoints.addAccountLinks(u, m);
        return u;
    }

    private static Map<String, Object> message(String text) {
        Map<String, Object> m = new HashMap<>();
        m.put("message", text);
        return m;
    }
}
