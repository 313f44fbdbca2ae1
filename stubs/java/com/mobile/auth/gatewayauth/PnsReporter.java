// Stand-in for the Aliyun one-click phone sign-in SDK's log reporter, written for this project.
// The stand-in logs nothing.
package com.mobile.auth.gatewayauth;

public class PnsReporter {

    PnsReporter() {
    }

    public void setLoggerEnable(boolean enable) {
    }
}
