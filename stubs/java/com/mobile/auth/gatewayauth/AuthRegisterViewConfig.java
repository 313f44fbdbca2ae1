// Stand-in for the Aliyun one-click phone sign-in SDK's custom-view config, written for this project.
// The stand-in draws no sign-in page, so the config only keeps the call chain.
package com.mobile.auth.gatewayauth;

import android.view.View;

public class AuthRegisterViewConfig {

    /** Where on the sign-in page a custom view goes. */
    public static final class RootViewId {
        public static final int ROOT_VIEW_ID_BODY = 1;

        private RootViewId() {
        }
    }

    private AuthRegisterViewConfig() {
    }

    public static final class Builder {

        public Builder setView(View view) {
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            return this;
        }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig();
        }
    }
}
