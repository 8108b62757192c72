package com.tencent.mtt.setting;

/**
 * The program's main settings: boot and WUP state.
 */
public class SettingManager extends BaseSetting {
    private static final SettingManager sInstance = new SettingManager();

    private SettingManager() {
        super("setting_manager");
    }

    public static SettingManager getInstance() {
        return sInstance;
    }

    /** The user info is asked for again once a day. */
    public boolean needRequestUserInfo() {
        return isCmdExpired("user_info", 1);
    }

    /** True when the command was never stamped under key_cmd_ex_t_ + cmd, or days have passed. */
    public boolean isCmdExpired(String cmd, int days) {
        long last = getLong("key_cmd_ex_t_" + cmd, 0);
        return System.currentTimeMillis() - last >= days * 24L * 60 * 60 * 1000;
    }
}
