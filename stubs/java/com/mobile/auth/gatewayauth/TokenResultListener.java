// Stand-in for the Aliyun one-click phone sign-in SDK (com.mobile.auth.gatewayauth), written for this project.
package com.mobile.auth.gatewayauth;

/** Hears a TokenRet as a JSON string. */
public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
