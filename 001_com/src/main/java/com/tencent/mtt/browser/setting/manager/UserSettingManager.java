package com.tencent.mtt.browser.setting.manager;

import com.tencent.mtt.setting.BaseSetting;

/**
 * The user's own values, such as the welfare card's coins and rotation interval.
 */
public class UserSettingManager extends BaseSetting {
    private static final UserSettingManager sInstance = new UserSettingManager();

    private UserSettingManager() {
        super("user_setting");
    }

    public static UserSettingManager getInstance() {
        return sInstance;
    }
}
