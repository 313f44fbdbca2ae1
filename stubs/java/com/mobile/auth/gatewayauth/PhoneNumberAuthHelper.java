// Stand-in for the Aliyun one-click phone sign-in SDK (PhoneNumberAuthHelper), written for this project.
// No carrier is asked and no page is shown: getLoginToken hands the listener a success TokenRet
// (code "600000") whose token is "stand-in-token-" plus a counter, made from nothing secret.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.concurrent.atomic.AtomicInteger;

public class PhoneNumberAuthHelper {

    /** Result code of a token handed out. */
    public static final String CODE_SUCCESS = "600000";

    private static final AtomicInteger TOKEN_COUNTER = new AtomicInteger();
    private static PhoneNumberAuthHelper instance;

    private final PnsReporter reporter = new PnsReporter();
    private volatile TokenResultListener authListener;

    private PhoneNumberAuthHelper() {
    }

    /** One helper for the app; the listener given here replaces the previous one. */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.authListener = listener;
        return instance;
    }

    public void setAuthSDKInfo(String info) {
    }

    /** The stand-in can always hand out a token. */
    public boolean checkEnvAvailable() {
        return true;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.authListener = listener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void addAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    /** Hands the auth listener a success TokenRet, as JSON, on the main thread. */
    public void getLoginToken(Context context, int timeoutMillis) {
        final TokenResultListener listener = authListener;
        if (listener == null) {
            return;
        }
        TokenRet ret = new TokenRet();
        ret.setCode(CODE_SUCCESS);
        ret.setMsg("stand-in sign-in token");
        ret.setToken("stand-in-token-" + TOKEN_COUNTER.incrementAndGet());
        final String json = JSON.toJSONString(ret);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenSuccess(json);
            }
        });
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }
}
