/*
 * Answers the team and player requests by finding an item by id in the team data and copying
 * chosen fields into new replies, with most logos made absolute through the backend's base URL.
 * Pages are cut from sorted lists with subList clamped to the list size, so a page past the end
 * gives an empty list. Stats replies lay one stats_by entry over the item's own fields through
 * statsAsked. Follow state comes from UserEndpoints, to which register first hands a lookup that
 * turns a team or player id into a follow row. Match times are recomputed from each match's days
 * offset on every call.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in: the team and player endpoints (TeamService, PlayerService) over data/team.json —
 * a game's ranking by zone or year with its tabs, a team's header (with the caller's follow), info
 * (profile, honours, transfers), recent and future matches a page at a time, stats by rounds or by
 * tournament, honours pages; a player's profile, stats and filters. Teams and players are followed
 * through the user part's user/follow (UserEndpoints' login and follow list). Match days are
 * relative to today.
 */
public final class TeamEndpoints {

    static final int PAGE_SIZE = 20;
    static final int HONOR_PAGE_SIZE = 2;

    static void register(BackendStandIn backend) {
        JsonObject data = backend.data("team");
        UserEndpoints users = UserEndpoints.of(backend);
        // teams (kind 40) and players (kind 39) as My follows lists them
        users.followable(id -> {
            JsonObject team = find(data, "teams", id), player = find(data, "players", id);
            if (team == null && player == null) {
                return null;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("kind", team != null ? 40 : 39);
            row.addProperty("name", team != null ? team.get("name").getAsString() : player.get("display_name").getAsString());
            row.addProperty("logo", team != null ? team.get("logo").getAsString() : player.get("logo").getAsString());
            row.addProperty("game_id", (team != null ? team : player).get("game_id").getAsInt());
            return row;
        });

        backend.on("team/zone_tab", r -> {
            JsonObject zones = data.getAsJsonObject("zones").getAsJsonObject(String.valueOf(r.intParam("game_id", 0)));
            return zones == null ? new JsonObject() : zones;
        });

        backend.on("team/list", r -> {
            int game = r.intParam("game_id", 0), zone = r.intParam("zone_id", 0), type = r.intParam("type", 1);
            String year = String.valueOf(r.intParam("year_id", 0));
            int page = Math.max(1, r.intParam("page", 1));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("teams")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("game_id").getAsInt() != game) continue;
                if (type == 2 ? t.getAsJsonObject("year_ranks").has(year) : (zone == 0 || t.get("zone_id").getAsInt() == zone)) {
                    JsonObject row = team(backend, t);
                    row.addProperty("rank", type == 2 ? t.getAsJsonObject("year_ranks").get(year).getAsInt() : t.get("rank").getAsInt());
                    found.add(row);
                }
            }
            found.sort(Comparator.comparingInt(t -> t.get("rank").getAsInt()));
            return list(found.subList(Math.min(found.size(), (page - 1) * PAGE_SIZE), Math.min(found.size(), page * PAGE_SIZE)));
        });

        backend.on("team/home", r -> {
            JsonObject t = find(data, "teams", r.param("team_id", ""));
            if (t == null) return BackendStandIn.Envelope.fail(404, "no such team");
            JsonObject home = team(backend, t);
            home.addProperty("is_follow", users.follows(r, t.get("id").getAsString()) ? 1 : 0);
            JsonObject tabInfo = new JsonObject();
            JsonArray tabs = new JsonArray();
            for (JsonElement id : t.getAsJsonArray("tabs")) {
                JsonObject tab = new JsonObject();
                tab.addProperty("tab_id", id.getAsInt());
                tabs.add(tab);
            }
            tabInfo.add("tabs", tabs);
            tabInfo.addProperty("selected_id", t.getAsJsonArray("tabs").get(0).getAsInt());
            home.add("tab_info", tabInfo);
            return home;
        });

        backend.on("team/info", r -> {
            String id = r.param("team_id", "");
            JsonObject t = find(data, "teams", id);
            if (t == null) return BackendStandIn.Envelope.fail(404, "no such team");
            JsonObject info = new JsonObject();
            for (String key : new String[]{"full_name", "country", "age_avg", "price"}) {
                info.add(key, t.get(key));
            }
            JsonArray honors = new JsonArray(), in = new JsonArray(), out = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("honors")) {
                if (e.getAsJsonObject().get("team_id").getAsString().equals(id)) honors.add(e);
            }
            for (JsonElement e : data.getAsJsonArray("transfers")) {
                JsonObject move = e.getAsJsonObject();
                if (move.get("team_id").getAsString().equals(id)) {
                    (move.get("direction").getAsString().equals("in") ? in : out).add(move);
                }
            }
            JsonObject transfers = new JsonObject();
            transfers.add("transfer_in_list", in);
            transfers.add("transfer_out_list", out);
            info.add("team_honors", honors);
            info.add("player_transfers", transfers);
            return info;
        });

        // type 1: played (newest first), type 2: to come (soonest first)
        backend.on("team/match", r -> {
            String id = r.param("team_id", "");
            boolean future = r.intParam("type", 1) == 2;
            int page = Math.max(1, r.intParam("page", 1));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("matches")) {
                JsonObject m = e.getAsJsonObject();
                boolean mine = m.getAsJsonObject("home_team").get("id").getAsString().equals(id)
                        || m.getAsJsonObject("away_team").get("id").getAsString().equals(id);
                if (mine && (m.get("days").getAsInt() > 0) == future) {
                    JsonObject match = match(backend, m);
                    match.addProperty("follow", MatchEndpoints.followed(MatchEndpoints.uid(backend, r)).contains(m.get("match_id").getAsString()) ? 1 : 0);
                    found.add(match);
                }
            }
            Comparator<JsonObject> byTime = Comparator.comparingLong(m -> m.get("match_time").getAsLong());
            found.sort(future ? byTime : byTime.reversed());
            return list(found.subList(Math.min(found.size(), (page - 1) * PAGE_SIZE), Math.min(found.size(), page * PAGE_SIZE)));
        });

        backend.on("team/filter", r -> {
            JsonObject t = find(data, "teams", r.param("team_id", ""));
            return list(t == null ? new JsonArray() : t.getAsJsonArray("filters"));
        });

        // filter_type 2: the last match_count rounds; 1: one tournament, empty unless the team played it
        backend.on("team/data", r -> {
            JsonObject t = find(data, "teams", r.param("team_id", ""));
            if (t == null) return BackendStandIn.Envelope.fail(404, "no such team");
            boolean played = r.intParam("filter_type", 2) != 1 || has(t.getAsJsonArray("filters"), r.param("tournament_id", ""));
            JsonObject asked = statsAsked(t, r);
            JsonObject stats = new JsonObject();
            stats.add("stats", played ? asked.get("stats") : new JsonArray());
            stats.add("radar_stats", played && asked.has("radar_stats") ? asked.get("radar_stats") : new JsonArray());
            stats.add("avg_stats", t.get("avg_stats"));
            stats.add("heros", played && asked.has("heros") ? asked.get("heros") : new JsonArray());
            stats.add("maps", played && asked.has("maps") ? asked.get("maps") : new JsonArray());
            return stats;
        });

        backend.on("team/honors", r -> {
            String id = r.param("team_id", "");
            int page = Math.max(1, r.intParam("page", 1));
            double[] counts = new double[3];
            List<JsonElement> mine = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("honors")) {
                JsonObject h = e.getAsJsonObject();
                if (h.get("team_id").getAsString().equals(id)) {
                    mine.add(h);
                    int position = h.get("position").getAsInt();
                    if (position >= 1 && position <= 3) counts[position - 1]++;
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("honors_count", counts);
            answer.put("honors", mine.subList(Math.min(mine.size(), (page - 1) * HONOR_PAGE_SIZE), Math.min(mine.size(), page * HONOR_PAGE_SIZE)));
            return answer;
        });

        backend.on("player/home", r -> {
            JsonObject p = find(data, "players", r.param("player_id", ""));
            if (p == null) return BackendStandIn.Envelope.fail(404, "no such player");
            JsonObject home = new JsonObject();
            for (String key : new String[]{"id", "display_name", "position", "country"}) {
                home.add(key, p.get(key));
            }
            home.addProperty("logo", abs(backend, p.get("logo").getAsString()));
            JsonObject t = find(data, "teams", p.get("team_id").getAsString());
            JsonObject team = new JsonObject();
            team.addProperty("id", t == null ? "" : t.get("id").getAsString());
            team.addProperty("name", t == null ? "" : t.get("name").getAsString());
            team.addProperty("logo", t == null ? "" : abs(backend, t.get("logo").getAsString()));
            home.add("team", team);
            home.addProperty("is_follow", users.follows(r, p.get("id").getAsString()) ? 1 : 0);
            return home;
        });

        backend.on("player/filter", r -> {
            JsonObject p = find(data, "players", r.param("player_id", ""));
            return list(p == null ? new JsonArray() : p.getAsJsonArray("filters"));
        });

        backend.on("player/data", r -> {
            JsonObject p = find(data, "players", r.param("player_id", ""));
            if (p == null) return BackendStandIn.Envelope.fail(404, "no such player");
            boolean tournament = r.intParam("filter_type", 2) == 1;
            String tid = r.param("tournament_id", "");
            boolean played = !tournament || has(p.getAsJsonArray("filters"), tid);
            // the tournament's records (the app sends no count then), or the latest match_count
            int count = r.intParam("match_count", 10);
            List<JsonObject> latest = new ArrayList<>();
            for (JsonElement e : p.getAsJsonArray("match_record")) latest.add(e.getAsJsonObject());
            latest.sort(Comparator.comparingInt((JsonObject m) -> m.get("days").getAsInt()).reversed());
            JsonArray records = new JsonArray();
            for (JsonObject m : latest) {
                if (tournament ? m.getAsJsonObject("tournament").get("id").getAsString().equals(tid) : records.size() < count) {
                    records.add(match(backend, m));
                }
            }
            JsonObject asked = statsAsked(p, r);
            JsonObject stats = new JsonObject();
            stats.add("basic_stats", played ? asked.get("basic_stats") : new JsonArray());
            stats.add("heros", played && asked.has("heros") ? asked.get("heros") : new JsonArray());
            stats.add("weapons", played && asked.has("weapons") ? asked.get("weapons") : new JsonArray());
            stats.add("match_record", records);
            return stats;
        });
    }

    /**
     * A team's or player's stats for the filter asked. Its own stats are those of its last 10
     * rounds; "stats_by" holds others by round count or tournament id. By rounds, the entry with
     * the most rounds up to match_count is taken; fields an entry leaves out are the own ones.
     */
    private static JsonObject statsAsked(JsonObject item, BackendStandIn.Request r) {
        JsonObject by = item.has("stats_by") ? item.getAsJsonObject("stats_by") : new JsonObject();
        String key = r.param("tournament_id", "");
        if (r.intParam("filter_type", 2) != 1) {
            int count = r.intParam("match_count", 10), most = 0;
            for (String rounds : by.keySet()) {
                if (rounds.matches("\\d+") && Integer.parseInt(rounds) <= count) most = Math.max(most, Integer.parseInt(rounds));
            }
            key = String.valueOf(most);
        }
        JsonObject stats = item.deepCopy();
        if (by.has(key)) {
            for (Map.Entry<String, JsonElement> e : by.getAsJsonObject(key).entrySet()) stats.add(e.getKey(), e.getValue());
        }
        return stats;
    }

    private static boolean has(JsonArray filters, String id) {
        for (JsonElement f : filters) {
            if (f.getAsJsonObject().get("filter_id").getAsString().equals(id)) return true;
        }
        return false;
    }

    private static Map<String, Object> list(Object list) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", list);
        return answer;
    }

    private static JsonObject find(JsonObject data, String kind, String id) {
        for (JsonElement e : data.getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String abs(BackendStandIn backend, String url) {
        return url.isEmpty() || url.startsWith("http") ? url : backend.baseUrl() + url;
    }

    /** A team as the app reads it (TeamInfoResponse). */
    private static JsonObject team(BackendStandIn backend, JsonObject t) {
        JsonObject team = new JsonObject();
        for (String key : new String[]{"id", "name", "rank", "world_rank", "score", "region_name", "create_date"}) {
            team.add(key, t.get(key));
        }
        team.addProperty("display_name", t.get("name").getAsString());
        team.addProperty("region_rank", t.get("rank").getAsInt());
        team.addProperty("logo", abs(backend, t.get("logo").getAsString()));
        return team;
    }

    /** A match with match_time (seconds) placed relative to today and absolute team logos. */
    private static JsonObject match(BackendStandIn backend, JsonObject m) {
        JsonObject match = m.deepCopy();
        match.remove("days");
        match.addProperty("match_time", LocalDate.now().plusDays(m.get("days").getAsInt()).atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond());
        for (String side : new String[]{"home_team", "away_team"}) {
            JsonObject team = match.getAsJsonObject(side);
            team.addProperty("logo", abs(backend, team.get("logo").getAsString()));
        }
        return match;
    }
}
