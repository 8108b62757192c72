package com.tencent.mtt.setting;

/**
 * Per-account state, such as which service badges were seen.
 */
public class SettingStore extends BaseSetting {
    private static final SettingStore sInstance = new SettingStore();

    private SettingStore() {
        super("setting_store");
    }

    public static SettingStore getInstance() {
        return sInstance;
    }
}
