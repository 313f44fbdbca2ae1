/*
 * Answers the plan requests from the plan data and builds each reply fresh, so plan rows carry
 * created_at and match_time worked out from the clock at call time. Purchases and follows live in
 * two static maps that are changed under the class lock. bought and followedExperts return copies,
 * so handlers can loop over them while another request writes. plan/buy lowers the caller's gold
 * in place on the user object, holding that object's lock across the check and the write. register
 * seeds follows from the data file before it installs the handlers.
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Backend stand-in: the expert plan endpoints (MatchService plan/...) over data/plan.json — a plan's
 * detail (its match from data/match.json, its expert), its paid part once the user bought it,
 * buying with the user's gold (the gold of UserEndpoints' user, which buying lowers), following
 * experts, an expert's page (headline, chart, its plans by game/scope/play type, the filter's
 * choices), and the user's subscriptions (experts followed, plans bought). Purchases and follows are
 * kept per user in memory; calls that need a user answer 201000 without a login.
 */
public final class PlanEndpoints {

    private static final int PAGE_SIZE = 20;

    /** Bought plan ids per user id. */
    static final Map<String, Set<String>> purchases = new HashMap<>();
    /** Followed expert ids per user id (data/plan.json's follows at the start). */
    static final Map<String, Set<String>> follows = new HashMap<>();

    /** The plans a user (by user id) bought. */
    public static synchronized Set<String> bought(String uid) {
        return new LinkedHashSet<>(purchases.getOrDefault(uid, new LinkedHashSet<>()));
    }

    /** The experts a user (by user id) follows. */
    public static synchronized Set<String> followedExperts(String uid) {
        return new LinkedHashSet<>(follows.getOrDefault(uid, new LinkedHashSet<>()));
    }

    static void register(BackendStandIn backend) {
        JsonObject data = backend.data("plan");
        if (data.has("follows")) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("follows").entrySet()) {
                Set<String> ids = new LinkedHashSet<>();
                e.getValue().getAsJsonArray().forEach(id -> ids.add(id.getAsString()));
                follows.put(e.getKey(), ids);
            }
        }
        backend.on("plan/detail", r -> {
            JsonObject plan = find(backend, "plans", r.param("id", ""));
            if (plan == null) {
                return BackendStandIn.Envelope.fail(404, "no such plan");
            }
            JsonObject detail = row(backend, plan);
            detail.add("special", special(backend, find(backend, "specials", plan.get("special_id").getAsString()), MatchEndpoints.uid(backend, r)));
            return detail;
        });
        backend.on("plan/pay_content", r -> {
            JsonObject plan = find(backend, "plans", r.param("id", ""));
            if (plan == null) {
                return BackendStandIn.Envelope.fail(404, "no such plan");
            }
            String uid = MatchEndpoints.uid(backend, r);
            boolean shouldPurchase = plan.get("price").getAsInt() > 0 && (uid == null || !bought(uid).contains(plan.get("id").getAsString()));
            JsonObject pay = new JsonObject();
            pay.addProperty("should_purchase", shouldPurchase);
            if (!shouldPurchase) {
                pay.add("premium_content", plan.get("premium").deepCopy());
            }
            return pay;
        });
        backend.on("plan/buy", r -> {
            JsonObject user = UserEndpoints.caller(backend, r);
            if (user == null) {
                return BackendStandIn.Envelope.fail(UserEndpoints.NOT_LOGGED_IN, "please log in");
            }
            JsonObject plan = find(backend, "plans", r.param("id", ""));
            if (plan == null) {
                return BackendStandIn.Envelope.fail(404, "no such plan");
            }
            String uid = user.get("uid").getAsString();
            synchronized (user) {
                if (bought(uid).contains(plan.get("id").getAsString())) {
                    return BackendStandIn.Envelope.fail(1, "the plan is bought already");
                }
                int gold = user.get("gold").getAsInt(), price = plan.get("price").getAsInt();
                if (gold < price) {
                    return BackendStandIn.Envelope.fail(1, "not enough gold");
                }
                user.addProperty("gold", gold - price);
                synchronized (PlanEndpoints.class) {
                    purchases.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(plan.get("id").getAsString());
                }
            }
            return null;
        });
        backend.on("plan/special/follow", r -> {
            String uid = MatchEndpoints.uid(backend, r);
            if (uid == null) {
                return BackendStandIn.Envelope.fail(UserEndpoints.NOT_LOGGED_IN, "please log in");
            }
            String id = r.param("id", "");
            if (find(backend, "specials", id) == null) {
                return BackendStandIn.Envelope.fail(404, "no such expert");
            }
            synchronized (PlanEndpoints.class) {
                Set<String> ids = follows.computeIfAbsent(uid, k -> new LinkedHashSet<>());
                if (!ids.remove(id)) {
                    ids.add(id);
                }
            }
            return null;
        });
        backend.on("plan/subscribe/specials", r -> {
            String uid = MatchEndpoints.uid(backend, r);
            if (uid == null) {
                return BackendStandIn.Envelope.fail(UserEndpoints.NOT_LOGGED_IN, "please log in");
            }
            List<Object> all = new ArrayList<>();
            for (String id : followedExperts(uid)) {
                all.add(special(backend, find(backend, "specials", id), uid));
            }
            return page(all, r.intParam("page", 1));
        });
        backend.on("plan/subscribe/plans", r -> {
            String uid = MatchEndpoints.uid(backend, r);
            if (uid == null) {
                return BackendStandIn.Envelope.fail(UserEndpoints.NOT_LOGGED_IN, "please log in");
            }
            List<Object> all = new ArrayList<>();
            for (String id : bought(uid)) {
                all.add(row(backend, find(backend, "plans", id)));
            }
            return page(all, r.intParam("page", 1));
        });
        backend.on("plan/special/detail", r -> {
            JsonObject s = find(backend, "specials", r.param("id", ""));
            if (s == null) {
                return BackendStandIn.Envelope.fail(404, "no such expert");
            }
            String uid = MatchEndpoints.uid(backend, r);
            JsonObject detail = new JsonObject();
            detail.add("special", special(backend, s, uid));
            detail.add("title", s.get("headline"));
            detail.add("match_num", s.get("match_num"));
            detail.addProperty("is_follow", uid != null && followedExperts(uid).contains(s.get("id").getAsString()) ? 1 : 0);
            detail.add("chart", s.get("chart").deepCopy());
            return detail;
        });
        backend.on("plan/special/plans", r -> {
            // an expert's plans, narrowed by the filter's values ("" = all); nextMarker names the next page
            String id = r.param("id", ""), game = r.param("game_id", ""), scope = r.param("scope", ""), play = r.param("play_type", "");
            List<Object> all = new ArrayList<>();
            for (JsonElement e : backend.data("plan").getAsJsonArray("plans")) {
                JsonObject plan = e.getAsJsonObject();
                JsonObject row = row(backend, plan);
                if (plan.get("special_id").getAsString().equals(id)
                        && (game.isEmpty() || game.equals(row.getAsJsonObject("content").get("game_id").getAsString()))
                        && (scope.isEmpty() || scope.equals(plan.get("scope").getAsString()))
                        && (play.isEmpty() || play.equals(plan.get("play_type").getAsString()))) {
                    all.add(row);
                }
            }
            int page = Math.max(1, r.intParam("page", 1));
            Map<String, Object> body = new HashMap<>();
            body.put("data", page(all, page).get("list"));
            body.put("nextMarker", page * PAGE_SIZE < all.size() ? String.valueOf(page + 1) : "");
            return body;
        });
        backend.on("plan/special/filter", r -> backend.data("plan").getAsJsonObject("special_filter").deepCopy());
    }

    private static JsonObject find(BackendStandIn backend, String kind, String id) {
        for (JsonElement e : backend.data("plan").getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, Object> page(List<Object> all, int page) {
        int from = (Math.max(1, page) - 1) * PAGE_SIZE;
        Map<String, Object> body = new HashMap<>();
        body.put("list", from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
        return body;
    }

    /** A plan row as the app reads it: content (the free part, no premium) and its match. */
    private static JsonObject row(BackendStandIn backend, JsonObject plan) {
        JsonObject content = plan.deepCopy();
        content.remove("premium");
        content.remove("special_id");
        // written hours_ago hours before now; drew (with result 1 hit, 2 missed) once its match is over
        content.remove("hours_ago");
        content.addProperty("created_at", System.currentTimeMillis() / 1000 - plan.get("hours_ago").getAsLong() * 3600);
        if (!content.has("drew")) {
            content.addProperty("drew", false);
        }
        JsonObject row = new JsonObject();
        for (JsonElement e : backend.data("match").getAsJsonArray("matches")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("id").getAsString().equals(plan.get("match_id").getAsString())) {
                content.add("game_id", m.get("game_id"));
                JsonObject match = new JsonObject();
                match.add("id", m.get("id"));
                match.add("status_id", m.get("status_id"));
                match.add("box_num", m.get("box_num"));
                LocalDate day = LocalDate.now().plusDays(m.get("day").getAsInt());
                match.addProperty("match_time", day.atTime(LocalTime.parse(m.get("time").getAsString())).atZone(ZoneId.systemDefault()).toEpochSecond());
                for (String side : new String[]{"home", "away"}) {
                    JsonObject team = new JsonObject();
                    team.add("name", m.getAsJsonObject(side).get("name"));
                    match.add(side, team);
                }
                for (JsonElement t : backend.data("match").getAsJsonArray("tournaments")) {
                    if (t.getAsJsonObject().get("id").getAsString().equals(m.get("tournament_id").getAsString())) {
                        JsonObject tournament = new JsonObject();
                        tournament.add("name", t.getAsJsonObject().get("title"));
                        match.add("tournament", tournament);
                    }
                }
                row.add("match", match);
            }
        }
        row.add("content", content);
        return row;
    }

    /** An expert with an absolute avatar URL and whether the user follows it. */
    private static JsonObject special(BackendStandIn backend, JsonObject s, String uid) {
        JsonObject special = s.deepCopy();
        special.addProperty("avatar", backend.baseUrl() + s.get("avatar").getAsString());
        special.addProperty("is_subscribing", uid != null && followedExperts(uid).contains(s.get("id").getAsString()));
        return special;
    }
}
