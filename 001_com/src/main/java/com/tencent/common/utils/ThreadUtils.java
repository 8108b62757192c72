package com.tencent.common.utils;

import android.app.Application;
import android.content.Context;

/**
 * Which process the code runs in.
 */
public class ThreadUtils {

    /** True in the program's main process, whose name is the package name. */
    public static boolean isQQBrowserProcess(Context context) {
        String process = Application.getProcessName();
        return process == null || process.equals(context.getPackageName());
    }
}
