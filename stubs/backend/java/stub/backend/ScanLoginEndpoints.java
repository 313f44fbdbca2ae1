package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Scan login: a web page or pad shows a QR code (data/scan_login.json: its id, platform and token);
 * the logged-in app looks the code up (user/qrcode_info) and confirms it (user/qrcode_login), after
 * which the code belongs to that user and can't be used again.
 */
final class ScanLoginEndpoints {
    private final BackendStandIn backend;
    /** qr_id -> the user who confirmed it */
    final Map<String, String> confirmed = new ConcurrentHashMap<>();

    private ScanLoginEndpoints(BackendStandIn backend) {
        this.backend = backend;
    }

    static void register(BackendStandIn backend) {
        new ScanLoginEndpoints(backend).on();
    }

    private JsonObject code(String qrId) {
        for (JsonElement e : backend.data("scan_login").getAsJsonArray("qrcodes")) {
            if (e.getAsJsonObject().get("qr_id").getAsString().equals(qrId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void on() {
        backend.on("user/qrcode_info", r -> {
            if (UserEndpoints.caller(backend, r) == null) {
                return BackendStandIn.Envelope.fail(UserEndpoints.NOT_LOGGED_IN, "please log in");
            }
            JsonObject code = code(r.param("qr_id", ""));
            if (code == null || confirmed.containsKey(code.get("qr_id").getAsString())) {
                return BackendStandIn.Envelope.fail(1, "the QR code has expired");
            }
            JsonObject info = new JsonObject();
            info.addProperty("platform", code.get("platform").getAsInt());
            info.addProperty("token", code.get("token").getAsString());
            return info;
        });
        backend.on("user/qrcode_login", r -> {
            JsonObject user = UserEndpoints.caller(backend, r);
            if (user == null) {
                return BackendStandIn.Envelope.fail(UserEndpoints.NOT_LOGGED_IN, "please log in");
            }
            JsonObject code = code(r.param("qr_id", ""));
            if (code == null || !code.get("token").getAsString().equals(r.param("token", ""))
                    || confirmed.putIfAbsent(code.get("qr_id").getAsString(), user.get("uid").getAsString()) != null) {
                return BackendStandIn.Envelope.fail(1, "the QR code has expired");
            }
            return new BackendStandIn.Envelope(0, "Login confirmed", null);
        });
    }
}
