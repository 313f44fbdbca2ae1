package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cyralix.api.app_common.AppCommonOuterClass.AppCommon;
import cyralix.api.app_common.AppCommonOuterClass.LiveTeamInfo;
import cyralix.api.app_common.AppCommonOuterClass.MatchPopup;
import cyralix.api.base.Base.Response;
import cyralix.api.match.MatchOuterClass.Match;
import cyralix.api.match.MatchOuterClass.TeamInfo;
import proto.mqtt.match.odds.MatchOddsMessage;
import proto.mqtt.match.odds.OddsHeader;
import proto.mqtt.match.odds.OddsPlatform;
import proto.mqtt.match.odds.OddsPlay;
import proto.mqtt.match.odds.OddsSide;

/**
 * Backend stand-in: the backend's live push. When a match of data/match.json changes (a score, its
 * status, an in-game event), the change is kept in the data (so the REST answers show it too) and
 * published over MQTT on the topics the app subscribes to, in the app's protobuf formats: a
 * Response envelope (type 104 a match of the list, 107 an app-wide message, 109 a match's odds, 106 and
 * 111-113 a match's chat items) around the message. Chat messages and gifts users send are published too.
 */
public final class MqttPublisher implements AutoCloseable {

    /** Response types, as the app's MatchPageType. */
    static final int MATCH_LIST = 104;
    static final int JISU_COMMON = 107;
    static final int MATCH_DETAIL_ODDS = 109;

    /** The app-wide topic (event pop-ups). */
    public static final String COMMON_TOPIC = "app_common_jisu";

    private final BackendStandIn backend;
    private final MqttClient client;

    public MqttPublisher(BackendStandIn backend, String brokerUrl) throws MqttException {
        this.backend = backend;
        this.client = new MqttClient(brokerUrl, "backend-stand-in", new MemoryPersistence());
        client.connect();
        PER_BACKEND.put(backend, this);
    }

    /** The connected publisher of each backend, for what its endpoints publish (chat messages and gifts users send). */
    private static final Map<BackendStandIn, MqttPublisher> PER_BACKEND = new ConcurrentHashMap<>();

    /** Response types of a match's chat items, as the app's MatchPageType: a message, a gift sent, a welcome, a news line. */
    public static final int MATCH_CHAT = 106;
    public static final int MATCH_CHAT_GIFT = 111;
    public static final int MATCH_CHAT_WELCOME = 112;
    public static final int MATCH_CHAT_JISU_NEWS = 113;

    /** The topic of a match's chat items (its detail subscribes it once the chat is shown). */
    public static String chatTopic(String matchId) {
        return "match_chat_jisu/" + matchId;
    }

    /** A chat item a user added (a message, a gift): published on the match's chat topic when a publisher is connected. */
    static void userChat(BackendStandIn backend, String matchId, int type, JsonObject item) throws MqttException {
        MqttPublisher publisher = PER_BACKEND.get(backend);
        if (publisher != null) {
            publisher.publish(chatTopic(matchId), type, ByteString.copyFromUtf8(item.toString()));
        }
    }

    /**
     * A chat item the backend adds to a match's chat, published as its JSON on the match's chat topic:
     * a message (MATCH_CHAT, as data/detail.json's chat rows: uid, name, level, group_id, content; also
     * kept in the match's messages), a welcome (name, group_id) or a news line (name its title, content).
     */
    public void chat(String matchId, int type, JsonObject item) throws MqttException {
        match(matchId);
        if (type == MATCH_CHAT) {
            JsonObject chat = backend.data("detail").getAsJsonObject("chat");
            if (!chat.has(matchId)) {
                JsonObject ofMatch = new JsonObject();
                ofMatch.add("hot", new JsonArray());
                ofMatch.add("list", new JsonArray());
                chat.add(matchId, ofMatch);
            }
            chat.getAsJsonObject(matchId).getAsJsonArray("list").add(item.deepCopy());
        }
        publish(chatTopic(matchId), type, ByteString.copyFromUtf8(item.toString()));
    }

    /** The match list topic of a game in one of the app's languages ("zh", "en"). */
    public static String matchTopic(String language, int gameId) {
        return "match_jisu_" + language + "/" + gameId;
    }

    /** A new score and status (1 not started, 2 live, 3 ended) of a match, on its game's list topics. */
    public void changeScore(String matchId, int homeScore, int awayScore, int statusId) throws MqttException {
        JsonObject m = match(matchId);
        m.getAsJsonObject("home").addProperty("score", homeScore);
        m.getAsJsonObject("away").addProperty("score", awayScore);
        m.addProperty("status_id", statusId);
        Match live = Match.newBuilder()
                .setMatchId(matchId)
                .setGameId(m.get("game_id").getAsInt())
                .setHome(team(m.getAsJsonObject("home")))
                .setAway(team(m.getAsJsonObject("away")))
                .setBoxNum(intOf(m, "box_num"))
                .setStatusId(statusId)
                .setMapName(m.has("map_name") ? m.get("map_name").getAsString() : "")
                .build();
        for (String language : new String[]{"zh", "en"}) {
            publish(matchTopic(language, live.getGameId()), MATCH_LIST, live.toByteString());
        }
    }

    /** The odds topic of a match's detail (its numer_topic in DetailEndpoints' answer). */
    public static String oddsTopic(String matchId) {
        return "match_numer_detail/" + matchId;
    }

    /**
     * New odds of a company (platform) in a play of a match's box (data/detail.json): the current
     * numbers of both sides, on the match's odds topic.
     */
    public void changeOdds(String matchId, int boxNum, int playId, int platId, String aNum, String bNum) throws MqttException {
        for (JsonElement o : backend.data("detail").getAsJsonArray("odds")) {
            JsonObject odds = o.getAsJsonObject();
            if (!odds.get("match_id").getAsString().equals(matchId) || odds.get("box_num").getAsInt() != boxNum) {
                continue;
            }
            for (JsonElement p : odds.getAsJsonArray("plays")) {
                JsonObject play = p.getAsJsonObject();
                for (JsonElement q : play.getAsJsonArray("platforms")) {
                    JsonObject plat = q.getAsJsonObject();
                    if (play.get("id").getAsInt() != playId || plat.get("id").getAsInt() != platId) {
                        continue;
                    }
                    plat.getAsJsonObject("a").addProperty("now_num", aNum);
                    plat.getAsJsonObject("b").addProperty("now_num", bNum);
                    JsonObject header = play.getAsJsonObject("header");
                    OddsPlay changed = OddsPlay.newBuilder().setId(playId).setName(play.get("name").getAsString())
                            .setHasHandicap(intOf(play, "has_handicap"))
                            .setHeader(OddsHeader.newBuilder().setA(header.get("a").getAsString()).setB(header.get("b").getAsString()))
                            .addPlatforms(OddsPlatform.newBuilder().setId(platId).setName(plat.get("name").getAsString())
                                    .setStatus(intOf(plat, "status")).setA(side(plat.getAsJsonObject("a"))).setB(side(plat.getAsJsonObject("b"))))
                            .build();
                    MatchOddsMessage message = MatchOddsMessage.newBuilder().setMatchId(matchId).setBoxNum(boxNum).addList(changed).build();
                    publish(oddsTopic(matchId), MATCH_DETAIL_ODDS, message.toByteString());
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no odds of company " + platId + " in play " + playId + " of " + matchId);
    }

    private static OddsSide side(JsonObject s) {
        return OddsSide.newBuilder().setNowHandicap(s.get("now_handicap").getAsString()).setNowNum(s.get("now_num").getAsString())
                .setStartHandicap(s.get("start_handicap").getAsString()).setStartNum(s.get("start_num").getAsString()).build();
    }

    /**
     * An in-game event of a match at the given minute: the event kind's index among the game's
     * kinds (LOL: 0 win, 1 first blood, 2 first tower, ...) and the side it happened to (1 home,
     * 2 away).
     */
    public void event(String matchId, int kind, int side, int minute) throws MqttException {
        JsonObject m = match(matchId);
        MatchPopup.Builder popup = MatchPopup.newBuilder()
                .setGameId(m.get("game_id").getAsInt())
                .setMatchId(matchId)
                .setBoxNum(intOf(m, "box_num"))
                .setHome(liveTeam(m.getAsJsonObject("home")))
                .setAway(liveTeam(m.getAsJsonObject("away")))
                // a clock standing at the minute: [counting, down, since, seconds]
                .addTimer(0).addTimer(0).addTimer(0).addTimer(minute * 60);
        for (int i = 0; i <= kind; i++) {
            popup.addPopups(i == kind ? side : 0);
        }
        AppCommon common = AppCommon.newBuilder().setType(1).setMatchPopup(popup).build();
        publish(COMMON_TOPIC, JISU_COMMON, common.toByteString());
    }

    private void publish(String topic, int type, ByteString data) throws MqttException {
        byte[] payload = Response.newBuilder().setType(type).setData(data).build().toByteArray();
        client.publish(topic, payload, 0, false);
    }

    private JsonObject match(String matchId) {
        for (JsonElement e : backend.data("match").getAsJsonArray("matches")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(matchId)) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no match " + matchId);
    }

    private static TeamInfo team(JsonObject t) {
        TeamInfo.Builder team = TeamInfo.newBuilder().setScore(intOf(t, "score"));
        JsonArray stats = t.getAsJsonArray("stats");
        if (stats != null) {
            stats.forEach(s -> team.addStats(s.getAsInt()));
        }
        return team.build();
    }

    private LiveTeamInfo liveTeam(JsonObject t) {
        return LiveTeamInfo.newBuilder()
                .setScore(intOf(t, "score"))
                .setName(t.get("name").getAsString())
                .setLogo(backend.baseUrl() + t.get("logo").getAsString())
                .build();
    }

    private static int intOf(JsonObject o, String name) {
        JsonElement value = o.get(name);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    /** The Response type of a match's live event, as the app's MatchPageType.MATCH_EVENT. */
    static final int MATCH_EVENT = 105;

    /** The topic a match's live events are published on (the live tab of its detail subscribes it). */
    public static String eventTopic(String matchId) {
        return "match_event_jisu/" + matchId;
    }

    /**
     * A new live event of a match (as the rows of data/detail.json's live, e.g. {"type": 1, "event":
     * {...}}): kept at the end of the match's events, and published on its event topic as the
     * event's JSON (with match_id) in the envelope's data.
     */
    public void liveEvent(String matchId, JsonObject event) throws MqttException {
        match(matchId);
        JsonObject live = backend.data("detail").getAsJsonObject("live");
        if (!live.has(matchId)) {
            JsonObject ofMatch = new JsonObject();
            ofMatch.add("list", new JsonArray());
            live.add(matchId, ofMatch);
        }
        JsonObject row = event.deepCopy();
        row.addProperty("match_id", matchId);
        live.getAsJsonObject(matchId).getAsJsonArray("list").add(row);
        publish(eventTopic(matchId), MATCH_EVENT, ByteString.copyFromUtf8(row.toString()));
    }

    @Override
    public void close() throws MqttException {
        PER_BACKEND.remove(backend, this);
        client.disconnect();
        client.close();
    }
}
