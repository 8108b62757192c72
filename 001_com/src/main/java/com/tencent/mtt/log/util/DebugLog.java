package com.tencent.mtt.log.util;

import android.util.Log;

/**
 * Debug logging by tag.
 */
public class DebugLog {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
