package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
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
    /** The paging cursors (up_time, down_time) last given per tournament. */
    static final Map<String, long[]> cursors = new HashMap<>();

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
            // The first page (action 0) holds the latest matches; action 1 asks for those after
            // up_time (pull to refresh, put above), action 2 for those before down_time (load
            // more, put below). A page holds one whole day, so the list reads newest day first.
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject m : all) {
                long start = m.get("start_time").getAsLong();
                if (action == 0 || action == 1 && start > time || action == 2 && start < time) page.add(m);
            }
            LocalDate day = page.isEmpty() ? null : day(page.get(action == 1 ? 0 : page.size() - 1));
            page.removeIf(m -> !day(m).equals(day));
            // The app takes both cursors from every answer: the one a page doesn't move is given
            // as last given. up_time: the newest match shown; down_time: the oldest shown while
            // earlier ones are left, else 0 (no older page).
            long[] cursor = action == 0 ? new long[2] : cursors.getOrDefault(id, new long[2]);
            cursors.put(id, cursor);
            if (action != 2) cursor[0] = page.isEmpty() ? time : page.get(page.size() - 1).get("start_time").getAsLong();
            if (action != 1) cursor[1] = !page.isEmpty() && all.indexOf(page.get(0)) > 0 ? page.get(0).get("start_time").getAsLong() : 0;
            List<Object> list = new ArrayList<>();
            for (JsonObject m : page) {
                JsonObject copy = m.deepCopy();
                copy.addProperty("is_follow", MatchEndpoints.followed(MatchEndpoints.uid(backend, r)).contains(m.get("id").getAsString()) ? 1 : 0);
                list.add(copy);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("list", list);
            answer.put("up_time", cursor[0]);
            answer.put("down_time", cursor[1]);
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

    /** The day a match starts on, as the app groups them (the device's time zone). */
    private static LocalDate day(JsonObject m) {
        return Instant.ofEpochSecond(m.get("start_time").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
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
