package com.tencent.mtt.setting;

/**
 * Settings read often, such as the push switches.
 */
public class SettingCache extends BaseSetting {
    private static final SettingCache sInstance = new SettingCache();

    private SettingCache() {
        super("setting_cache");
    }

    public static SettingCache getInstance() {
        return sInstance;
    }
}
