package com.tencent.mtt.weapp.stats;

import android.util.Log;

/**
 * The mini-program runtime's debug log.
 */
public class WeAppLog {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
