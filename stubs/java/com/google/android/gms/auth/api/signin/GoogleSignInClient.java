// Stand-in for Google sign-in's client (com.google.android.gms.auth.api.signin), written for this project.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInClient {

    GoogleSignInClient() {
    }
}
