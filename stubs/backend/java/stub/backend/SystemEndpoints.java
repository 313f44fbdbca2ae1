package stub.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in: the system endpoints (SystemService) — the app config with the splash ad, the
 * server time, the update check against the newest version in data/system.json, and the push id
 * report, which is kept.
 */
final class SystemEndpoints {

    /** Push registration ids the app reported. */
    static final List<String> pushIds = new ArrayList<>();

    static void register(BackendStandIn backend) {
        backend.on("system/config", r -> {
            JsonObject config = backend.data("system").getAsJsonObject("config").deepCopy();
            JsonObject ad = config.getAsJsonObject("ad").getAsJsonObject("open_screen_ad");
            ad.addProperty("img_url", backend.baseUrl() + ad.get("img_url").getAsString());
            return config;
        });
        backend.on("system/time", r -> {
            Map<String, Object> time = new HashMap<>();
            time.put("timestamp", System.currentTimeMillis() / 1000);
            return time;
        });
        backend.on("system/update", r -> {
            JsonObject latest = backend.data("system").getAsJsonObject("latest");
            String version = latest.get("version").getAsString();
            JsonObject info = latest.deepCopy();
            info.addProperty("is_update", newer(version, r.header("ver")) ? 1 : 0);
            Map<String, Object> update = new HashMap<>();
            update.put("info", info);
            return update;
        });
        backend.on("system/push_collection", r -> {
            pushIds.add(r.param("registration_id", ""));
            return null;
        });
    }

    /** Whether dotted version a is newer than b ("1.10.0" > "1.9.2"); a missing b counts as oldest. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }
}
