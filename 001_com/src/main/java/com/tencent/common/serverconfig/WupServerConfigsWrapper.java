package com.tencent.common.serverconfig;

import com.tencent.mtt.setting.SettingManager;

/**
 * The WUP server list: pulled again once a week, with the user info.
 */
public class WupServerConfigsWrapper {

    public static boolean needPullWupServer() {
        return SettingManager.getInstance().isCmdExpired("pull_wup_server", 7);
    }
}
