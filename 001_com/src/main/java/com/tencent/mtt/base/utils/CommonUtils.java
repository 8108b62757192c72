package com.tencent.mtt.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers.
 */
public class CommonUtils {

    /** Today as yyyy-MM-dd, in the device's time zone. */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis()));
    }
}
