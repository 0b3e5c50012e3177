// Part of the replacement backend (see ReplacementServer): purchases. The site's rate-card web pages
// (subscription, Reply for Free, Profile Pro, the six-month upgrade and the add-ons Match Me,
// Private Mode and Match Phone), signed in by the member's mobile token in the URL; the
// subscription API (receipts, status, reply-for-free, discount), subscriber benefits, Profile Pro
// Lite redemptions, boost (Top Spot) and who viewed me. Payments go through a billing service that
// isn't rebuilt here: a purchase confirmed on a page is held as an unpaid transaction, and every
// receipt and status answers unpaid. A member is premium only when MemberStore says so. Each
// member's offers (discount promo, boosts, Profile Pro Lite, benefits, profile viewers) are seeded
// from purchases.json beside this file.
package com.zentafen.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.atomic.AtomicInteger;

final class PurchaseEndpoints {
    /** How long a started boost keeps the member at the top. */
    private static final int BOOST_MINUTES = 30;
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);

    /** A purchase a rate card confirmed; the billing service never took the payment. */
    static final class Transaction {
        final int id;
        final String product;
        final int months;
        final Instant at;

        Transaction(int id, String product, int months, Instant at) {
            this.id = id;
            this.product = product;
            this.months = months;
            this.at = at;
        }
    }

    private static volatile ReplacementServer server;
    private static JsonObject seed;

    private static final AtomicInteger nextTransaction = new AtomicInteger(50000);
    private static final Map<Integer, Deque<Transaction>> transactions = new ConcurrentHashMap<>();
    private static final Map<Integer, Integer> boostsRemaining = new ConcurrentHashMap<>();
    private static final Map<Integer, Instant> boostStarted = new ConcurrentHashMap<>();
    private static final Set<Integer> proLiteRedeemed = ConcurrentHashMap.newKeySet();
    private static final Set<Integer> benefitsViewed = ConcurrentHashMap.newKeySet();
    private static final Map<Integer, List<Integer>> viewedBy = new ConcurrentHashMap<>();

    private PurchaseEndpoints() {
    }

    static void register(ReplacementServer s) {
        server = s;
        seed = readSeed();
        transactions.clear();
        boostsRemaining.clear();
        boostStarted.clear();
        proLiteRedeemed.clear();
        benefitsViewed.clear();
        viewedBy.clear();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("members").entrySet()) {
            JsonObject m = e.getValue().getAsJsonObject();
            int id = Integer.parseInt(e.getKey());
            boostsRemaining.put(id, m.get("boostsRemaining").getAsInt());
            List<Integer> viewers = new ArrayList<>();
            for (JsonElement v : m.getAsJsonArray("viewedBy")) {
                viewers.add(v.getAsInt());
            }
            viewedBy.put(id, viewers);
        }
        MemberStore members = s.members();

        // Rate-card pages, each named by its path; the member comes from the mobile token.
        s.on("GET", "/subscribe/subscribe.aspx", call -> rateCard(call, "subscription"));
        s.on("GET", "/subscribe/offers/replyforfreeratecardmobile", call -> rateCard(call, "replyforfree"));
        s.on("GET", "/subscribe/offers/profilepromobile", call -> rateCard(call, "profilepro"));
        s.on("GET", "/subscribe/upsell/memberUpgrade", call -> rateCard(call, "memberUpgrade"));
        s.on("GET", "/subscribe/addon/index/{addOn}", call -> rateCard(call, call.path.get("addOn")));
        // Confirmation pages: the purchase is handed to billing, which doesn't take the payment.
        s.on("GET", "/subscribe/purchaseconfirm.aspx", PurchaseEndpoints::confirm);
        s.on("GET", "/subscribe/subconfirm.aspx", PurchaseEndpoints::confirm);
        s.on("GET", "/subscribe/addon/addonconfirmation", PurchaseEndpoints::confirm);
        s.on("GET", "/subscribe/addon/done", call -> page("Add-on", "<p>Back to the app.</p>"));

        // SubscriptionApi.postReceipt: the member's receipt reference as a JSON string; the answer
        // is the last transaction as billing left it (unpaid).
        s.on("POST", "/api/subscription/receipts", call -> {
            MemberStore.Member m = call.member;
            if (m == null) {
                return unauthorized();
            }
            String receipt = call.body != null && call.body.isJsonPrimitive() ? call.body.getAsString() : null;
            Deque<Transaction> held = transactions.get(m.userId);
            if (!receiptOf(m).equals(receipt) || held == null || held.isEmpty()) {
                return new ReplacementServer.Reply(404, ReplacementServer.error("No purchase matches this receipt."));
            }
            Transaction t = held.peekLast();
            Map<String, Object> details = new LinkedHashMap<>();
            details.put("message", unpaidMessage(t));
            details.put("confirmationNumber", String.valueOf(t.id));
            details.put("purchaseDate", ISO.format(t.at));
            details.put("transactionDate", ISO.format(t.at));
            // Nothing was paid, so the membership is paid through no later than today.
            details.put("paidThroughDate", ISO.format(t.at));
            Map<String, Object> out = new HashMap<>();
            out.put("details", details);
            return out;
        });
        // SubscriptionApi.getStatus: the member's flag; billing adds nothing.
        s.on("GET", "/api/subscription/status", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            Map<String, Object> out = new HashMap<>();
            out.put("isSubscribed", call.member.premium);
            out.put("isTrial", false);
            return out;
        });
        // SubscriptionApi.getReplyForFree: whether Reply for Free is offered to the member (until
        // he has bought it; MessagingEndpoints holds who has).
        s.on("GET", "/api/subscription/replyforfree", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            Map<String, Object> out = new HashMap<>();
            out.put("status", MessagingEndpoints.of(s).replyForFreeOffered(call.member));
            return out;
        });
        // SubscriptionApi.getDiscount: the signed-in member's discount promo, none for a premium member.
        s.on("GET", "/api/subscription/discount/{userId}", call -> {
            Object refused = refusedFor(call);
            if (refused != null) {
                return refused;
            }
            String promo = discountPromo(call.member);
            Map<String, Object> out = new HashMap<>();
            out.put("promoCode", promo != null ? promo : "default");
            return out;
        });
        // ProfileApi.getProPurchasesStatus: Profile Pro is held only once paid; billing never paid.
        s.on("GET", "/api/profile/propurchases", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            Deque<Transaction> held = transactions.getOrDefault(call.member.userId, new ConcurrentLinkedDeque<>());
            boolean pending = held.stream().anyMatch(t -> "profilepro".equals(t.product));
            Map<String, Object> out = new HashMap<>();
            out.put("hasProfilePro", false);
            out.put("status", pending ? "PaymentNotReceived" : "None");
            return out;
        });

        // Subscriber benefits: the member's benefit kinds, their state from what the member holds.
        s.on("GET", "/api/subscription/benefits", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonElement kind : offers(call.member.userId).getAsJsonArray("benefits")) {
                items.add(benefit(call.member.userId, kind.getAsString()));
            }
            Map<String, Object> out = new HashMap<>();
            out.put("items", items);
            return out;
        });
        s.on("POST", "/api/subscription/benefits/viewed", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            benefitsViewed.add(call.member.userId);
            return new ReplacementServer.Reply(204, null);
        });
        s.on("GET", "/api/subscription/benefits/summary", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            Map<String, Object> out = new HashMap<>();
            out.put("isSubscriber", call.member.premium);
            return out;
        });
        s.on("GET", "/api/subscription/benefits/counts", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            Map<String, Object> out = new HashMap<>();
            int fresh = benefitsViewed.contains(call.member.userId) ? 0 : offers(call.member.userId).getAsJsonArray("benefits").size();
            out.put("newCount", fresh);
            return out;
        });

        // Profile Pro Lite: one redemption per member that was offered one.
        s.on("GET", "/api/profile/{userId}/prolite/redemptions", call -> {
            Object refused = refusedFor(call);
            if (refused != null) {
                return refused;
            }
            Map<String, Object> out = new HashMap<>();
            out.put("isRedeemable", proLiteRedeemable(call.member.userId));
            return out;
        });
        s.on("POST", "/api/profile/prolite/redemptions", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            if (!proLiteRedeemable(call.member.userId)) {
                return new ReplacementServer.Reply(409, ReplacementServer.error("Profile Pro Lite was already redeemed."));
            }
            proLiteRedeemed.add(call.member.userId);
            Map<String, Object> out = new HashMap<>();
            out.put("message", "Profile Pro Lite redeemed");
            return out;
        });

        // Boost (Top Spot): a member with a boost left may start one; it stays active for a while.
        s.on("GET", "/api/topspot/status", call -> call.member == null ? unauthorized() : topSpotStatus(call.member.userId));
        s.on("POST", "/api/topspot", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            int id = call.member.userId;
            if (!isBoostActive(id)) {
                if (boostsRemaining.getOrDefault(id, 0) <= 0) {
                    return new ReplacementServer.Reply(402, ReplacementServer.error("No boosts left; buy one to start."));
                }
                boostsRemaining.merge(id, -1, Integer::sum);
                boostStarted.put(id, Instant.now());
            }
            Map<String, Object> topSpot = new HashMap<>();
            topSpot.put("isActive", true);
            topSpot.put("startTime", ISO.format(boostStarted.get(id)));
            topSpot.put("endTime", ISO.format(boostStarted.get(id).plus(BOOST_MINUTES, ChronoUnit.MINUTES)));
            Map<String, Object> out = new HashMap<>(topSpotStatus(id));
            out.put("topSpot", topSpot);
            return out;
        });

        // Who viewed me: the members who viewed the signed-in member's profile, for premium members.
        s.on("GET", "/api/viewedme", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            if (!call.member.premium) {
                return new ReplacementServer.Reply(403, ReplacementServer.error("Upgrade to see who viewed you."));
            }
            List<Map<String, Object>> viewers = new ArrayList<>();
            for (int viewerId : viewedBy.getOrDefault(call.member.userId, new ArrayList<>())) {
                MemberStore.Member v = members.byId(viewerId);
                if (v != null) {
                    Map<String, Object> row = new HashMap<>();
                    row.put("userId", String.valueOf(v.userId));
                    row.put("handle", v.username);
                    viewers.add(row);
                }
            }
            Map<String, Object> out = new HashMap<>();
            out.put("viewers", viewers);
            out.put("total", viewers.size());
            return out;
        });
        s.on("DELETE", "/api/viewedme/{userId}", call -> {
            if (call.member == null) {
                return unauthorized();
            }
            viewedBy.getOrDefault(call.member.userId, new ArrayList<>()).remove(Integer.valueOf(call.path.get("userId")));
            return new HashMap<String, Object>();
        });
    }

    /** The account links the user answer carries: token, site, rate card and receipt reference. */
    static void addAccountLinks(Map<String, Object> u, MemberStore.Member m) {
        String base = server.host();
        u.put("mobileToken", m.token);
        u.put("siteUrl", base + "/");
        u.put("subscribeUrl", base + "/subscribe/subscribe.aspx");
        u.put("rateCardUrl", base + "/subscribe/subscribe.aspx?lid=2&wt.ac=header&MobileToken=" + m.token);
        u.put("receipt", receiptOf(m));
    }

    private static String receiptOf(MemberStore.Member m) {
        return "R-" + m.userId;
    }

    private static Object rateCard(ReplacementServer.Call call, String product) {
        MemberStore.Member m = byMobileToken(call);
        JsonObject p = seed.getAsJsonObject("products").getAsJsonObject(product);
        if (m == null) {
            return new ReplacementServer.Reply(401, new ReplacementServer.Page("<html><body><h1>Please sign in</h1></body></html>"));
        }
        if (p == null) {
            return new ReplacementServer.Reply(404, new ReplacementServer.Page("<html><body><h1>No such offer</h1></body></html>"));
        }
        String promo = call.query.get("promoid");
        Integer percent = promo != null && seed.getAsJsonObject("discounts").has(promo)
                ? seed.getAsJsonObject("discounts").get(promo).getAsInt() : null;
        String token = call.query.containsKey("MobileToken") ? call.query.get("MobileToken") : call.query.get("mobileToken");
        StringBuilder body = new StringBuilder();
        body.append("<p class=\"member\">For ").append(displayName(m)).append("</p>\n");
        if (percent != null) {
            body.append("<p class=\"promo\">").append(percent).append("% off with promo ").append(promo).append("</p>\n");
        }
        if (call.query.containsKey("otherUserId")) {
            body.append("<p class=\"about\">For member ").append(call.query.get("otherUserId")).append("</p>\n");
        }
        body.append("<ul>\n");
        for (JsonElement e : p.getAsJsonArray("plans")) {
            JsonObject plan = e.getAsJsonObject();
            int months = plan.get("months").getAsInt();
            double monthly = plan.get("monthly").getAsDouble();
            if (percent != null) {
                monthly = Math.round(monthly * (100 - percent)) / 100.0;
            }
            String href = p.get("confirm").getAsString() + "?trxid=new&product=" + product + "&months=" + months
                    + "&member=" + displayName(m) + "&MobileToken=" + token;
            body.append("<li>").append(months).append(months == 1 ? " month" : " months").append(" at $")
                    .append(String.format(java.util.Locale.US, "%.2f", monthly)).append("/month <a class=\"buy\" href=\"")
                    .append(href).append("\">Buy</a></li>\n");
        }
        body.append("</ul>\n");
        return page(p.get("name").getAsString(), body.toString());
    }

    private static Object confirm(ReplacementServer.Call call) {
        MemberStore.Member m = byMobileToken(call);
        JsonObject p = seed.getAsJsonObject("products").getAsJsonObject(String.valueOf(call.query.get("product")));
        if (m == null || p == null) {
            return new ReplacementServer.Reply(400, new ReplacementServer.Page("<html><body><h1>No purchase</h1></body></html>"));
        }
        Transaction t = new Transaction(nextTransaction.incrementAndGet(), call.query.get("product"),
                Integer.parseInt(call.query.getOrDefault("months", "1")), Instant.now().truncatedTo(ChronoUnit.SECONDS));
        transactions.computeIfAbsent(m.userId, k -> new ConcurrentLinkedDeque<>()).add(t);
        String body = "<p class=\"result\">" + unpaidMessage(t) + "</p>\n<p>Confirmation " + t.id + "</p>\n"
                + "<a class=\"done\" href=\"/subscribe/addon/done?MobileToken=" + call.query.get("MobileToken") + "\">Done</a>\n";
        return page(p.get("name").getAsString(), body);
    }

    private static String unpaidMessage(Transaction t) {
        String name = seed.getAsJsonObject("products").getAsJsonObject(t.product).get("name").getAsString();
        return "Payment for " + name + " (" + t.months + (t.months == 1 ? " month" : " months")
                + ") was not completed. You have not been charged.";
    }

    private static ReplacementServer.Page page(String title, String body) {
        return new ReplacementServer.Page("<html><head><title>" + title + "</title></head><body>\n<h1>" + title
                + "</h1>\n" + body + "</body></html>");
    }

    private static MemberStore.Member byMobileToken(ReplacementServer.Call call) {
        String token = call.query.containsKey("MobileToken") ? call.query.get("MobileToken") : call.query.get("mobileToken");
        return token == null || token.isEmpty() ? null : server.members().byToken(token);
    }

    private static String displayName(MemberStore.Member m) {
        return m.profile.has("firstName") && !m.profile.get("firstName").getAsString().trim().isEmpty()
                ? m.profile.get("firstName").getAsString() : m.username;
    }

    /**
     * The add-on cards' state between the viewer and the member viewed: Match Me and Private Mode
     * are still to buy (billing never pays), Match Phone as MessagingEndpoints holds it.
     */
    static void addOnStates(Map<String, Object> profile, MemberStore.Member viewer, MemberStore.Member m) {
        // the member the cards' purchases are for
        profile.putIfAbsent("user", java.util.Collections.singletonMap("userId", String.valueOf(m.userId)));
        profile.put("matchMeStatus", "Eligible");
        profile.put("matchPhoneStatus", MessagingEndpoints.of(server).matchPhoneStatus(viewer.userId, m.userId));
        profile.put("privateModeStatus", "EligibleToPurchase");
    }

    /** The member's discount promo while he is a free member, else null. */
    static String discountPromo(MemberStore.Member m) {
        JsonObject offers = offers(m.userId);
        return !m.premium && offers.has("discountPromo") ? offers.get("discountPromo").getAsString() : null;
    }

    /** Why a route of one member's offers refuses the call: no sign-in, or another member's id. */
    private static Object refusedFor(ReplacementServer.Call call) {
        if (call.member == null) {
            return unauthorized();
        }
        return String.valueOf(call.member.userId).equals(call.path.get("userId")) ? null
                : new ReplacementServer.Reply(403, ReplacementServer.error("That belongs to another member."));
    }

    private static JsonObject offers(int userId) {
        JsonObject all = seed.getAsJsonObject("members");
        if (all.has(String.valueOf(userId))) {
            return all.getAsJsonObject(String.valueOf(userId));
        }
        JsonObject none = new JsonObject();
        none.add("benefits", new JsonArray());
        return none;
    }

    private static boolean proLiteRedeemable(int userId) {
        JsonObject o = offers(userId);
        return o.has("proLiteRedeemable") && o.get("proLiteRedeemable").getAsBoolean() && !proLiteRedeemed.contains(userId);
    }

    private static Map<String, Object> benefit(int userId, String kind) {
        Map<String, Object> item = new HashMap<>();
        item.put("kind", kind);
        String status = "PendingActivation";
        if ("ProfileProLite".equals(kind) && proLiteRedeemed.contains(userId)) {
            status = "Activated";
        } else if ("Topspot".equals(kind) && boostsRemaining.getOrDefault(userId, 0) <= 0) {
            // a boost is offered only while the member has one left; one never started was not used
            status = boostStarted.containsKey(userId) ? "Activated" : "NotActivated";
        }
        item.put("activationStatus", status);
        item.put("purchaseState", "ComplimentaryGrant");
        item.put("isNew", !benefitsViewed.contains(userId));
        return item;
    }

    private static boolean isBoostActive(int userId) {
        Instant start = boostStarted.get(userId);
        return start != null && Instant.now().isBefore(start.plus(BOOST_MINUTES, ChronoUnit.MINUTES));
    }

    private static Map<String, Object> topSpotStatus(int userId) {
        Map<String, Object> out = new HashMap<>();
        int left = boostsRemaining.getOrDefault(userId, 0);
        Instant start = boostStarted.get(userId);
        String state = isBoostActive(userId) ? "Active" : left > 0 ? "Remaining" : start != null ? "Recent" : "Purchasable";
        out.put("state", state);
        out.put("remainingCount", left);
        if (start != null) {
            out.put("startTime", ISO.format(start));
            out.put("endTime", ISO.format(start.plus(BOOST_MINUTES, ChronoUnit.MINUTES)));
        }
        return out;
    }

    private static ReplacementServer.Reply unauthorized() {
        return new ReplacementServer.Reply(401, ReplacementServer.error("Unauthorized"));
    }

    private static JsonObject readSeed() {
        try (Reader in = new InputStreamReader(PurchaseEndpoints.class.getResourceAsStream("purchases.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class);
        } catch (Exception e) {
            throw new IllegalStateException("purchases.json", e);
        }
    }
}
