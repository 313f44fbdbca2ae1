// Stand-in for the Umeng social share SDK's work queue switch, written for this project.
package com.umeng.socialize.common;

public final class QueuedWork {

    /** Whether share work would run on a thread pool; the stand-in runs none either way. */
    public static boolean isUseThreadPool = true;

    private QueuedWork() {
    }
}
