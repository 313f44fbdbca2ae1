/*
 * Answers the match detail screen's endpoints, registered on the backend by register, by reading
 * the "detail", "match" and "squad" data parts and building Gson answers, with each handler
 * finding its match by match_id in match.json's matches and deep-copying the data it changes so
 * the loaded files stay as read. Relative logo paths become absolute by prefixing the running
 * server's base URL, and start times come from a day offset added to today in the system zone.
 * Votes, chat messages users send and news paid for with gold are kept in static maps shared by
 * every instance and guarded by synchronized blocks, and the vote answer adds the in-memory votes
 * to the counts in data/detail.json. Records are filtered from detail.json's records by game,
 * teams and optionally tournament, and sorted newest first.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Backend stand-in: the match detail's endpoints (MatchService) — a match's info and tabs, its data
 * tab's teams and vote (one vote per user, kept in memory) and records (head to head and recent, computed from the played matches of data/detail.json),
 * the odds and a company's odds changes, CS:GO maps and players, live events, plans, the chat's messages (and the ones users send, kept in memory and published over MQTT),
 * the news tab's news, only for members and users who paid for it with gold (kept in memory), and the squad and players
 * tabs (data/squad.json).
 */
public final class DetailEndpoints {

    /** The messages users sent, per match id, in order. */
    private static final Map<String, List<JsonObject>> sent = new HashMap<>();

    /** The messages users sent to a match's chat. */
    public static List<JsonObject> sent(String matchId) {
        synchronized (sent) {
            return new ArrayList<>(sent.getOrDefault(matchId, new ArrayList<>()));
        }
    }

    /** match id -> the users' votes (uid -> 1 home, 2 away, 3 draw), in order. */
    private static final Map<String, Map<String, Integer>> votes = new HashMap<>();

    /** The answer's code for news not paid for. */
    static final int NOT_PAID = 2;

    /** The matches whose news each user (uid) paid for. */
    private static final Map<String, Set<String>> paidReports = new HashMap<>();

    private final BackendStandIn backend;

    private DetailEndpoints(BackendStandIn backend) {
        this.backend = backend;
    }

    static void register(BackendStandIn backend) {
        new DetailEndpoints(backend).on();
    }

    private JsonObject data() {
        return backend.data("detail");
    }

    private JsonObject match(String id) {
        for (JsonElement e : backend.data("match").getAsJsonArray("matches")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject tournament(String id) {
        for (JsonElement e : backend.data("match").getAsJsonArray("tournaments")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** An answer holding the match's two teams, as "home" and "away". */
    private JsonObject teams(JsonObject m) {
        JsonObject answer = new JsonObject();
        answer.add("home", team(m.getAsJsonObject("home").get("id").getAsString()));
        answer.add("away", team(m.getAsJsonObject("away").get("id").getAsString()));
        return answer;
    }

    /** A team of match.json by id (the first match it plays in): id, name, logo. */
    private JsonObject team(String id) {
        for (JsonElement e : backend.data("match").getAsJsonArray("matches")) {
            for (String side : new String[]{"home", "away"}) {
                JsonObject t = e.getAsJsonObject().getAsJsonObject(side);
                if (t.get("id").getAsString().equals(id)) {
                    JsonObject team = new JsonObject();
                    team.addProperty("id", id);
                    team.addProperty("name", t.get("name").getAsString());
                    team.addProperty("logo", abs(t.get("logo").getAsString()));
                    return team;
                }
            }
        }
        return null;
    }

    private String abs(String url) {
        return url == null || url.isEmpty() || url.startsWith("http") ? url : backend.baseUrl() + url;
    }

    private JsonElement byMatch(String key, String matchId) {
        JsonElement of = data().getAsJsonObject(key).get(matchId);
        return of == null ? new JsonArray() : of.deepCopy();
    }

    private void on() {
        squadAndPlayers();
        backend.on("match/detail", r -> {
            JsonObject m = match(r.param("match_id", ""));
            if (m == null) {
                return BackendStandIn.Envelope.fail(404, "no such match");
            }
            String id = m.get("id").getAsString();
            JsonObject info = m.deepCopy();
            info.remove("day");
            info.remove("time");
            info.remove("numer");
            long start = LocalDate.now().plusDays(m.get("day").getAsInt()).atTime(LocalTime.parse(m.get("time").getAsString()))
                    .atZone(ZoneId.systemDefault()).toEpochSecond();
            info.addProperty("start_time", start);
            info.addProperty("title", tournament(m.get("tournament_id").getAsString()).get("title_full").getAsString());
            info.addProperty("is_follow", MatchEndpoints.followed(MatchEndpoints.uid(backend, r)).contains(id) ? 1 : 0);
            for (String side : new String[]{"home", "away"}) {
                JsonObject t = info.getAsJsonObject(side);
                t.addProperty("logo", abs(t.get("logo").getAsString()));
            }
            info.add("live_video", byMatch("videos", id));
            info.add("live_animations", byMatch("animations", id));
            info.addProperty("numer_topic", "match_numer_detail/" + id);

            JsonObject gameTabs = data().getAsJsonObject("tabs").getAsJsonObject(m.get("game_id").getAsString());
            JsonArray tabs = new JsonArray();
            for (JsonElement t : gameTabs.getAsJsonArray("tabs")) {
                JsonObject tab = new JsonObject();
                tab.addProperty("id", t.getAsInt());
                tabs.add(tab);
            }
            JsonObject matchTabs = new JsonObject();
            matchTabs.add("tabs", tabs);
            matchTabs.add("selected_id", gameTabs.get("selected_id"));

            JsonObject answer = new JsonObject();
            answer.add("match_info", info);
            answer.add("match_tabs", matchTabs);
            return answer;
        });
        backend.on("match/data", r -> {
            JsonObject m = match(r.param("match_id", ""));
            if (m == null) {
                return BackendStandIn.Envelope.fail(404, "no such match");
            }
            JsonObject answer = teams(m);
            answer.add("vote", vote(m.get("id").getAsString(), UserEndpoints.of(backend).uid(r)));
            return answer;
        });
        // one vote per user on who wins (1 home, 2 away, 3 draw where the vote offers it), until the match starts
        backend.on("match/vote", r -> {
            String uid = UserEndpoints.of(backend).uid(r);
            if (uid == null) {
                return BackendStandIn.Envelope.fail(UserEndpoints.NOT_LOGGED_IN, "please log in");
            }
            JsonObject m = match(r.param("match_id", ""));
            JsonElement of = m == null ? null : data().getAsJsonObject("votes").get(m.get("id").getAsString());
            int side = r.intParam("vote", 0);
            if (of == null || m.get("status_id").getAsInt() != 1 || side < 1 || side > of.getAsJsonObject().get("sides").getAsInt()) {
                return BackendStandIn.Envelope.fail(1, "no vote open on this side of this match");
            }
            synchronized (votes) {
                Map<String, Integer> ofMatch = votes.computeIfAbsent(m.get("id").getAsString(), k -> new LinkedHashMap<>());
                if (ofMatch.containsKey(uid)) {
                    return BackendStandIn.Envelope.fail(1, "you voted already");
                }
                ofMatch.put(uid, side);
            }
            return null;
        });
        backend.on("match/data/recorder", r -> {
            JsonObject m = match(r.param("match_id", ""));
            if (m == null) {
                return BackendStandIn.Envelope.fail(404, "no such match");
            }
            JsonObject answer = new JsonObject();
            answer.add("matches", records(m, null));
            answer.add("tournament_matches", records(m, m.get("tournament_id").getAsString()));
            return answer;
        });
        backend.on("match/odds", r -> {
            String id = r.param("match_id", "");
            int box = r.intParam("box_num", 0);
            for (JsonElement e : data().getAsJsonArray("odds")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("match_id").getAsString().equals(id) && o.get("box_num").getAsInt() == box) {
                    return o.get("plays").deepCopy();
                }
            }
            return new JsonArray();
        });
        backend.on("match/odds/detail", r -> {
            for (JsonElement e : data().getAsJsonArray("odds_detail")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("match_id").getAsString().equals(r.param("match_id", ""))
                        && o.get("box_num").getAsInt() == r.intParam("box_num", 0)
                        && o.get("play_id").getAsInt() == r.intParam("play_id", 0)
                        && o.get("plat_id").getAsInt() == r.intParam("plat_id", 0)) {
                    JsonObject detail = new JsonObject();
                    detail.add("title", o.get("title"));
                    detail.add("headers", o.get("headers").deepCopy());
                    detail.add("list", o.get("list").deepCopy());
                    return detail;
                }
            }
            return BackendStandIn.Envelope.fail(404, "no odds changes for this company");
        });
        backend.on("match/csgo/maps", r -> {
            JsonObject m = match(r.param("match_id", ""));
            if (m == null) {
                return BackendStandIn.Envelope.fail(404, "no such match");
            }
            JsonObject answer = teams(m);
            JsonArray maps = byMatch("maps", m.get("id").getAsString()).getAsJsonArray();
            for (JsonElement e : maps) {
                e.getAsJsonObject().addProperty("logo", abs(e.getAsJsonObject().get("logo").getAsString()));
            }
            answer.add("list", maps);
            return answer;
        });
        backend.on("match/csgo/players", r -> byMatch("csgo_players", r.param("match_id", "")));
        backend.on("match/live", r -> {
            JsonElement of = data().getAsJsonObject("live").get(r.param("match_id", ""));
            return of == null ? new JsonObject() : of.deepCopy();
        });
        backend.on("match/plans", r -> byMatch("plans", r.param("match_id", "")));
        backend.on("match/chat/messages", r -> {
            JsonObject answer = new JsonObject();
            JsonElement of = data().getAsJsonObject("chat").get(r.param("match_id", ""));
            answer.add("hot", of == null ? new JsonArray() : of.getAsJsonObject().get("hot").deepCopy());
            JsonArray list = new JsonArray();
            if (of != null) {
                of.getAsJsonObject().getAsJsonArray("list").forEach(list::add);
            }
            synchronized (sent) {
                sent.getOrDefault(r.param("match_id", ""), new ArrayList<>()).forEach(list::add);
            }
            // the senders the caller reported are left out for them
            Set<String> blocked = ChatEndpoints.blocked(UserEndpoints.of(backend).uid(r));
            for (int i = list.size() - 1; i >= 0; i--) {
                JsonElement uid = list.get(i).getAsJsonObject().get("uid");
                if (uid != null && blocked.contains(uid.getAsString())) {
                    list.remove(i);
                }
            }
            answer.add("list", list);
            return answer;
        });
        backend.on("match/chat/send", r -> {
            JsonObject user = UserEndpoints.caller(backend, r);
            if (user == null) {
                return BackendStandIn.Envelope.fail(UserEndpoints.NOT_LOGGED_IN, "please log in");
            }
            String id = r.param("match_id", "");
            String content = r.param("content", "").trim();
            if (match(id) == null) {
                return BackendStandIn.Envelope.fail(404, "no such match");
            }
            if (content.isEmpty()) {
                return BackendStandIn.Envelope.fail(1, "the message is empty");
            }
            JsonObject msg = new JsonObject();
            synchronized (sent) {
                List<JsonObject> ofMatch = sent.computeIfAbsent(id, k -> new ArrayList<>());
                msg.addProperty("id", "s" + id + "-" + (ofMatch.size() + 1));
                msg.add("uid", user.get("uid"));
                msg.add("name", user.get("name"));
                msg.add("level", user.get("level"));
                msg.add("group_id", user.get("group_id"));
                msg.addProperty("content", content);
                ofMatch.add(msg);
            }
            MqttPublisher.userChat(backend, id, MqttPublisher.MATCH_CHAT, msg);
            return msg;
        });
        // the news only for a member or a user who paid for this match's news
        backend.on("match/vip/report", r -> {
            JsonObject user = UserEndpoints.caller(backend, r);
            String id = r.param("match_id", "");
            if (user == null || !(member(user) || paid(user).contains(id))) {
                return BackendStandIn.Envelope.fail(NOT_PAID, "open the news with gold or as a member");
            }
            return report(id);
        });
        backend.on("match/vip/report/buy", r -> {
            JsonObject user = UserEndpoints.caller(backend, r);
            if (user == null) {
                return BackendStandIn.Envelope.fail(UserEndpoints.NOT_LOGGED_IN, "please log in");
            }
            String id = r.param("match_id", "");
            if (match(id) == null) {
                return BackendStandIn.Envelope.fail(404, "no such match");
            }
            int price = data().get("report_price").getAsInt();
            Map<String, Object> answer = new LinkedHashMap<>();
            synchronized (user) {
                if (!paid(user).contains(id)) {
                    int gold = user.get("gold").getAsInt();
                    if (gold < price) {
                        return BackendStandIn.Envelope.fail(1, "not enough gold");
                    }
                    user.addProperty("gold", gold - price);
                    paid(user).add(id);
                }
                answer.put("gold", user.get("gold").getAsInt());
            }
            return answer;
        });
    }

    /** The line tabs of the squad tab, in the app's order, as named in data/squad.json and in the answer. */
    private static final String[] LINE_TABS = {"win", "first_blood", "first_tower", "five_kill", "ten_kill"};

    /**
     * The squad and players tabs (data/squad.json): the match's teams (name and logo from match.json) on
     * their sides, with their heroes' rates and the line chart, or with their players.
     */
    private void squadAndPlayers() {
        backend.on("match/squad", r -> {
            JsonObject m = match(r.param("match_id", ""));
            JsonElement of = m == null ? null : backend.data("squad").getAsJsonObject("squad").get(m.get("id").getAsString());
            if (of == null) {
                return BackendStandIn.Envelope.fail(404, "no squad for this match");
            }
            JsonObject squad = of.getAsJsonObject();
            JsonObject teams = new JsonObject();
            for (String side : new String[]{"home", "away"}) {
                JsonObject team = sideTeam(m, squad, side);
                team.add("stats", squad.getAsJsonObject(side).get("stats").deepCopy());
                JsonArray heros = new JsonArray();
                for (JsonElement h : squad.getAsJsonObject(side).getAsJsonArray("heros")) {
                    JsonObject hero = new JsonObject();
                    hero.addProperty("name", h.getAsJsonObject().get("name").getAsString());
                    hero.addProperty("logo", abs(h.getAsJsonObject().get("logo").getAsString()));
                    for (String tab : LINE_TABS) {
                        JsonArray rate = h.getAsJsonObject().getAsJsonObject("rates").getAsJsonArray(tab);
                        JsonObject rateInfo = new JsonObject();
                        rateInfo.add("recent", rate.get(0).deepCopy());
                        rateInfo.add("all", count(rate.get(1).getAsInt(), rate.get(2).getAsInt()));
                        rateInfo.add("current", count(rate.get(3).getAsInt(), rate.get(4).getAsInt()));
                        hero.add(tab + "_rate", rateInfo);
                    }
                    heros.add(hero);
                }
                team.add("heros", heros);
                teams.add(side + "_team", team);
            }
            JsonObject chart = squad.getAsJsonObject("line_chart");
            JsonObject lineCharts = new JsonObject();
            JsonArray chartHeros = new JsonArray();
            for (JsonElement h : chart.getAsJsonArray("heros")) {
                JsonObject hero = new JsonObject();
                hero.addProperty("id", h.getAsJsonArray().get(0).getAsString());
                hero.addProperty("logo", abs("files/team_" + h.getAsJsonArray().get(1).getAsInt() + ".png"));
                hero.addProperty("side", h.getAsJsonArray().get(2).getAsInt());
                chartHeros.add(hero);
            }
            lineCharts.add("heros", chartHeros);
            for (String tab : LINE_TABS) {
                lineCharts.add(tab + "_rate_chart", chart.get(tab).deepCopy());
            }
            JsonObject answer = new JsonObject();
            answer.add("teams", teams);
            answer.add("line_charts", lineCharts);
            return answer;
        });
        backend.on("match/players", r -> {
            JsonObject m = match(r.param("match_id", ""));
            JsonObject all = backend.data("squad");
            JsonElement of = m == null ? null : all.getAsJsonObject("players").get(m.get("id").getAsString());
            JsonElement squad = m == null ? null : all.getAsJsonObject("squad").get(m.get("id").getAsString());
            if (of == null || squad == null) {
                return BackendStandIn.Envelope.fail(404, "no players for this match");
            }
            JsonObject teams = new JsonObject();
            for (String side : new String[]{"home", "away"}) {
                JsonObject team = sideTeam(m, squad.getAsJsonObject(), side);
                JsonArray players = new JsonArray();
                for (JsonElement p : of.getAsJsonObject().getAsJsonArray(side)) {
                    JsonObject player = p.getAsJsonObject().deepCopy();
                    player.addProperty("logo", abs(player.get("logo").getAsString()));
                    for (JsonElement h : player.getAsJsonArray("heros")) {
                        h.getAsJsonObject().addProperty("logo", abs(h.getAsJsonObject().get("logo").getAsString()));
                    }
                    players.add(player);
                }
                team.add("players", players);
                teams.add(side + "_team", team);
            }
            JsonObject answer = new JsonObject();
            answer.add("teams", teams);
            return answer;
        });
    }

    /** A team of the match on its side: home_side is the home team's side, the away team has the other. */
    private JsonObject sideTeam(JsonObject match, JsonObject squad, String side) {
        JsonObject team = team(match.getAsJsonObject(side).get("id").getAsString());
        int homeSide = squad.get("home_side").getAsInt();
        team.addProperty("side", side.equals("home") ? homeSide : 3 - homeSide);
        return team;
    }

    private static JsonObject count(int win, int count) {
        JsonObject c = new JsonObject();
        c.addProperty("win", win);
        c.addProperty("count", count);
        c.addProperty("rate", count == 0 ? 0.0 : (double) win / count);
        return c;
    }

    /** A member: in a member group (1..3) with days left. */
    static boolean member(JsonObject user) {
        return user.get("group_id").getAsInt() > 0 && user.get("group_expire_days").getAsInt() > 0;
    }

    private static synchronized Set<String> paid(JsonObject user) {
        return paidReports.computeIfAbsent(user.get("uid").getAsString(), k -> new HashSet<>());
    }

    /**
     * A match's vote (data/detail.json's votes) with the users' votes counted in, and the caller's
     * own (is_like, 0 none); null when the match has no vote.
     */
    private JsonObject vote(String matchId, String uid) {
        JsonElement of = data().getAsJsonObject("votes").get(matchId);
        if (of == null) {
            return null;
        }
        JsonObject vote = of.getAsJsonObject().deepCopy();
        String[] sides = {"home", "away", "flat"};
        synchronized (votes) {
            for (int side : votes.getOrDefault(matchId, new HashMap<>()).values()) {
                vote.addProperty(sides[side - 1], vote.get(sides[side - 1]).getAsInt() + 1);
            }
            vote.addProperty("is_like", votes.getOrDefault(matchId, new HashMap<>()).getOrDefault(uid, 0));
        }
        return vote;
    }

    /** A match's news with absolute team logos. */
    private JsonObject report(String matchId) {
        JsonElement of = data().getAsJsonObject("reports").get(matchId);
        JsonObject report = of == null ? new JsonObject() : of.getAsJsonObject().deepCopy();
        for (String side : new String[]{"home", "away"}) {
            if (report.has(side) && report.getAsJsonObject(side).has("team")) {
                JsonObject team = report.getAsJsonObject(side).getAsJsonObject("team");
                team.addProperty("logo", abs(team.get("logo").getAsString()));
            }
        }
        return report;
    }

    /**
     * The records of a match's two teams, of one tournament or all ([tournamentId] null): history
     * holds their matches against each other, recent each team's matches, newest first.
     */
    private JsonObject records(JsonObject match, String tournamentId) {
        String home = match.getAsJsonObject("home").get("id").getAsString();
        String away = match.getAsJsonObject("away").get("id").getAsString();
        int gameId = match.get("game_id").getAsInt();
        JsonObject answer = new JsonObject();
        answer.add("history", list(home, away, gameId, tournamentId));
        JsonObject recent = new JsonObject();
        recent.add("home_team", list(home, null, gameId, tournamentId));
        recent.add("away_team", list(away, null, gameId, tournamentId));
        answer.add("recent", recent);
        return answer;
    }

    /** The played matches of [team] (against [other] only, when given), newest first. */
    private JsonObject list(String team, String other, int gameId, String tournamentId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("records")) {
            JsonObject rec = e.getAsJsonObject();
            String h = rec.get("home").getAsString(), a = rec.get("away").getAsString();
            boolean plays = h.equals(team) || a.equals(team);
            boolean against = other == null || h.equals(other) || a.equals(other);
            if (rec.get("game_id").getAsInt() != gameId || !plays || !against
                    || (tournamentId != null && !rec.get("tournament_id").getAsString().equals(tournamentId))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", rec.get("id").getAsString());
            row.addProperty("box", rec.get("box").getAsInt());
            row.addProperty("match_time", LocalDate.now().plusDays(rec.get("day").getAsInt()).atTime(18, 0)
                    .atZone(ZoneId.systemDefault()).toEpochSecond());
            JsonObject tour = tournament(rec.get("tournament_id").getAsString());
            JsonObject league = new JsonObject();
            league.addProperty("id", rec.get("tournament_id").getAsString());
            league.add("name", tour.get("title"));
            league.addProperty("logo", tour.has("logo") ? abs(tour.get("logo").getAsString()) : null);
            row.add("tournament", league);
            for (String side : new String[]{"home", "away"}) {
                JsonObject t = team(rec.get(side).getAsString());
                t.addProperty("score", rec.get(side + "_score").getAsInt());
                t.addProperty("now_num", rec.get(side + "_odds").getAsString());
                row.add(side, t);
            }
            rows.add(row);
        }
        rows.sort((x, y) -> Long.compare(y.get("match_time").getAsLong(), x.get("match_time").getAsLong()));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.add("team", team(team));
        answer.add("list", list);
        return answer;
    }
}
