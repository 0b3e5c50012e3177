// Part of the replacement backend (see ReplacementServer): the registration endpoints
// (RegistrationApi): sign-up, the age check, first-name rules, and the country/state/city lists
// the region page offers, served from the small list below.
package com.zentafen.server;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class RegistrationEndpoints {
    /** Members must be at least this old. */
    static final int MINIMUM_AGE = 18;
    static final String AGE_ERROR = "You must be at least " + MINIMUM_AGE + " years old to join (birthday).";
    static final String BIRTHDAY_INVALID = "Please enter a valid birthday.";
    static final String EMAIL_TAKEN = "That email address is already in use.";
    static final String EMAIL_INVALID = "Please enter a valid email address.";
    static final String PASSWORD_SHORT = "Password must be at least 6 characters.";
    static final String NAME_PATTERN = "[A-Za-z][A-Za-z0-9_]*";
    static final int NAME_MIN = 2;
    static final int NAME_MAX = 20;

    /** The places served: country id -> name, and per country its states, per state its cities. */
    private static final Map<Integer, String> COUNTRIES = new LinkedHashMap<>();
    private static final Map<Integer, Map<Integer, String>> STATES = new HashMap<>();
    private static final Map<Integer, Map<Integer, String>> CITIES = new HashMap<>();

    static {
        country(1, "United States");
        state(1, 44, "Texas", 4401, "Austin", 4402, "Dallas", 4403, "Houston");
        state(1, 5, "California", 501, "Los Angeles", 502, "San Diego", 503, "San Francisco");
        state(1, 33, "New York", 3301, "Buffalo", 3302, "New York City");
        country(2, "Canada");
        state(2, 9, "Ontario", 901, "Ottawa", 902, "Toronto");
        state(2, 11, "Quebec", 1101, "Montreal", 1102, "Quebec City");
        country(52, "Mexico");
        state(52, 9, "Ciudad de México", 5201, "Ciudad de México");
        state(52, 14, "Jalisco", 1401, "Guadalajara", 1402, "Puerto Vallarta");
    }

    private RegistrationEndpoints() {
    }

    static void register(ReplacementServer s) {
        MemberStore members = s.members();

        // RegistrationApi.registerWithBirthDate / registerWithZipCode (form) / registerWithLocation (query)
        for (String path : new String[] {"/api/registration", "/api/registration/zipcode", "/api/registration/location"}) {
            s.on("POST", path, call -> registerMember(members, call));
        }

        s.on("GET", "/api/registration/countries", call -> {
            List<Map<String, Object>> out = new ArrayList<>();
            COUNTRIES.forEach((id, name) -> out.add(item(id, name, STATES.containsKey(id))));
            return out;
        });
        s.on("GET", "/api/registration/countries/{countryCode}/states", call -> {
            Map<Integer, String> states = STATES.get(parse(call.path.get("countryCode")));
            if (states == null) {
                return new ReplacementServer.Reply(404, ReplacementServer.error("Unknown country."));
            }
            int country = parse(call.path.get("countryCode"));
            List<Map<String, Object>> out = new ArrayList<>();
            states.forEach((id, name) -> out.add(item(id, name, CITIES.containsKey(country * 1000 + id))));
            Map<String, Object> body = new HashMap<>();
            body.put("states", out);
            return body;
        });
        s.on("GET", "/api/registration/countries/{countryCode}/states/{stateCode}/cities", call -> {
            Map<Integer, String> cities = CITIES.get(parse(call.path.get("countryCode")) * 1000 + parse(call.path.get("stateCode")));
            if (cities == null) {
                return new ReplacementServer.Reply(404, ReplacementServer.error("Unknown state."));
            }
            List<Map<String, Object>> out = new ArrayList<>();
            cities.forEach((id, name) -> out.add(item(id, name, false)));
            return out;
        });

        // RegistrationApi.validateAge: birthDate as the app writes it, "month/day/year".
        s.on("POST", "/api/registration/validateage", call -> {
            LocalDate birth = birthDate(call.field("birthDate"));
            if (birth == null) {
                return new ReplacementServer.Reply(400, ReplacementServer.error(BIRTHDAY_INVALID));
            }
            if (!oldEnough(birth)) {
                return new ReplacementServer.Reply(400, ReplacementServer.error(AGE_ERROR));
            }
            return message("OK");
        });

        // RegistrationApi.getFirstnameConstraints / validateFirstname: the registration name's
        // pattern, and the first name's rule (the first-name tutorial checks the regex)
        s.on("GET", "/api/registration/firstname/constraints", call -> {
            Map<String, Object> body = new HashMap<>();
            body.put("pattern", NAME_PATTERN);
            body.put("regex", ProfileEndpoints.FIRSTNAME_REGEX);
            body.put("minLength", NAME_MIN);
            body.put("maxLength", NAME_MAX);
            return body;
        });
        s.on("POST", "/api/registration/firstname/validate", call -> {
            String problem = ProfileEndpoints.firstnameProblem(call.field("firstname"));
            return problem == null ? message("OK") : new ReplacementServer.Reply(400, ReplacementServer.error(problem));
        });

        // RegistrationApi.captureEmail: remembered so a later sign-up can be matched to it.
        s.on("POST", "/api/registration/emailcapture", call -> {
            String email = call.field("email");
            if (!validEmail(email)) {
                return new ReplacementServer.Reply(400, ReplacementServer.error(EMAIL_INVALID));
            }
            synchronized (CAPTURED) {
                CAPTURED.add(email.toLowerCase());
            }
            return message("OK");
        });
    }

    static final List<String> CAPTURED = new ArrayList<>();

    private static Object registerMember(MemberStore members, ReplacementServer.Call call) {
        String email = call.field("email");
        String password = call.field("password");
        String name = call.field("handle") != null ? call.field("handle") : call.field("firstname");
        if (!validEmail(email)) {
            return refuse("email", EMAIL_INVALID);
        }
        if (password == null || password.length() < 6) {
            return refuse("password", PASSWORD_SHORT);
        }
        LocalDate birth;
        try {
            birth = LocalDate.of(parse(call.field("birthYear")), parse(call.field("birthMonth")), parse(call.field("birthDay")));
        } catch (DateTimeException e) {
            return refuse("birthday", BIRTHDAY_INVALID);
        }
        if (!oldEnough(birth)) {
            return refuse("birthday", AGE_ERROR);
        }
        if (name != null && !name.isEmpty() && !validName(name)) {
            return refuse("handle", "Username must be " + NAME_MIN + " to " + NAME_MAX + " letters or digits.");
        }
        synchronized (members) {
            if (members.byLogin(email) != null) {
                return refuse("email", EMAIL_TAKEN);
            }
            if (name != null && !name.isEmpty() && members.byLogin(name) != null) {
                return refuse("handle", "Username " + name + " is taken.");
            }
            MemberStore.Member m = new MemberStore.Member();
            m.email = email;
            m.password = password;
            m.username = name == null || name.isEmpty() ? email.substring(0, email.indexOf('@')) : name;
            boolean male = parse(call.field("gender")) == 1;
            m.gender = male ? "male" : "female";
            // the gender sought as sent (1 = man, 2 = woman); the forms without it seek the other gender
            boolean seeksMale = call.field("seekingGender") != null ? parse(call.field("seekingGender")) == 1 : !male;
            m.seekingGender = seeksMale ? "male" : "female";
            m.birthDate = birth.toString();
            m.profile.addProperty("firstName", m.username);
            if (call.field("postalCode") != null) {
                m.profile.addProperty("postalCode", call.field("postalCode"));
            }
            members.add(m);
            members.signIn(m);
            Map<String, Object> user = Endpoints.user(m);
            // a new member has not answered the onboarding questions yet
            user.put("isOnboardingComplete", false);
            Map<String, Object> body = new HashMap<>();
            body.put("user", user);
            return body;
        }
    }

    private static ReplacementServer.Reply refuse(String code, String message) {
        Map<String, Object> body = ReplacementServer.error(message);
        body.put("code", code);
        body.put("description", message);
        return new ReplacementServer.Reply(400, body);
    }

    static boolean validEmail(String email) {
        return email != null && Pattern.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+", email);
    }

    private static boolean validName(String name) {
        return name != null && name.length() >= NAME_MIN && name.length() <= NAME_MAX && name.matches(NAME_PATTERN);
    }

    static boolean oldEnough(LocalDate birth) {
        return Period.between(birth, LocalDate.now()).getYears() >= MINIMUM_AGE;
    }

    /** "month/day/year" (the app's form) or ISO "year-month-day"; null when unreadable. */
    static LocalDate birthDate(String text) {
        if (text == null) {
            return null;
        }
        try {
            String[] p = text.trim().split("/");
            if (p.length == 3) {
                return LocalDate.of(Integer.parseInt(p[2].trim()), Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()));
            }
            return LocalDate.parse(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int parse(String s) {
        try {
            return s == null ? -1 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, Object> item(int id, String name, boolean hasSubItems) {
        Map<String, Object> m = new HashMap<>();
        m.put("id", id);
        m.put("name", name);
        m.put("hasSubItems", hasSubItems);
        return m;
    }

    private static Map<String, Object> message(String text) {
        Map<String, Object> m = new HashMap<>();
        m.put("message", text);
        return m;
    }

    private static void country(int id, String name) {
        COUNTRIES.put(id, name);
    }

    private static void state(int country, int id, String name, Object... cities) {
        STATES.computeIfAbsent(country, k -> new LinkedHashMap<>()).put(id, name);
        Map<Integer, String> list = new LinkedHashMap<>();
        for (int i = 0; i < cities.length; i += 2) {
            list.put((Integer) cities[i], (String) cities[i + 1]);
        }
        CITIES.put(country * 1000 + id, list);
    }
}
