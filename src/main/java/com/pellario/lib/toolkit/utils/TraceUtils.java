package com.pellario.lib.toolkit.utils;

import android.os.Build;
import android.os.SystemClock;
import android.os.Trace;

import java.util.HashMap;
import java.util.Map;

/**
 * Performance tracing that is off until setEnabled(true) (DebugManager turns it on together with
 * AppLog). beginSection/endSection mark systrace sections; begin/end time a block and log how long
 * it took.
 */
public final class TraceUtils {

    private static final String TAG = "TraceUtils";
    // systrace rejects section names longer than this
    private static final int MAX_SECTION_NAME_LENGTH = 127;

    private static volatile boolean enabled = false;
    private static final Map<String, Long> startTimes = new HashMap<>();

    private TraceUtils() {
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
        if (!enable) {
            synchronized (startTimes) {
                startTimes.clear();
            }
        }
    }

    public static void beginSection(String name) {
        if (enabled && Build.VERSION.SDK_INT >= 18) {
            String section = name == null ? "" : name;
            if (section.length() > MAX_SECTION_NAME_LENGTH) {
                section = section.substring(0, MAX_SECTION_NAME_LENGTH);
            }
            Trace.beginSection(section);
        }
    }

    /**
     * Ends the most recently begun section; name is only for symmetry with beginSection.
     */
    public static void endSection(String name) {
        if (enabled && Build.VERSION.SDK_INT >= 18) {
            Trace.endSection();
        }
    }

    public static void begin(String name) {
        if (!enabled) return;
        synchronized (startTimes) {
            startTimes.put(name, SystemClock.elapsedRealtime());
        }
    }

    /**
     * Logs the time since begin(name); does nothing if begin(name) was not called while enabled.
     */
    public static void end(String name) {
        if (!enabled) return;
        Long start;
        synchronized (startTimes) {
            start = startTimes.remove(name);
        }
        if (start != null) {
            AppLog.debug(TAG, name + " took " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
