package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * Backend stand-in: the user endpoints (UserService, CommonService.follow) — one-click login that
 * exchanges the sign-in SDK's token for a session, the profile and its changes (nickname, avatar,
 * password, binds, phone and email, sign-in streaks), feedback, logout, the push settings, recharge and
 * membership orders (applied when the payment provider notifies pay/notify that one was paid), the
 * member centre, the gold detail, the follow list and follow toggling, all over data/user.json and
 * kept in memory. The session token comes back in the "token" header; endpoints that need a user answer
 * 201000 without one.
 */
public final class UserEndpoints {

    static final int NOT_LOGGED_IN = 201000;
    private static final int PAGE_SIZE = 20;
    private static final Map<Integer, String> BIND_FIELDS = new HashMap<>();

    static {
        BIND_FIELDS.put(1, "bind_wx");
        BIND_FIELDS.put(2, "bind_qq");
        BIND_FIELDS.put(3, "bind_wb");
        BIND_FIELDS.put(4, "bind_facebook");
        BIND_FIELDS.put(5, "bind_twitter");
        BIND_FIELDS.put(6, "bind_google");
    }

    private final BackendStandIn backend;
    /** session token -> user id */
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** user id -> the user as changed so far */
    final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** user id -> followed item ids, in follow order */
    final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    /** user id -> "game id:push type" -> 1 on, 2 off */
    final Map<String, Map<String, Integer>> pushSettings = new ConcurrentHashMap<>();
    /** one-time secrets of verified passwords -> user id */
    private final Map<String, String> secrets = new ConcurrentHashMap<>();
    private int avatars;
    /** user id -> the picture they uploaded last */
    private final Map<String, byte[]> avatarFiles = new ConcurrentHashMap<>();
    /** user id -> the feedback texts they sent */
    private final Map<String, List<String>> feedback = new ConcurrentHashMap<>();
    /** order id -> the order (uid, ptype, number, days), until the payment provider notifies it paid */
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    /** What other parts offer to follow besides data/user.json's follow_items: id -> its follow row, or null. */
    private final List<Function<String, JsonObject>> followables = new CopyOnWriteArrayList<>();
    private static final Map<BackendStandIn, UserEndpoints> PER_BACKEND = new ConcurrentHashMap<>();

    private UserEndpoints(BackendStandIn backend) {
        this.backend = backend;
    }

    /** The user part of this backend, for the parts that need to know who is calling. */
    static UserEndpoints of(BackendStandIn backend) {
        return PER_BACKEND.computeIfAbsent(backend, UserEndpoints::new);
    }

    static void register(BackendStandIn backend) {
        of(backend).on();
    }

    /**
     * The logged-in user making the call (its token header's session), or null: for other parts'
     * endpoints. Changes made to it (gold...) are kept; change it while holding its lock.
     */
    static JsonObject caller(BackendStandIn backend, BackendStandIn.Request r) {
        return of(backend).caller(r);
    }

    /** The id of the logged-in user making the call, or null. */
    String uid(BackendStandIn.Request r) {
        JsonObject user = caller(r);
        return user == null ? null : user.get("uid").getAsString();
    }

    /** Whether the calling user follows the item with this id. */
    boolean follows(BackendStandIn.Request r, String id) {
        String uid = uid(r);
        return uid != null && follows.get(uid).contains(id);
    }

    /** The feedback texts the user [uid] sent. */
    public static List<String> feedback(BackendStandIn backend, String uid) {
        return new ArrayList<>(of(backend).feedback.getOrDefault(uid, new ArrayList<>()));
    }

    /** Lets another part's items (teams, tournaments…) be followed: the lookup gives an id's follow row. */
    void followable(Function<String, JsonObject> lookup) {
        followables.add(lookup);
    }

    private JsonObject data() {
        return backend.data("user");
    }

    /** The user the one-click sign-in's phone belongs to: the first user of the data. */
    private synchronized JsonObject user(String uid) {
        return users.computeIfAbsent(uid, id -> {
            for (JsonElement e : data().getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("uid").getAsString().equals(id)) {
                    Set<String> ids = new LinkedHashSet<>();
                    u.getAsJsonArray("follows").forEach(f -> ids.add(f.getAsString()));
                    follows.put(id, ids);
                    return u.deepCopy();
                }
            }
            return null;
        });
    }

    private JsonObject caller(BackendStandIn.Request r) {
        String token = r.header("token");
        String uid = token == null ? null : sessions.get(token);
        return uid == null ? null : user(uid);
    }

    private String abs(String url) {
        return url == null || url.startsWith("http") ? url : backend.baseUrl() + url;
    }

    private JsonObject item(String id) {
        for (JsonElement e : data().getAsJsonArray("follow_items")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        for (Function<String, JsonObject> lookup : followables) {
            JsonObject row = lookup.apply(id);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    /** The days in a row up to today that the user signed in on (data: sign_dates, yyyy-MM-dd). */
    private static int streak(JsonObject u) {
        Set<String> dates = new HashSet<>();
        u.getAsJsonArray("sign_dates").forEach(d -> dates.add(d.getAsString()));
        int days = 0;
        for (LocalDate d = LocalDate.now(); dates.contains(d.toString()); d = d.minusDays(1)) {
            days++;
        }
        return days;
    }

    /** The file part's bytes of a multipart/form-data body, or null. */
    private static byte[] uploaded(BackendStandIn.Request r) {
        String type = r.header("content-type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] end = ("\r\n--" + type.substring(at + 9)).getBytes(StandardCharsets.UTF_8);
        int start = indexOf(r.body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), 0);
        int stop = start < 0 ? -1 : indexOf(r.body, end, start + 4);
        return stop < 0 ? null : Arrays.copyOfRange(r.body, start + 4, stop);
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        for (int i = from; i <= in.length - what.length; i++) {
            int j = 0;
            while (j < what.length && in[i + j] == what[j]) {
                j++;
            }
            if (j == what.length) {
                return i;
            }
        }
        return -1;
    }

    private JsonObject card(int groupId) {
        for (JsonElement e : data().getAsJsonObject("member").getAsJsonArray("cards")) {
            if (e.getAsJsonObject().get("group_id").getAsInt() == groupId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private interface UserCall {
        Object handle(BackendStandIn.Request r, JsonObject user) throws Exception;
    }

    private void onUser(String path, UserCall call) {
        backend.on(path, r -> {
            JsonObject user = caller(r);
            if (user == null) {
                return BackendStandIn.Envelope.fail(NOT_LOGGED_IN, "please log in");
            }
            synchronized (user) {
                return call.handle(r, user);
            }
        });
    }

    private void on() {
        backend.on("user/quick_login", r -> {
            String token = r.param("token", "");
            if (!token.startsWith("stand-in-token-")) {
                return BackendStandIn.Envelope.fail(1, "the sign-in token is not valid");
            }
            JsonObject user = user(data().getAsJsonArray("users").get(0).getAsJsonObject().get("uid").getAsString());
            String session = "session-" + UUID.randomUUID();
            sessions.put(session, user.get("uid").getAsString());
            Map<String, Object> login = new LinkedHashMap<>();
            login.put("token", session);
            login.put("name", user.get("name").getAsString());
            login.put("avatar", abs(user.get("avatar").getAsString()));
            return login;
        });
        onUser("user/info", (r, u) -> {
            JsonObject info = u.deepCopy();
            info.remove("password");
            info.remove("follows");
            info.remove("sign_dates");
            info.addProperty("checkin", streak(u) > 0 ? 1 : 0);
            info.addProperty("avatar", abs(u.get("avatar").getAsString()));
            return info;
        });
        onUser("user/log_off", (r, u) -> {
            sessions.values().removeIf(uid -> uid.equals(u.get("uid").getAsString()));
            return null;
        });
        backend.on("user/logout", r -> {
            String token = r.header("token");
            if (token == null || sessions.remove(token) == null) {
                return BackendStandIn.Envelope.fail(NOT_LOGGED_IN, "please log in");
            }
            return null;
        });
        onUser("user/push_setting", (r, u) -> {
            List<Object> rows = new ArrayList<>();
            pushSettings.computeIfAbsent(u.get("uid").getAsString(), id -> new LinkedHashMap<>()).forEach((k, v) -> {
                String[] gameAndType = k.split(":");
                rows.add(new int[]{Integer.parseInt(gameAndType[0]), Integer.parseInt(gameAndType[1]), v});
            });
            Map<String, Object> body = new HashMap<>();
            body.put("list", rows);
            return body;
        });
        onUser("user/set_push_setting", (r, u) -> {
            int status = r.intParam("status", 0);
            if (status != 1 && status != 2) {
                return BackendStandIn.Envelope.fail(1, "status is 1 (on) or 2 (off)");
            }
            pushSettings.computeIfAbsent(u.get("uid").getAsString(), id -> new LinkedHashMap<>())
                    .put(r.intParam("game_id", 0) + ":" + r.intParam("push_type", 0), status);
            return null;
        });
        onUser("user/gold_recharge_list", (r, u) -> data().getAsJsonObject("recharge"));
        onUser("pay/order", (r, u) -> {
            int ptype = r.intParam("ptype", 0), number = r.intParam("number", 0), price = r.intParam("price", 0);
            if ((ptype != 1 && ptype != 2) || number <= 0 || price <= 0) {
                return BackendStandIn.Envelope.fail(1, "nothing to pay for");
            }
            JsonObject card = ptype == 1 ? card(number) : null;
            if (ptype == 1 && card == null) {
                return BackendStandIn.Envelope.fail(1, "no such membership");
            }
            String id = UUID.randomUUID().toString();
            JsonObject order = new JsonObject();
            order.add("uid", u.get("uid"));
            order.addProperty("ptype", ptype);
            order.addProperty("number", number);
            order.addProperty("days", card == null ? 0 : card.get("days").getAsInt());
            orders.put(id, order);
            Map<String, Object> body = new HashMap<>();
            // as a payment provider's order: where it notifies the backend once the order is paid
            body.put("app_sdk_str", "order=" + id + "&ptype=" + ptype + "&number=" + number + "&price=" + price
                    + "&notify_url=" + URLEncoder.encode(backend.baseUrl() + "v1/pay/notify", "UTF-8"));
            return body;
        });
        // the payment provider's notice that an order was paid: the membership or the gold is the user's
        backend.on("pay/notify", r -> {
            JsonObject order = orders.remove(r.param("order", ""));
            if (order == null) {
                return BackendStandIn.Envelope.fail(1, "no such order waiting for payment");
            }
            JsonObject u = user(order.get("uid").getAsString());
            synchronized (u) {
                if (order.get("ptype").getAsInt() == 1) {
                    u.add("group_id", order.get("number"));
                    u.addProperty("group_created_at", System.currentTimeMillis() / 1000);
                    u.add("group_expire_days", order.get("days"));
                } else {
                    u.addProperty("gold", u.get("gold").getAsInt() + order.get("number").getAsInt());
                }
            }
            return null;
        });
        backend.on("user/member_info", r -> {
            JsonObject member = data().getAsJsonObject("member").deepCopy();
            member.getAsJsonArray("privileges").forEach(p -> p.getAsJsonObject()
                    .addProperty("logo", abs(p.getAsJsonObject().get("logo").getAsString())));
            return member;
        });
        onUser("user/gold_detail", (r, u) -> {
            int page = Math.max(1, r.intParam("page", 1));
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : data().getAsJsonArray("gold_details")) {
                if (e.getAsJsonObject().get("uid").getAsString().equals(u.get("uid").getAsString())) {
                    all.add(e.getAsJsonObject());
                }
            }
            Map<String, Object> body = new HashMap<>();
            body.put("list", all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE), Math.min(all.size(), page * PAGE_SIZE)));
            return body;
        });
        onUser("user/share_info", (r, u) -> {
            JsonObject share = data().getAsJsonObject("share").deepCopy();
            share.addProperty("thumbUrl", abs(share.get("thumbUrl").getAsString()));
            Map<String, Object> body = new HashMap<>();
            body.put("shareInfo", share);
            return body;
        });
        onUser("user/sign", (r, u) -> {
            if (streak(u) > 0) {
                return BackendStandIn.Envelope.fail(1, "already signed in today");
            }
            u.getAsJsonArray("sign_dates").add(today());
            // the streak's day in its week (1..7) picks the reward; days 3 and 7 are streak rewards
            int day = (streak(u) - 1) % 7 + 1;
            JsonObject award = data().getAsJsonArray("sign_rewards").get(day - 1).getAsJsonObject();
            u.addProperty("gold", u.get("gold").getAsInt() + award.get("gold").getAsInt());
            u.addProperty("exp", u.get("exp").getAsInt() + award.get("exp").getAsInt());
            Map<String, Object> sign = new HashMap<>();
            sign.put("sign_days", day);
            // a member's sign-in is completed for them (1), the app then says so
            sign.put("complete_offsets", DetailEndpoints.member(u) ? 1 : 0);
            sign.put("continue_receive_award", day == 3 || day == 7 ? day : 0);
            sign.put("aword", award);
            return sign;
        });
        onUser("user/change_name", (r, u) -> {
            String name = r.param("name", "").trim();
            if (name.isEmpty()) {
                return BackendStandIn.Envelope.fail(1, "the nickname is empty");
            }
            if (name.equals(u.get("name").getAsString())) {
                return BackendStandIn.Envelope.fail(1, "the nickname is unchanged");
            }
            u.addProperty("name", name);
            return null;
        });
        onUser("user/avatar", (r, u) -> {
            byte[] picture = uploaded(r);
            if (picture == null || picture.length == 0) {
                return BackendStandIn.Envelope.fail(1, "no picture uploaded");
            }
            avatarFiles.put(u.get("uid").getAsString(), picture);
            String url = "v1/user/avatar_file?uid=" + u.get("uid").getAsString() + "&v=" + (++avatars);
            u.addProperty("avatar", url);
            Map<String, Object> body = new HashMap<>();
            body.put("url", abs(url));
            return body;
        });
        backend.on("user/avatar_file", r -> {
            byte[] picture = avatarFiles.get(r.param("uid", ""));
            return picture == null ? BackendStandIn.Envelope.fail(404, "no such picture") : picture;
        });
        onUser("user/feedback", (r, u) -> {
            String content = r.param("content", "").trim();
            if (content.isEmpty()) {
                return BackendStandIn.Envelope.fail(1, "the feedback is empty");
            }
            feedback.computeIfAbsent(u.get("uid").getAsString(), id -> new CopyOnWriteArrayList<>()).add(content);
            return null;
        });
        onUser("user/change_phone", (r, u) -> {
            String code = r.param("area_code", ""), phone = r.param("phone", "");
            if (!code.matches("\\+\\d{1,4}") || !phone.matches("\\d{5,15}")) {
                return BackendStandIn.Envelope.fail(1, "not a phone number");
            }
            u.addProperty("area_code", code);
            u.addProperty("phone", phone);
            return null;
        });
        onUser("user/change_email", (r, u) -> {
            String email = r.param("email", "");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return BackendStandIn.Envelope.fail(1, "not an email address");
            }
            u.addProperty("email", email);
            return null;
        });
        onUser("user/verify_password", (r, u) -> {
            if (!r.param("password", "").equals(u.get("password").getAsString())) {
                return BackendStandIn.Envelope.fail(1, "wrong password");
            }
            String secret = UUID.randomUUID().toString();
            secrets.put(secret, u.get("uid").getAsString());
            Map<String, Object> body = new HashMap<>();
            body.put("secret", secret);
            return body;
        });
        UserCall setPassword = (r, u) -> {
            String uid = secrets.remove(r.param("secret", ""));
            if (uid == null || !uid.equals(u.get("uid").getAsString())) {
                return BackendStandIn.Envelope.fail(1, "the password check has expired");
            }
            u.addProperty("password", r.param("password", ""));
            return null;
        };
        onUser("user/change_password", setPassword);
        onUser("user/set_password", setPassword);
        onUser("user/bind_oauth", (r, u) -> {
            String field = BIND_FIELDS.get(r.intParam("type", -1));
            if (field == null) {
                return BackendStandIn.Envelope.fail(1, "unknown platform");
            }
            u.addProperty(field, 1);
            return null;
        });
        onUser("user/unbind_oauth", (r, u) -> {
            String field = BIND_FIELDS.get(r.intParam("type", -1));
            if (field == null) {
                return BackendStandIn.Envelope.fail(1, "unknown platform");
            }
            u.addProperty(field, 0);
            return null;
        });
        backend.on("user/follow_list", r -> {
            JsonObject u = caller(r);
            List<Object> list = new ArrayList<>();
            if (u != null) {
                int type = r.intParam("type", 0), gameId = r.intParam("game_id", 0), page = Math.max(1, r.intParam("page", 1));
                List<JsonObject> all = new ArrayList<>();
                for (String id : follows.get(u.get("uid").getAsString())) {
                    JsonObject item = item(id);
                    if (item != null && (type == 0 || item.get("kind").getAsInt() == type)
                            && (gameId == 0 || item.get("game_id").getAsInt() == gameId)) {
                        all.add(item);
                    }
                }
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
                    JsonObject row = all.get(i).deepCopy();
                    row.addProperty("logo", abs(row.get("logo").getAsString()));
                    list.add(row);
                }
            }
            Map<String, Object> body = new HashMap<>();
            body.put("list", list);
            return body;
        });
        onUser("user/follow", (r, u) -> {
            String id = r.param("id", "");
            if (item(id) == null) {
                return BackendStandIn.Envelope.fail(1, "nothing to follow with id " + id);
            }
            Set<String> ids = follows.get(u.get("uid").getAsString());
            boolean followed = !ids.remove(id);
            if (followed) {
                ids.add(id);
            }
            Map<String, Object> body = new HashMap<>();
            body.put("follow", followed ? 1 : 0);
            return body;
        });
    }
}
