/*
 * Keeps the night mode flag under key_night_mode in the user_setting2 store; isNightMode reads
 * false until setNightMode has stored a value.
 */
package com.tencent.mtt.browser.setting.manager;

import com.tencent.mtt.setting.BaseSetting;

/**
 * The skin: day or night.
 */
public class UserSettingManager2 extends BaseSetting {
    private static final UserSettingManager2 sInstance = new UserSettingManager2();

    private UserSettingManager2() {
        super("user_setting2");
    }

    public static UserSettingManager2 getInstance() {
        return sInstance;
    }

    public boolean isNightMode() {
        return getBoolean("key_night_mode", false);
    }

    public void setNightMode(boolean night) {
        setBoolean("key_night_mode", night);
    }
}
