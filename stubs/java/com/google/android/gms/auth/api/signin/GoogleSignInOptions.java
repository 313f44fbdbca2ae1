// Stand-in for Google sign-in's options (com.google.android.gms.auth.api.signin), written for this project.
// The stand-in signs no one in, so the options only keep the call chain. UserInfoActivity calls
// these by short names (p, a(...), b(), a(String), a()); each is the same as the named member it
// stands beside.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    /** Same as DEFAULT_SIGN_IN. */
    public static final GoogleSignInOptions p = DEFAULT_SIGN_IN;

    private GoogleSignInOptions() {
    }

    /** Same as new Builder(base). */
    public static Builder a(GoogleSignInOptions base) {
        return new Builder(base);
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

        /** Same as requestEmail(). */
        public Builder b() {
            return requestEmail();
        }

        /** Same as requestIdToken(String). */
        public Builder a(String serverClientId) {
            return requestIdToken(serverClientId);
        }

        /** Same as build(). */
        public GoogleSignInOptions a() {
            return build();
        }
    }
}
