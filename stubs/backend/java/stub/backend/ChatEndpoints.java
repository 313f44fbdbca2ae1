package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Backend stand-in: the match chat's reports and gifts (CommonService.blockChatUser,
 * MatchService.chatGifts / sendChatGift) over data/chat.json; the gift list carries the caller's gold. A report blocks the reported sender
 * for the reporting user (kept in memory): match/chat/messages leaves the sender's messages out for
 * them, and user/block_list lists the senders they blocked. A gift sent takes its price times the
 * count from the sender's gold, is kept per match and goes to the match's chat over MQTT.
 */
public final class ChatEndpoints {

    /** uid -> the uids they reported, with the reason (1 advertising, 2 flooding, 3 attack). */
    private static final Map<String, Map<String, Integer>> reports = new HashMap<>();
    /** match id -> the gifts sent to its chat, in order. */
    private static final Map<String, List<JsonObject>> gifts = new HashMap<>();

    private final BackendStandIn backend;

    private ChatEndpoints(BackendStandIn backend) {
        this.backend = backend;
    }

    static void register(BackendStandIn backend) {
        new ChatEndpoints(backend).on();
    }

    /** The senders the user [uid] reported (and no longer sees). */
    static Set<String> blocked(String uid) {
        synchronized (reports) {
            return uid == null ? new HashSet<>() : new HashSet<>(reports.getOrDefault(uid, new HashMap<>()).keySet());
        }
    }

    /** The user [uid]'s reports: reported uid -> reason. */
    public static Map<String, Integer> reports(String uid) {
        synchronized (reports) {
            return new LinkedHashMap<>(reports.getOrDefault(uid, new HashMap<>()));
        }
    }

    /** The gifts sent to a match's chat. */
    public static List<JsonObject> gifts(String matchId) {
        synchronized (gifts) {
            return new ArrayList<>(gifts.getOrDefault(matchId, new ArrayList<>()));
        }
    }

    private JsonObject gift(String id) {
        for (JsonElement e : backend.data("chat").getAsJsonArray("gifts")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A chat sender's name, from the messages of the chats in data/detail.json. */
    private String senderName(String uid) {
        for (Map.Entry<String, JsonElement> chat : backend.data("detail").getAsJsonObject("chat").entrySet()) {
            for (JsonElement m : chat.getValue().getAsJsonObject().getAsJsonArray("list")) {
                if (uid.equals(m.getAsJsonObject().get("uid").getAsString())) {
                    return m.getAsJsonObject().get("name").getAsString();
                }
            }
        }
        return uid;
    }

    private boolean matchExists(String id) {
        for (JsonElement e : backend.data("match").getAsJsonArray("matches")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private void on() {
        backend.on("user/block", r -> {
            String me = UserEndpoints.of(backend).uid(r);
            if (me == null) {
                return BackendStandIn.Envelope.fail(UserEndpoints.NOT_LOGGED_IN, "please log in");
            }
            String uid = r.param("uid", "");
            if (uid.isEmpty() || uid.equals(me)) {
                return BackendStandIn.Envelope.fail(1, "no such user to report");
            }
            synchronized (reports) {
                reports.computeIfAbsent(me, k -> new LinkedHashMap<>()).put(uid, r.intParam("type", 0));
            }
            return null;
        });
        backend.on("user/block_list", r -> {
            String me = UserEndpoints.of(backend).uid(r);
            if (me == null) {
                return BackendStandIn.Envelope.fail(UserEndpoints.NOT_LOGGED_IN, "please log in");
            }
            JsonArray list = new JsonArray();
            if (r.intParam("page", 1) <= 1) {
                for (String uid : reports(me).keySet()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("uid", uid);
                    row.addProperty("name", senderName(uid));
                    list.add(row);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        });
        backend.on("match/chat/gifts", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : backend.data("chat").getAsJsonArray("gifts")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                String logo = g.get("logo").getAsString();
                g.addProperty("logo", logo.startsWith("http") ? logo : backend.baseUrl() + logo);
                list.add(g);
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            JsonObject user = UserEndpoints.caller(backend, r);
            answer.addProperty("gold", user == null ? -1 : user.get("gold").getAsInt());
            return answer;
        });
        backend.on("match/chat/gift/send", r -> {
            JsonObject user = UserEndpoints.caller(backend, r);
            if (user == null) {
                return BackendStandIn.Envelope.fail(UserEndpoints.NOT_LOGGED_IN, "please log in");
            }
            String matchId = r.param("match_id", "");
            JsonObject gift = gift(r.param("gift_id", ""));
            int num = r.intParam("num", 0);
            if (!matchExists(matchId) || gift == null || num < 1) {
                return BackendStandIn.Envelope.fail(1, "no such match or gift, or no count");
            }
            JsonObject sent = new JsonObject();
            synchronized (user) {
                int gold = user.get("gold").getAsInt(), price = gift.get("gold").getAsInt() * num;
                if (gold < price) {
                    return BackendStandIn.Envelope.fail(2, "not enough gold");
                }
                user.addProperty("gold", gold - price);
                sent.add("uid", user.get("uid"));
                sent.add("name", user.get("name"));
                sent.add("gift_id", gift.get("id"));
                sent.add("gift", gift.get("name"));
                sent.addProperty("num", num);
                sent.addProperty("gold", gold - price);
            }
            synchronized (gifts) {
                gifts.computeIfAbsent(matchId, k -> new ArrayList<>()).add(sent);
            }
            JsonObject shown = sent.deepCopy();
            shown.remove("gold");
            MqttPublisher.userChat(backend, matchId, MqttPublisher.MATCH_CHAT_GIFT, shown);
            return sent;
        });
    }
}
