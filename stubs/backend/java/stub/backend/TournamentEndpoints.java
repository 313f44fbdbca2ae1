package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in: the data tab's endpoints (TournamentService) — tournament lists by game,
 * category, keyword and page with the hot ones, a tournament's header and tabs, its matches paged
 * by time, its teams, its data tables by kind and player position. Tournaments are followed
 * through the user part's user/follow (UserEndpoints: its login and follow list, so a followed
 * tournament shows in My follows); matches through the match part's match/follow.
 */
public final class TournamentEndpoints {

    public static final int PAGE_SIZE = 5;
    static final int MATCH_PAGE_SIZE = 4;

    static void register(BackendStandIn backend) {
        JsonObject data = backend.data("tournament");
        UserEndpoints users = UserEndpoints.of(backend);
        // a tournament as My follows lists it (kind 12)
        users.followable(id -> {
            JsonObject t = tournament(data, id);
            if (t == null) {
                return null;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("kind", 12);
            row.addProperty("name", t.get("title").getAsString());
            row.addProperty("logo", t.get("logo").getAsString());
            row.addProperty("game_id", t.get("game_id").getAsInt());
            return row;
        });

        backend.on("tournament/list", r -> {
            int game = r.intParam("game_id", 0), tab = r.intParam("tab_id", 0), page = Math.max(1, r.intParam("page", 1));
            String key = r.param("search_key", "").toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("tournaments")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("game_id").getAsInt() == game && (tab == 0 || t.get("category_id").getAsInt() == tab)
                        && t.get("title").getAsString().toLowerCase().contains(key)) {
                    found.add(t);
                }
            }
            List<Object> list = new ArrayList<>(), hot = new ArrayList<>();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
                list.add(info(backend, found.get(i), r));
            }
            if (page == 1) {
                for (JsonObject t : found) {
                    if (t.get("is_hot").getAsInt() == 1) {
                        hot.add(info(backend, t, r));
                    }
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("list", list);
            answer.put("hot", hot);
            return answer;
        });

        backend.on("tournament/category", r -> {
            JsonElement cats = data.getAsJsonObject("categories").get(String.valueOf(r.intParam("game_id", 0)));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("list", cats == null ? new JsonArray() : cats);
            return answer;
        });

        backend.on("tournament/nav", r -> {
            JsonObject t = tournament(data, r.param("id", ""));
            if (t == null) {
                return BackendStandIn.Envelope.fail(404, "no such tournament");
            }
            JsonArray tabs = new JsonArray();
            for (JsonElement id : t.getAsJsonArray("tabs")) {
                JsonObject tab = new JsonObject();
                tab.addProperty("id", id.getAsInt());
                tab.addProperty("name", data.getAsJsonObject("tab_names").get(id.getAsString()).getAsString());
                if (id.getAsInt() == 1) {
                    tab.addProperty("content", t.get("info").getAsString());
                }
                tabs.add(tab);
            }
            JsonObject wrap = new JsonObject();
            wrap.addProperty("selected_id", 1);
            wrap.addProperty("selected_position", 0);
            wrap.add("tabs", tabs);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("tournament_nav", info(backend, t, r));
            answer.put("tournament_tabs", wrap);
            return answer;
        });

        backend.on("tournament/match", r -> {
            String id = r.param("id", "");
            long time = Long.parseLong(r.param("match_time", "0"));
            int action = r.intParam("action_type", 0);
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("matches")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("tournament_id").getAsString().equals(id)) {
                    all.add(m);
                }
            }
            all.sort(Comparator.comparingLong(m -> m.get("start_time").getAsLong()));
            // The app shows a page's days oldest first, puts a page pulled down for (action 1,
            // before up_time) above the list and one pulled up for (action 2, after down_time)
            // below it. The first page (action 0) holds the latest matches, so the list grows
            // upwards, newest page first. A page holds whole days: no day shows under two headers.
            List<JsonObject> page = new ArrayList<>();
            if (action == 2) {
                for (JsonObject m : all) {
                    if (m.get("start_time").getAsLong() > time
                            && (page.size() < MATCH_PAGE_SIZE || sameDay(m, page.get(page.size() - 1)))) page.add(m);
                }
            } else {
                List<JsonObject> before = new ArrayList<>();
                for (JsonObject m : all) {
                    if (action == 0 || m.get("start_time").getAsLong() < time) before.add(m);
                }
                int from = Math.max(0, before.size() - MATCH_PAGE_SIZE);
                while (from > 0 && sameDay(before.get(from - 1), before.get(from))) from--;
                page.addAll(before.subList(from, before.size()));
            }
            // up_time: the page's first match while earlier ones are left (pages above only);
            // down_time: its last while later ones are left (pages below only)
            long up = action != 2 && !page.isEmpty() && all.indexOf(page.get(0)) > 0 ? page.get(0).get("start_time").getAsLong() : 0;
            long down = action == 2 && !page.isEmpty() && all.indexOf(page.get(page.size() - 1)) < all.size() - 1
                    ? page.get(page.size() - 1).get("start_time").getAsLong() : 0;
            List<Object> list = new ArrayList<>();
            for (JsonObject m : page) {
                JsonObject copy = m.deepCopy();
                copy.addProperty("is_follow", MatchEndpoints.followed(MatchEndpoints.uid(backend, r)).contains(m.get("id").getAsString()) ? 1 : 0);
                list.add(copy);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("list", list);
            answer.put("up_time", up);
            answer.put("down_time", down);
            return answer;
        });

        backend.on("tournament/team", r -> {
            JsonElement teams = data.getAsJsonObject("teams").get(r.param("id", ""));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("list", teams == null ? new JsonArray() : teams);
            return answer;
        });

        backend.on("tournament/boards", r -> {
            JsonObject boards = data.getAsJsonObject("boards").getAsJsonObject(r.param("id", ""));
            JsonElement rows = boards == null ? null : boards.get(String.valueOf(r.intParam("type", 0)));
            int position = r.intParam("position_id", 0);
            JsonArray list = new JsonArray();
            if (rows != null) {
                for (JsonElement e : rows.getAsJsonArray()) {
                    if (position == 0 || e.getAsJsonObject().get("position").getAsInt() == position) {
                        list.add(e);
                    }
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("list", list);
            return answer;
        });
    }

    /** Whether two matches start on the same day, as the app groups them (the device's time zone). */
    private static boolean sameDay(JsonObject a, JsonObject b) {
        return day(a).equals(day(b));
    }

    private static java.time.LocalDate day(JsonObject m) {
        return java.time.Instant.ofEpochSecond(m.get("start_time").getAsLong()).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
    }

    private static JsonObject tournament(JsonObject data, String id) {
        for (JsonElement e : data.getAsJsonArray("tournaments")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A tournament as the app reads it (TournamentInfoResponse), with absolute image URLs and the caller's follow. */
    private static JsonObject info(BackendStandIn backend, JsonObject t, BackendStandIn.Request r) {
        JsonObject info = t.deepCopy();
        info.remove("tabs");
        info.remove("info");
        for (String image : new String[]{"logo", "thumb"}) {
            String url = info.get(image).getAsString();
            if (!url.isEmpty() && !url.startsWith("http")) {
                info.addProperty(image, backend.baseUrl() + url);
            }
        }
        info.addProperty("is_follow", UserEndpoints.of(backend).follows(r, t.get("id").getAsString()) ? 1 : 0);
        return info;
    }
}
