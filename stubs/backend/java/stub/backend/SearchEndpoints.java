package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in: the search screen's endpoint (SearchService). It searches the other parts'
 * data — the tournaments of data/tournament.json, the teams taking part in them with their players,
 * and the teams and players of data/team.json when that file has them — by keyword (in the name,
 * ignoring case), game (0: every game), kind (type 0: all kinds, 12 tournaments, 40 teams, 39
 * players) and page. An empty keyword finds nothing.
 */
public final class SearchEndpoints {

    public static final int PAGE_SIZE = 5;
    static final int TYPE_ALL = 0, TYPE_TOURNAMENT = 12, TYPE_PLAYER = 39, TYPE_TEAM = 40;

    static void register(BackendStandIn backend) {
        backend.on("search/search", r -> {
            String key = r.param("search_key", "").trim().toLowerCase();
            int type = r.intParam("type", TYPE_ALL), game = r.intParam("game_id", 0);
            int page = Math.max(1, r.intParam("page", 1));
            List<JsonObject> tournaments = new ArrayList<>(), teams = new ArrayList<>(), players = new ArrayList<>();
            if (!key.isEmpty()) {
                collect(backend, tournaments, teams, players);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("matchResult", type == TYPE_ALL || type == TYPE_TOURNAMENT ? page(tournaments, key, game, page) : new ArrayList<>());
            answer.put("teamResult", type == TYPE_ALL || type == TYPE_TEAM ? page(teams, key, game, page) : new ArrayList<>());
            answer.put("playerResult", type == TYPE_ALL || type == TYPE_PLAYER ? page(players, key, game, page) : new ArrayList<>());
            return answer;
        });
    }

    /** Every searchable tournament, team and player, as the app reads them (SearchResultResponse). */
    private static void collect(BackendStandIn backend, List<JsonObject> tournaments, List<JsonObject> teams, List<JsonObject> players) {
        JsonObject tour = backend.data("tournament");
        Map<String, Integer> gameOf = new LinkedHashMap<>();
        if (tour.has("tournaments")) {
            for (JsonElement e : tour.getAsJsonArray("tournaments")) {
                JsonObject t = e.getAsJsonObject();
                gameOf.put(t.get("id").getAsString(), t.get("game_id").getAsInt());
                tournaments.add(hit(backend, t.get("id").getAsString(), t.get("game_id").getAsInt(), t.get("title").getAsString(), t.get("logo"), null));
            }
        }
        List<String> teamIds = new ArrayList<>();
        if (tour.has("teams")) {
            for (Map.Entry<String, JsonElement> entry : tour.getAsJsonObject("teams").entrySet()) {
                int game = gameOf.getOrDefault(entry.getKey(), 0);
                for (JsonElement e : entry.getValue().getAsJsonArray()) {
                    addTeam(backend, e.getAsJsonObject(), game, teamIds, teams, players);
                }
            }
        }
        JsonObject team = backend.data("team");
        if (team.has("teams") && team.get("teams").isJsonArray()) {
            for (JsonElement e : team.getAsJsonArray("teams")) {
                JsonObject t = e.getAsJsonObject();
                addTeam(backend, t, t.has("game_id") ? t.get("game_id").getAsInt() : 0, teamIds, teams, players);
            }
        }
    }

    /** A team once (by id) and its players, each player carrying the team. */
    private static void addTeam(BackendStandIn backend, JsonObject t, int game, List<String> teamIds, List<JsonObject> teams, List<JsonObject> players) {
        String id = t.get("id").getAsString();
        // the tournaments' teams and data/team.json's may be the same team under two ids
        String sameName = game + ":" + t.get("name").getAsString();
        if (teamIds.contains(id) || teamIds.contains(sameName)) {
            return;
        }
        teamIds.add(id);
        teamIds.add(sameName);
        JsonObject team = hit(backend, id, game, t.get("name").getAsString(), t.get("logo"), null);
        teams.add(team);
        if (t.has("players") && t.get("players").isJsonArray()) {
            JsonArray list = t.getAsJsonArray("players");
            for (int i = 0; i < list.size(); i++) {
                // data/team.json names its players by id, in its "players" list
                JsonObject p = list.get(i).isJsonObject() ? list.get(i).getAsJsonObject() : player(backend, list.get(i).getAsString());
                if (p == null) {
                    continue;
                }
                String pid = p.has("id") ? p.get("id").getAsString() : id + "-" + (i + 1);
                JsonObject teamRef = new JsonObject();
                teamRef.addProperty("id", id);
                teamRef.add("logo", team.get("logo"));
                teamRef.addProperty("name", team.get("displayName").getAsString());
                players.add(hit(backend, pid, game, (p.has("name") ? p.get("name") : p.get("display_name")).getAsString(), p.get("logo"), teamRef));
            }
        }
    }

    private static JsonObject player(BackendStandIn backend, String id) {
        for (JsonElement e : backend.data("team").getAsJsonArray("players")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject hit(BackendStandIn backend, String id, int game, String name, JsonElement logo, JsonObject team) {
        JsonObject hit = new JsonObject();
        hit.addProperty("id", id);
        hit.addProperty("gameId", game);
        hit.addProperty("displayName", name);
        String url = logo == null || logo.isJsonNull() ? "" : logo.getAsString();
        hit.addProperty("logo", url.isEmpty() || url.startsWith("http") ? url : backend.baseUrl() + url);
        if (team != null) {
            hit.add("team", team);
        }
        return hit;
    }

    /** The hits whose name holds the key, of the game (0: any), on the page. */
    private static List<JsonObject> page(List<JsonObject> all, String key, int game, int page) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject hit : all) {
            if ((game == 0 || hit.get("gameId").getAsInt() == game)
                    && hit.get("displayName").getAsString().toLowerCase().contains(key)) {
                found.add(hit);
            }
        }
        int from = Math.min(found.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(found.subList(from, Math.min(found.size(), page * PAGE_SIZE)));
    }
}
