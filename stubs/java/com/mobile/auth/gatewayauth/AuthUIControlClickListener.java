// Stand-in for the Aliyun one-click phone sign-in SDK's sign-in page click listener, written for this project.
// The stand-in shows no sign-in page, so it is never called.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
