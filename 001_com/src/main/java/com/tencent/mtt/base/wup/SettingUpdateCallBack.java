package com.tencent.mtt.base.wup;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.mtt.setting.SettingManager;

/**
 * Updates the setting that made a request needed once the request succeeds: stamps each command's
 * time under key_cmd_ex_t_ + cmd, or clears a flag. A failure leaves it, so the request goes again.
 */
public class SettingUpdateCallBack implements IWUPRequestCallBack {
    private final String[] keys;
    private final boolean isFlag;

    private SettingUpdateCallBack(boolean isFlag, String... keys) {
        this.keys = keys;
        this.isFlag = isFlag;
    }

    public static SettingUpdateCallBack stamp(String... cmds) {
        String[] keys = new String[cmds.length];
        for (int i = 0; i < cmds.length; i++) {
            keys[i] = "key_cmd_ex_t_" + cmds[i];
        }
        return new SettingUpdateCallBack(false, keys);
    }

    public static SettingUpdateCallBack clear(String flag) {
        return new SettingUpdateCallBack(true, flag);
    }

    @Override
    public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
        for (String key : keys) {
            if (isFlag) {
                SettingManager.getInstance().setBoolean(key, false);
            } else {
                SettingManager.getInstance().setLong(key, System.currentTimeMillis());
            }
        }
    }

    @Override
    public void onWUPTaskFail(WUPRequestBase request) {
    }
}
