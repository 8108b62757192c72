package com.tencent.mtt.weapp.export.utils;

import android.os.SystemClock;
import android.util.Log;

/**
 * Logs the moments of a mini-program's start, with the time since boot.
 */
public class WeappPerfLog {

    public static void logPerf(String event) {
        Log.i("WeappPerf", event + " at " + SystemClock.elapsedRealtime());
    }
}
