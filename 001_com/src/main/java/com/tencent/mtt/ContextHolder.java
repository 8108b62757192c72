package com.tencent.mtt;

import android.content.Context;

/**
 * The application context, set by the start.
 */
public class ContextHolder {
    private static Context sAppContext;

    public static Context getAppContext() {
        return sAppContext;
    }

    public static void initAppContext(Context context) {
        sAppContext = context.getApplicationContext();
    }
}
