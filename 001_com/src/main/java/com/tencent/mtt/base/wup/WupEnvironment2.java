package com.tencent.mtt.base.wup;

import android.provider.Settings;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.setting.SettingManager;

/**
 * The client's identity on the WUP network.
 */
public class WupEnvironment2 {
    private static final WupEnvironment2 sInstance = new WupEnvironment2();

    public static WupEnvironment2 getInstance() {
        return sInstance;
    }

    /** The GUID the WUP server gave this client; empty until it has given one. */
    public String getGuid() {
        return SettingManager.getInstance().getString("key_guid", "");
    }

    public String getDeviceId() {
        return Settings.Secure.getString(ContextHolder.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
