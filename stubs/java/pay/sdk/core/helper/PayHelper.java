// Stand-in for the billing SDK's pay helper (pay.sdk.core.helper.PayHelper), written for this project.
// No payment is made: making a PayHelper answers "unpaid" (code "6001", cancelled) through the
// callback on the main thread. Only tests may set nextResultPaid, to make the next payment (this
// one or AliPayUtil's) answer paid (code "9000"); a paid order is first notified to the order's
// notify_url (order=<id>), as the provider notifies the seller's backend.
package pay.sdk.core.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class PayHelper {

    public static final String CODE_PAID = "9000";
    public static final String CODE_CANCELLED = "6001";

    /**
     * Tests only: when true, the next payment (PayHelper or AliPayUtil) answers paid, and the
     * flag goes back to false. Defaults to false (unpaid). No code outside tests may set it.
     */
    public static volatile boolean nextResultPaid = false;

    /** Hears the payment's result code and message. */
    public interface OnPayResult {
        void onResult(String resultCode, String resultMsg);
    }

    /**
     * Starts the payment for the order string at once: takes the next answer (unpaid unless a test
     * set it), notifies a paid order, then answers on the main thread.
     */
    public PayHelper(Activity activity, final String orderInfo, final OnPayResult callback) {
        final boolean paid;
        synchronized (PayHelper.class) {
            paid = nextResultPaid;
            nextResultPaid = false;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            if (paid) {
                notifyPaid(orderInfo);
            }
            if (callback != null) {
                main.post(() -> callback.onResult(paid ? CODE_PAID : CODE_CANCELLED, paid ? "paid" : "cancelled"));
            }
        }).start();
    }

    /** Posts order=<the order's id> to the order's notify_url; an order without them is not notified. */
    private static void notifyPaid(String orderInfo) {
        String order = null, url = null;
        try {
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (key.equals("order")) {
                    order = value;
                } else if (key.equals("notify_url")) {
                    url = value;
                }
            }
            if (order == null || url == null) {
                return;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("order=" + URLEncoder.encode(order, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            // the notice did not reach the backend: the order stays unpaid there
        }
    }
}
