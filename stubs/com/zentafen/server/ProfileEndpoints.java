// Part of the replacement backend (see ReplacementServer): the member's own profile (with its
// primary photo, served here from profile-photos.json, and the height and ages the member seeks),
// its edit-profile survey (About me, About my match, In detail, bucket list) built from the answers
// the member saved, saving those answers and the essay, and the first name shown instead of the
// username.
package com.zentafen.server;

import com.google.gson.JsonElement;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ProfileEndpoints {
    private ProfileEndpoints() {
    }

    /** The essay bounds the app's In detail tab also checks. */
    static final int ESSAY_MIN = 140;
    static final int ESSAY_MAX = 4000;

    private static volatile ReplacementServer server;

    static void register(ReplacementServer s) {
        server = s;
        MemberStore members = s.members();
        Map<Integer, List<String>> photos = photos();

        // The members' photos, served by this server: plain squares of the colour seeded for each
        // photo in profile-photos.json (numbered from 1).
        s.on("GET", "/photos/{userId}/{photo}", call -> {
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("(\\d+)\\.png").matcher(call.path.get("photo"));
            List<String> colors = call.path.get("userId").matches("\\d+")
                    ? photos.get(Integer.parseInt(call.path.get("userId"))) : null;
            if (colors == null || !name.matches() || Integer.parseInt(name.group(1)) < 1
                    || Integer.parseInt(name.group(1)) > colors.size()) {
                return new ReplacementServer.Reply(404, ReplacementServer.error("No such photo."));
            }
            return new ReplacementServer.Reply(200, png(colors.get(Integer.parseInt(name.group(1)) - 1)), "image/png");
        });

        // ProfileApi.getProfile(int): a member's profile, the first (only) of "profiles".
        // Only numeric ids: /api/profile/settings and the like go on to their own routes.
        s.on("GET", "/api/profile/{profileId}", call -> {
            if (!call.path.get("profileId").matches("\\d+")) {
                return ReplacementServer.PASS;
            }
            MemberStore.Member m = members.byId(Integer.parseInt(call.path.get("profileId")));
            return m == null ? notFound() : profiles(m, s.host(), photos);
        });
        // ProfileApi.getProfileByUserId.
        s.on("GET", "/api/profile/user/{userId}", call -> {
            MemberStore.Member m = call.path.get("userId").matches("\\d+")
                    ? members.byId(Integer.parseInt(call.path.get("userId"))) : null;
            return m == null ? notFound() : profiles(m, s.host(), photos);
        });

        // RegistrationApi.getEditProfileSurvey: the signed-in member's survey, keyed by its user id,
        // with the member's saved answers selected.
        s.on("GET", "/api/surveys/{surveyId}", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            if (!String.valueOf(call.member.userId).equals(call.path.get("surveyId"))) {
                return new ReplacementServer.Reply(403, ReplacementServer.error("That survey belongs to another member."));
            }
            return survey(call.member);
        });

        // ProfileApi.updateProfile (About me, About my match) and editProfile (In detail): form
        // fields keyed by the questions' form keys (free text: by the answer's text).
        ReplacementServer.Handler save = call -> {
            if (call.member == null) {
                return unauthorized();
            }
            Map<String, String> fields = new LinkedHashMap<>(call.query);
            fields.remove("validate");
            String essay = fields.get("essay");
            if (essay != null && (essay.length() < ESSAY_MIN || essay.length() > ESSAY_MAX)) {
                return new ReplacementServer.Reply(400, ReplacementServer.error(
                        "Your essay must be " + ESSAY_MIN + " to " + ESSAY_MAX + " characters."));
            }
            save(call.member, fields);
            Map<String, Object> reply = new HashMap<>();
            reply.put("success", true);
            return reply;
        };
        s.on("POST", "/api/profile", save);
        s.on("PUT", "/api/profile/edit", save);

        // RegistrationApi.updateFirstname (its constraints and validation are RegistrationEndpoints').
        s.on("PATCH", "/api/profile/firstname", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            String firstname = null;
            if (call.body != null && call.body.isJsonArray()) {
                for (JsonElement e : call.body.getAsJsonArray()) {
                    if (e.isJsonObject() && e.getAsJsonObject().has("firstname")) {
                        firstname = e.getAsJsonObject().get("firstname").getAsString();
                    }
                }
            }
            String problem = firstnameProblem(firstname);
            if (problem != null) {
                return new ReplacementServer.Reply(400, ReplacementServer.error(problem));
            }
            call.member.profile.addProperty("firstName", firstname.trim());
            call.member.showsFirstName = true;
            // the first-name tutorial is no longer offered to the member
            PromptEndpoints.of(s).assign(call.member.userId, "Android.FirstNameTutorial", "AA");
            return ok();
        });

        // ProfileApi.getProfileG4 (by user id) and getProfileG4ById (by profile id, which is the
        // user id here): a member's G4 profile, built from the same card as the profile above.
        // The signed-in member's own profile (cached by the app after login) or a member this
        // server holds; the units the app asks in are kept in the match preferences.
        ReplacementServer.Handler g4 = call -> {
            if (call.member == null) {
                return unauthorized();
            }
            String id = call.path.containsKey("userId") ? call.path.get("userId") : call.path.get("profileId");
            MemberStore.Member m = id != null && id.matches("\\d+") ? members.byId(Integer.parseInt(id)) : null;
            if (m == null) {
                return notFound();
            }
            Map<String, Object> profile = g4(m, profiles(m, s.host(), photos), call.query);
            if (m != call.member) {
                // another member (a liker): what the member seeks, as the search profile shows it
                Map<String, Object> summary = (Map<String, Object>) profile.get("summary");
                Map<String, Object> attributes = (Map<String, Object>) profile.get("attributes");
                OtherMembersEndpoints.seeks(members, m, (Map<String, Object>) summary.get("seeking"),
                        (Map<String, Object>) attributes.get("matchPreferences"));
            }
            Map<String, Object> r = new HashMap<>();
            r.put("userProfile", profile);
            r.put("profile", profile);
            return r;
        };
        s.on("GET", "/api/profile/g4/user/{userId}", g4);
        s.on("GET", "/api/profile/g4/{profileId}", g4);
    }

    /** The first-name rule, as the constraints serve it (RegistrationEndpoints) and the app checks it. */
    static final String FIRSTNAME_REGEX = "^[\\p{L}][\\p{L} '\\-]{1,19}$";

    static String firstnameProblem(String firstname) {
        if (firstname == null || firstname.length() < 2) {
            return "Your first name needs at least 2 letters.";
        }
        if (!firstname.matches(FIRSTNAME_REGEX)) {
            return "Your first name may hold only letters, spaces, hyphens and apostrophes (up to 20).";
        }
        return null;
    }

    /** The name other members see: the first name once the member chose it, else the username. */
    static String handle(MemberStore.Member m) {
        return m.showsFirstName && m.profile.has("firstName") ? m.profile.get("firstName").getAsString() : m.username;
    }

    private static Map<String, Object> profiles(MemberStore.Member m, String host, Map<Integer, List<String>> photos) {
        Map<String, Object> p = new HashMap<>();
        p.put("userId", String.valueOf(m.userId));
        p.put("profileId", String.valueOf(m.userId));
        p.put("profileKey", "p" + m.userId);
        p.put("memberId", m.userId);
        p.put("encryptedUserId", String.valueOf(m.userId));
        p.put("handle", handle(m));
        p.put("gender", m.gender);
        p.put("seekingGender", m.seekingGender);
        p.put("age", Period.between(LocalDate.parse(m.birthDate), LocalDate.now()).getYears());
        if (m.profile.has("location")) {
            p.put("city", m.profile.get("location").getAsString());
            p.put("seekingLocation", m.profile.get("location").getAsString());
        }
        p.put("essay", m.essay);
        if (m.profile.has("photoUrl")) {
            p.put("primaryPhotoUrl", m.profile.get("photoUrl").getAsString());
            p.put("photoUrl", m.profile.get("photoUrl").getAsString());
        } else if (photos.containsKey(m.userId)) {
            // the first of the member's seeded photos
            p.put("primaryPhotoUrl", host + "/photos/" + m.userId + "/1.png");
        }
        // a hidden profile can't be put at the top of search
        p.put("isEligibleForTopSpot", !m.hidden);
        // the member's own Match Phone status (by name and by code)
        String phone = MessagingEndpoints.of(server).matchPhoneStatus(m.userId, m.userId);
        p.put("matchPhoneStatus", phone);
        p.put("matchTalkStatus", "DoesntHaveFeature".equals(phone) ? 0 : 1);
        p.put("profileStatus", m.hidden ? "hidden" : "visible");
        // private mode is a paid add-on
        p.put("isPrivateModeAllowed", m.premium);
        // What the member seeks, as the app's search starts from it: the height range of About my
        // match (feet and inches, and centimetres), and the age range once the member chose one.
        int[] heights = seekHeights(m);
        p.put("seekHeightMinFeet", heights[0] / 12);
        p.put("seekHeightMinInches", heights[0] % 12);
        p.put("seekHeightMaxFeet", heights[1] / 12);
        p.put("seekHeightMaxInches", heights[1] % 12);
        p.put("seekMinHeight", Math.round(heights[0] * 2.54f));
        p.put("seekMaxHeight", Math.round(heights[1] * 2.54f));
        String[] ages = m.answers.getOrDefault("seekAge", "").split(",");
        if (ages.length == 2 && ages[0].trim().matches("\\d+") && ages[1].trim().matches("\\d+")) {
            p.put("seekLowerAge", Integer.parseInt(ages[0].trim()));
            p.put("seekUpperAge", Integer.parseInt(ages[1].trim()));
        }
        // The same under the names My profile's "looking for" reads: the ages the member chose, else
        // the search's range that other members see; the heights and the answers of About my match.
        Map<String, Object> search = new HashMap<>();
        OtherMembersEndpoints.seeks(server.members(), m, search, new HashMap<>());
        p.put("seekingMinAge", p.getOrDefault("seekLowerAge", search.get("minAge")));
        p.put("seekingMaxAge", p.getOrDefault("seekUpperAge", search.get("maxAge")));
        p.put("seekingMinHeightFeet", heights[0] / 12);
        p.put("seekingMinHeightInches", heights[0] % 12);
        p.put("seekingMaxHeightFeet", heights[1] / 12);
        p.put("seekingMaxHeightInches", heights[1] % 12);
        for (int i = 1; i < MATCH.length; i++) {
            p.put("seeking" + MATCH[i].formKey.substring("seek".length()), texts(MATCH[i], m));
        }
        Map<String, Object> r = new HashMap<>();
        r.put("profiles", List.of(p));
        return r;
    }

    /** The member's card (see profiles) in the shape of the app's UserProfile / ProfileG4. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> g4(MemberStore.Member m, Map<String, Object> profiles, Map<String, String> query) {
        Map<String, Object> card = ((List<Map<String, Object>>) profiles.get("profiles")).get(0);
        String userId = (String) card.get("userId");
        String handle = (String) card.get("handle");
        String city = (String) card.get("city");
        String photoUrl = (String) card.getOrDefault("primaryPhotoUrl", null);

        Map<String, Object> user = new HashMap<>();
        user.put("userId", userId);
        user.put("profileId", card.get("profileId"));
        user.put("profileStatus", card.get("profileStatus"));

        Map<String, Object> summary = new HashMap<>();
        summary.put("userId", userId);
        summary.put("handle", handle);
        Map<String, Object> seeking = new HashMap<>();
        seeking.put("gender", DiscoverEndpoints.code(m.seekingGender));
        if (card.containsKey("seekLowerAge")) {
            seeking.put("minAge", card.get("seekLowerAge"));
            seeking.put("maxAge", card.get("seekUpperAge"));
        }
        summary.put("seeking", seeking);

        Map<String, Object> basic = new HashMap<>();
        basic.put("displayName", handle);
        basic.put("location", city);
        basic.put("gender", java.util.Collections.singletonMap("value", DiscoverEndpoints.code((String) card.get("gender"))));

        // About my match's height range, in inches (heightUnit 0) as the card keeps it
        Map<String, Object> wants = new HashMap<>();
        wants.put("distanceUnit", number(query.get("distanceUnit")));
        wants.put("heightUnit", 0);
        wants.put("minHeight", ((Number) card.get("seekHeightMinFeet")).intValue() * 12 + ((Number) card.get("seekHeightMinInches")).intValue());
        wants.put("maxHeight", ((Number) card.get("seekHeightMaxFeet")).intValue() * 12 + ((Number) card.get("seekHeightMaxInches")).intValue());
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("attributeValues", new ArrayList<>());
        attributes.put("preferenceAttributeIds", new ArrayList<>());
        List<Map<String, Object>> texts = new ArrayList<>();
        if (m.essay != null && !m.essay.isEmpty()) {
            Map<String, Object> essay = new HashMap<>();
            essay.put("id", ESSAY.id);
            essay.put("value", m.essay);
            texts.add(essay);
        }
        attributes.put("textAttributes", texts);
        attributes.put("matchPreferences", wants);

        Map<String, Object> u = new HashMap<>();
        u.put("user", user);
        u.put("summary", summary);
        u.put("basicInfo", basic);
        u.put("attributes", attributes);
        u.put("profileTags", new ArrayList<>());
        // the ages sought only once the member chose them
        if (card.containsKey("seekLowerAge")) {
            Map<String, Object> ages = new HashMap<>();
            ages.put("lowerAge", card.get("seekLowerAge"));
            ages.put("upperAge", card.get("seekUpperAge"));
            u.put("seekPreferences", java.util.Collections.singletonMap("ageRange", ages));
            u.put("fullProfile", java.util.Collections.singletonMap("seekProfile", ages));
        }
        List<Map<String, Object>> photoList = new ArrayList<>();
        if (photoUrl != null) {
            Map<String, Object> photo = new HashMap<>();
            photo.put("photoId", userId + "-1");
            photo.put("uri", photoUrl);
            photo.put("isPrimary", true);
            photo.put("isApproved", true);
            photoList.add(photo);
        }
        u.put("photos", photoList);
        u.put("primaryPhoto", photoList.isEmpty() ? null : photoList.get(0));
        u.put("description", m.essay);
        u.put("displayLocation", city);
        u.put("location", city);
        Map<String, Object> info = new HashMap<>();
        info.put("userId", userId);
        info.put("displayName", handle);
        info.put("photoUrl", photoUrl);
        u.put("profile", info);
        return u;
    }

    private static int number(String value) {
        return value != null && value.trim().matches("\\d+") ? Integer.parseInt(value.trim()) : 0;
    }

    // ---- the survey ------------------------------------------------------------------------

    /** One question of the catalogue: type 2 choice (single or multiple) or type 3 free text/range. */
    private static final class Q {
        final int id;
        final String text;
        final String formKey;
        final int type;
        final boolean multi;
        final int min;
        final int max;
        /** Pairs of answer text and value; for free text, the text is the field's key. */
        final String[][] answers;

        Q(int id, String text, String formKey, int type, boolean multi, int min, int max, String[]... answers) {
            this.id = id;
            this.text = text;
            this.formKey = formKey;
            this.type = type;
            this.multi = multi;
            this.min = min;
            this.max = max;
            this.answers = answers;
        }
    }

    private static Q one(int id, String text, String key, String[]... answers) {
        return new Q(id, text, key, 2, false, 0, 0, answers);
    }

    private static Q many(int id, String text, String key, String[]... answers) {
        return new Q(id, text, key, 2, true, 0, 0, answers);
    }

    private static String[] a(String text, String value) {
        return new String[] {text, value};
    }

    // Group 0: About me (sections 7 "Basics" and 2 "Lifestyle", the ids the tab indexes).
    private static final Q GENDER = one(1697, "I am a", "gender", a("Man", "1"), a("Woman", "2"));
    private static final Q SEEKING = one(1698, "Seeking a", "seeking", a("Man", "1"), a("Woman", "2"));
    private static final Q BODY = one(1701, "My body type", "bodyType",
            a("Slender", "1"), a("Athletic", "2"), a("Average", "3"), a("Curvy", "4"));
    private static final Q HAS_KIDS = one(1710, "Do you have kids?", "haskids",
            a("No", "57"), a("Yes, they live at home", "58"), a("Yes, they live away", "59"));
    private static final Q NUM_KIDS = one(1711, "How many kids?", "numKids", a("1", "1"), a("2", "2"), a("3 or more", "3"));
    private static final Q SMOKE = one(1712, "Do you smoke?", "smoke", a("No", "1"), a("Occasionally", "2"), a("Daily", "3"));
    // Group 1: About my match, in the order of the tab's buttons (index 0 the height range, whose
    // answers are all sent, keyed by their text: inches then centimetres, the tab's sliders writing
    // them by sequence 1 to 4; the others multiple choice).
    private static final Q[] MATCH = {
        new Q(1800, "Height", "seekHeight", 3, false, 48, 84, a("seekHeightMin", "60"), a("seekHeightMax", "76"),
                a("seekHeightMinCm", "152"), a("seekHeightMaxCm", "193")),
        many(1801, "Body type", "seekBodyType", a("Slender", "1"), a("Athletic", "2"), a("Average", "3"), a("Curvy", "4")),
        many(1802, "Eye color", "seekEyes", a("Blue", "1"), a("Brown", "2"), a("Green", "3"), a("Hazel", "4")),
        many(1803, "Hair color", "seekHair", a("Black", "1"), a("Blonde", "2"), a("Brown", "3"), a("Red", "4")),
        many(1804, "Ethnicity", "seekEthnicity", a("Asian", "1"), a("Black", "2"), a("Hispanic / Latino", "3"), a("White", "4"), a("Other", "5")),
        many(1805, "Faith", "seekFaith", a("Christian", "1"), a("Jewish", "2"), a("Muslim", "3"), a("Spiritual", "4"), a("None", "5")),
        many(1806, "Education", "seekEducation", a("High school", "1"), a("Some college", "2"), a("Bachelor's degree", "3"), a("Graduate degree", "4")),
        many(1807, "Languages", "seekLanguages", a("English", "1"), a("Spanish", "2"), a("French", "3"), a("German", "4")),
        many(1808, "Smokes", "seekSmoke", a("No", "1"), a("Occasionally", "2"), a("Daily", "3")),
        many(1809, "Drinks", "seekDrink", a("Never", "1"), a("Socially", "2"), a("Regularly", "3")),
        many(1810, "Has kids", "seekHasKids", a("No", "1"), a("Yes", "2")),
        many(1811, "Wants kids", "seekWantsKids", a("Yes", "1"), a("No", "2"), a("Not sure", "3")),
        many(1812, "Marital status", "seekMarital", a("Never married", "1"), a("Divorced", "2"), a("Widowed", "3")),
        many(1813, "Income", "seekIncome", a("Less than $25K", "1"), a("$25K to $75K", "2"), a("More than $75K", "3")),
        many(1814, "Occupation", "seekOccupation", a("Education", "1"), a("Healthcare", "2"), a("Technology", "3"), a("Arts", "4")),
        many(1815, "Religious attitude", "seekReligiousAttitude", a("Not important", "1"), a("Somewhat important", "2"), a("Very important", "3")),
    };
    // Group 2: In detail (question 1 holds the essay).
    private static final Q HEADLINE = new Q(1901, "My headline", "headline", 3, false, 0, 100, a("headline", ""));
    private static final Q ESSAY = new Q(1902, "About me and what I'm looking for", "essay", 3, false,
            ESSAY_MIN, ESSAY_MAX, a("essay", ""));

    // Group 3: the bucket list, one multiple-choice question a category (the bucket list screen
    // files a question under the category its text names).
    private static final Q[] BUCKET_LIST = {
        many(2001, "Adventure", "bucketAdventure", a("Go skydiving", "1"), a("Swim with dolphins", "2"), a("See the northern lights", "3")),
        many(2002, "Self improvement", "bucketImprovement", a("Learn a new language", "1"), a("Run a marathon", "2"), a("Learn to play an instrument", "3")),
        many(2003, "Sports", "bucketSports", a("Go to the Olympics", "1"), a("Learn to surf", "2"), a("Ski the Alps", "3")),
        many(2004, "Travel", "bucketTravel", a("Visit Japan", "1"), a("Road trip across the U.S.", "2"), a("Backpack through Europe", "3")),
    };

    private static Map<String, Object> survey(MemberStore.Member m) {
        List<Object> groups = new ArrayList<>();
        groups.add(group("About me", section(7, "Basics", m, GENDER, SEEKING, BODY),
                section(2, "Lifestyle", m, HAS_KIDS, NUM_KIDS, SMOKE)));
        groups.add(group("female".equals(m.seekingGender) ? "About her" : "About him", section(10, "My match", m, MATCH)));
        groups.add(group("In detail", section(20, "In detail", m, HEADLINE, ESSAY)));
        groups.add(group("Bucket list", section(30, "Bucket list", m, BUCKET_LIST)));
        Map<String, Object> payload = new HashMap<>();
        payload.put("groups", groups);
        return payload;
    }

    private static Map<String, Object> group(String name, Object... sections) {
        Map<String, Object> g = new HashMap<>();
        g.put("name", name);
        g.put("sections", Arrays.asList(sections));
        return g;
    }

    private static Map<String, Object> section(int id, String name, MemberStore.Member m, Q... questions) {
        List<Object> list = new ArrayList<>();
        for (Q q : questions) {
            list.add(question(q, m));
        }
        Map<String, Object> s = new HashMap<>();
        s.put("id", id);
        s.put("name", name);
        s.put("questions", list);
        return s;
    }

    private static Map<String, Object> question(Q q, MemberStore.Member m) {
        Map<String, Object> out = new HashMap<>();
        out.put("questionId", q.id);
        out.put("questionText", q.text);
        out.put("displayTitle", q.text);
        out.put("formKey", q.formKey);
        out.put("questionType", q.type);
        if (q == MATCH[0]) {
            // the height range the member chose, in inches
            int[] heights = seekHeights(m);
            out.put("minimumLength", heights[0]);
            out.put("maximumLength", heights[1]);
        } else {
            out.put("minimumLength", q.min);
            out.put("maximumLength", q.max);
        }
        out.put("isMultipleChoice", q.multi);
        List<String> chosen = q.type == 2 ? Arrays.asList(chosen(q, m).split(",")) : List.of();
        List<Object> answers = new ArrayList<>();
        int sequence = 1;
        for (String[] pair : q.answers) {
            Map<String, Object> a = new HashMap<>();
            a.put("answerText", pair[0]);
            String value = pair[1];
            if (q.type == 3) {
                // free text and ranges carry the member's saved value, under the answer's text
                value = q == ESSAY ? m.essay : m.answers.getOrDefault(pair[0], pair[1]);
            }
            a.put("answerValue", value);
            a.put("intValue", value.matches("\\d+") ? Integer.parseInt(value) : 0);
            a.put("sequence", sequence++);
            a.put("isSelected", chosen.contains(pair[1]));
            answers.add(a);
        }
        out.put("answers", answers);
        return out;
    }

    /**
     * The height range (inches) the member seeks: what About my match saved, else the range the
     * survey's height question starts at.
     */
    static int[] seekHeights(MemberStore.Member m) {
        String[][] range = MATCH[0].answers;
        return new int[] {inches(m.answers.get(range[0][0]), Integer.parseInt(range[0][1])),
            inches(m.answers.get(range[1][0]), Integer.parseInt(range[1][1]))};
    }

    private static int inches(String value, int otherwise) {
        return value != null && value.trim().matches("\\d+") ? Integer.parseInt(value.trim()) : otherwise;
    }

    /** The texts of the answers chosen for a choice question, comma-separated ("" for none). */
    private static String texts(Q q, MemberStore.Member m) {
        List<String> chosen = Arrays.asList(chosen(q, m).split(","));
        List<String> out = new ArrayList<>();
        for (String[] pair : q.answers) {
            if (chosen.contains(pair[1])) {
                out.add(pair[0]);
            }
        }
        return String.join(", ", out);
    }

    /** The value(s) chosen for a choice question, comma-separated, from what the member saved. */
    private static String chosen(Q q, MemberStore.Member m) {
        if (q == GENDER) {
            return m.answers.getOrDefault("gender", "female".equals(m.gender) ? "2" : "1");
        }
        if (q == SEEKING) {
            // the app sends the orientation: 1 or 4 seek a man, 2 or 3 seek a woman
            String code = m.answers.get("seeking");
            if (code == null) {
                return "female".equals(m.seekingGender) ? "2" : "1";
            }
            return "1".equals(code) || "4".equals(code) ? "1" : "2";
        }
        return m.answers.getOrDefault(q.formKey, "");
    }

    private static void save(MemberStore.Member m, Map<String, String> fields) {
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if ("essay".equals(field.getKey())) {
                m.essay = field.getValue();
            } else {
                m.answers.put(field.getKey(), field.getValue());
            }
        }
        String gender = fields.get("gender");
        if ("1".equals(gender) || "2".equals(gender)) {
            m.gender = "1".equals(gender) ? "male" : "female";
        }
        String seeking = m.answers.get("seeking");
        if (fields.containsKey("seeking") && seeking != null) {
            m.seekingGender = "1".equals(seeking) || "4".equals(seeking) ? "male" : "female";
        }
    }

    /** Reads profile-photos.json: each member's photos, as the colour each is painted in. */
    private static Map<Integer, List<String>> photos() {
        Map<Integer, List<String>> out = new HashMap<>();
        try (java.io.Reader in = new java.io.InputStreamReader(
                ProfileEndpoints.class.getResourceAsStream("profile-photos.json"), java.nio.charset.StandardCharsets.UTF_8)) {
            for (JsonElement e : com.google.gson.JsonParser.parseReader(in).getAsJsonArray()) {
                List<String> colors = new ArrayList<>();
                for (JsonElement c : e.getAsJsonObject().getAsJsonArray("colors")) {
                    colors.add(c.getAsString());
                }
                out.put(e.getAsJsonObject().get("userId").getAsInt(), colors);
            }
        } catch (Exception e) {
            throw new IllegalStateException("profile-photos.json", e);
        }
        return out;
    }

    /** A 200 by 200 PNG painted in one colour ("#RRGGBB"). */
    private static byte[] png(String color) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(color.substring(1), 16);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, Object> ok() {
        Map<String, Object> r = new HashMap<>();
        r.put("success", true);
        return r;
    }

    private static ReplacementServer.Reply notFound() {
        return new ReplacementServer.Reply(404, ReplacementServer.error("No such profile."));
    }

    private static ReplacementServer.Reply unauthorized() {
        return new ReplacementServer.Reply(401, ReplacementServer.error("Unauthorized"));
    }
}
