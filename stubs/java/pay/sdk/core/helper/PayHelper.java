// Stand-in for the billing SDK's pay helper (pay.sdk.core.helper.PayHelper), written for this project.
// No payment is made: making a PayHelper answers "unpaid" (code "6001", cancelled) through the
// callback on the main thread. Only tests may set nextResultPaid, to make the next payment (this
// one or AliPayUtil's) answer paid (code "9000").
package pay.sdk.core.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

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

    /** Starts the payment for the order string at once. */
    public PayHelper(Activity activity, String orderInfo, final OnPayResult callback) {
        final boolean paid;
        synchronized (PayHelper.class) {
            paid = nextResultPaid;
            nextResultPaid = false;
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callback.onResult(CODE_PAID, "paid");
                } else {
                    callback.onResult(CODE_CANCELLED, "cancelled");
                }
            }
        });
    }
}
