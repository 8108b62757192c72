package com.tencent.mtt.base.wup;

import com.tencent.mtt.setting.SettingManager;

/**
 * When the WUP configuration requests are due.
 */
public class WupEnvironment {
    private static final WupEnvironment sInstance = new WupEnvironment();

    public static WupEnvironment getInstance() {
        return sInstance;
    }

    /** The JS API configuration is asked for again once a day. */
    public boolean needJsApiRequest() {
        return SettingManager.getInstance().isCmdExpired("js_api", 1);
    }
}
