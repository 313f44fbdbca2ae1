// Stand-in for the billing SDK's Alipay helper (payment.sdk.ali.helper.AliPayUtil), written for this project.
// No payment is made: making an AliPayUtil answers "unpaid" (code "6001", cancelled) through the
// callback on the main thread, unless a test set PayHelper.nextResultPaid (then "9000", paid).
package payment.sdk.ali.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import pay.sdk.core.helper.PayHelper;

public class AliPayUtil {

    /** Hears the payment's result code and message. */
    public interface OnPayResult {
        void onResult(String resultCode, String resultMsg);
    }

    /** Starts the payment for the order string at once. */
    public AliPayUtil(Activity activity, String orderInfo, final OnPayResult callback) {
        final boolean paid;
        synchronized (PayHelper.class) {
            paid = PayHelper.nextResultPaid;
            PayHelper.nextResultPaid = false;
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callback.onResult(PayHelper.CODE_PAID, "paid");
                } else {
                    callback.onResult(PayHelper.CODE_CANCELLED, "cancelled");
                }
            }
        });
    }
}
