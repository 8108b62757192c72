/*
 * Reads the device's model, brand and Android API level straight from the Build fields on every
 * call.
 */
package com.tencent.mtt.base.utils;

import android.os.Build;

/**
 * The device, as feedback reports it.
 */
public class DeviceUtils {

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
