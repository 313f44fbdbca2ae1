// Stand-in for the Pangle (CSJ) ad SDK's load-purpose marker, written for this project.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD,
    LOAD
}
