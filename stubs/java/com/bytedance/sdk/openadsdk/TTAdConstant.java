// Stand-in for the Pangle (CSJ) ad SDK's constants, written for this project.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    /** Interaction type of an ad whose click downloads an app. */
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private TTAdConstant() {
    }
}
