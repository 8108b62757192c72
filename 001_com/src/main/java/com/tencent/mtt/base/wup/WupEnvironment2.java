package com.tencent.mtt.base.wup;

import android.provider.Settings;

import com.tencent.mtt.ContextHolder;

/**
 * The client's identity on the WUP network.
 */
public class WupEnvironment2 {
    private static final WupEnvironment2 sInstance = new WupEnvironment2();

    public static WupEnvironment2 getInstance() {
        return sInstance;
    }

    public String getDeviceId() {
        return Settings.Secure.getString(ContextHolder.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
