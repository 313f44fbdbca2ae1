package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Backend stand-in: the match endpoints (MatchService) — a game's match list of a day by status
 * tab, the banner slides of a game, and following a match, which needs a logged-in user (a session of
 * UserEndpoints, by the token header) and is kept per user. Matches in data/match.json are placed on days relative to today.
 */
public final class MatchEndpoints {

    /** The answer code of "not logged in": the app opens its login route on it. */
    static final int NOT_LOGGED_IN = 201000;

    /** Followed match ids per user id. */
    static final Map<String, Set<String>> follows = new HashMap<>();

    /** The match ids a user (by user id) follows. */
    public static Set<String> followed(String uid) {
        return new LinkedHashSet<>(follows.getOrDefault(uid, new HashSet<>()));
    }

    static void register(BackendStandIn backend) {
        backend.on("match/list", r -> {
            int gameId = r.intParam("game_id", 1);
            int status = r.intParam("status", 0);
            long timestamp = Long.parseLong(r.param("timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
            LocalDate day = Instant.ofEpochSecond(timestamp).atZone(ZoneId.systemDefault()).toLocalDate();
            Set<String> followed = follows.getOrDefault(uid(backend, r), new HashSet<>());
            JsonArray matches = new JsonArray();
            Set<String> tourIds = new LinkedHashSet<>();
            for (JsonElement e : backend.data("match").getAsJsonArray("matches")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("game_id").getAsInt() != gameId) {
                    continue;
                }
                LocalDate matchDay = LocalDate.now().plusDays(m.get("day").getAsInt());
                int statusId = m.get("status_id").getAsInt();
                boolean isFollowed = followed.contains(m.get("id").getAsString());
                boolean wanted;
                switch (status) {
                    case 2: wanted = matchDay.equals(day) && statusId == 1; break;            // schedule
                    case 3: wanted = matchDay.equals(day) && statusId == 3; break;            // results
                    case 4: wanted = isFollowed; break;                                       // followed
                    case 5: wanted = isFollowed && matchDay.equals(day); break;               // followed, of a day
                    default: wanted = Math.abs(matchDay.toEpochDay() - day.toEpochDay()) <= 1; // all: the day before, the day and the next
                }
                if (!wanted) {
                    continue;
                }
                matches.add(answer(backend, m, matchDay, isFollowed));
                tourIds.add(m.get("tournament_id").getAsString());
            }
            JsonArray tournaments = new JsonArray();
            for (JsonElement t : backend.data("match").getAsJsonArray("tournaments")) {
                if (tourIds.contains(t.getAsJsonObject().get("id").getAsString())) {
                    JsonObject tour = t.getAsJsonObject().deepCopy();
                    tour.addProperty("logo", backend.baseUrl() + tour.get("logo").getAsString());
                    tournaments.add(tour);
                }
            }
            JsonObject list = new JsonObject();
            list.add("matches", matches);
            list.add("tournaments", tournaments);
            return list;
        });
        backend.on("match/slider", r -> {
            JsonObject slider = backend.data("match").getAsJsonObject("slider");
            JsonArray slides = new JsonArray();
            JsonElement ofGame = slider.get(r.param("game_id", "1"));
            if (ofGame != null) {
                for (JsonElement s : ofGame.getAsJsonArray()) {
                    JsonObject slide = s.getAsJsonObject().deepCopy();
                    slide.addProperty("img", backend.baseUrl() + slide.get("img").getAsString());
                    slides.add(slide);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("slider", slides);
            return answer;
        });
        backend.on("match/follow", r -> {
            String uid = uid(backend, r);
            if (uid == null) {
                return BackendStandIn.Envelope.fail(NOT_LOGGED_IN, "not logged in");
            }
            String matchId = r.param("match_id", "");
            JsonObject match = null;
            for (JsonElement e : backend.data("match").getAsJsonArray("matches")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(matchId)) {
                    match = e.getAsJsonObject();
                }
            }
            if (match == null) {
                return BackendStandIn.Envelope.fail(404, "no such match");
            }
            Set<String> followed = follows.computeIfAbsent(uid, k -> new LinkedHashSet<>());
            if (!followed.remove(matchId)) {
                followed.add(matchId);
            }
            int gameId = match.get("game_id").getAsInt();
            int count = 0;
            for (JsonElement e : backend.data("match").getAsJsonArray("matches")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("game_id").getAsInt() == gameId && followed.contains(m.get("id").getAsString())) {
                    count++;
                }
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("follow_count", count);
            return answer;
        });
    }

    /** The id of the logged-in user making the call (UserEndpoints' sessions), or null. */
    static String uid(BackendStandIn backend, BackendStandIn.Request r) {
        JsonObject user = UserEndpoints.caller(backend, r);
        return user == null ? null : user.get("uid").getAsString();
    }

    /** A match as the app reads it: start_time in seconds, absolute logo URLs, the user's follow. */
    private static JsonObject answer(BackendStandIn backend, JsonObject m, LocalDate day, boolean followed) {
        JsonObject match = m.deepCopy();
        match.remove("day");
        match.remove("time");
        long start = day.atTime(LocalTime.parse(m.get("time").getAsString())).atZone(ZoneId.systemDefault()).toEpochSecond();
        match.addProperty("start_time", start);
        match.addProperty("is_follow", followed ? 1 : 0);
        for (String side : new String[]{"home", "away"}) {
            JsonObject team = match.getAsJsonObject(side);
            team.addProperty("logo", backend.baseUrl() + team.get("logo").getAsString());
        }
        return match;
    }
}
