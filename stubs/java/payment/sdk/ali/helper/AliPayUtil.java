// Stand-in for the billing SDK's Alipay helper (payment.sdk.ali.helper.AliPayUtil), written for this project.
// No payment is made: making an AliPayUtil answers "unpaid" (code "6001", cancelled) through the
// callback on the main thread, unless a test set PayHelper.nextResultPaid (then "9000", paid, after
// notifying the order's notify_url as PayHelper does).
package payment.sdk.ali.helper;

import android.app.Activity;

import pay.sdk.core.helper.PayHelper;

public class AliPayUtil {

    /** Hears the payment's result code and message. */
    public interface OnPayResult {
        void onResult(String resultCode, String resultMsg);
    }

    /** Starts the payment for the order string at once. */
    public AliPayUtil(Activity activity, String orderInfo, final OnPayResult callback) {
        new PayHelper(activity, orderInfo, callback == null ? null : callback::onResult);
    }
}
