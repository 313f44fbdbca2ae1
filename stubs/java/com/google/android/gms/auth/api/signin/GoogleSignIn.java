// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignIn), written for this project.
// Sign-in never succeeds here: the task read from a result intent always fails with an ApiException.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** A failed task: no Google account can be signed in with in this build. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return Task.forException(new ApiException(ApiException.API_NOT_AVAILABLE,
                "Google sign-in is not available in this build"));
    }
}
