// Stand-in for Google Play services' ApiException (com.google.android.gms.common.api), written for this project.
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    /** Status code used by the stand-in: the API is not available in this build. */
    public static final int API_NOT_AVAILABLE = 17;

    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
