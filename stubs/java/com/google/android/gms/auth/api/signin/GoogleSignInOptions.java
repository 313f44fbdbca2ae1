// Stand-in for Google sign-in's options (com.google.android.gms.auth.api.signin), written for this project.
// The stand-in signs no one in, so the options only keep the call chain.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();


    private GoogleSignInOptions() {
    }

    public static final class Builder {

        public Builder(GoogleSignInOptions base) {
        }

        public Builder requestEmail() {
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
