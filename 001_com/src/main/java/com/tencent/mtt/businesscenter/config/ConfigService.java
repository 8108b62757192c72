/*
 * Gives the QUA, the LCID and the user-info request from one singleton, which is also its own
 * IUserInfo. The QUA comes from BusinessConfig and the LCID from settings, and both go into every
 * user-info request along with the guid and the background flag.
 */
package com.tencent.mtt.businesscenter.config;

import com.tencent.mtt.base.wup.SettingUpdateCallBack;
import com.tencent.mtt.base.wup.WupEnvironment2;
import com.tencent.mtt.base.wup.WupRequest;
import com.tencent.mtt.businesscenter.facade.IConfigService;
import com.tencent.mtt.setting.SettingManager;

/**
 * The IConfigService. The user-info answer also brings the WUP server list, so it stamps both.
 */
public class ConfigService implements IConfigService, IConfigService.IUserInfo {
    private static final ConfigService sInstance = new ConfigService();
    private static final String DEFAULT_LCID = "0";

    public static ConfigService getInstance() {
        return sInstance;
    }

    @Override
    public String getQUA2_V3() {
        return BusinessConfig.getQUA();
    }

    @Override
    public String getLCID() {
        // Falls back to "0" when no LCID has been stored.
        return SettingManager.getInstance().getString("key_lcid", DEFAULT_LCID);
    }

    @Override
    public IUserInfo getUserInfo() {
        // The same object serves as the IUserInfo, so getUserInfo hands back this singleton.
        return this;
    }

    @Override
    public WupRequest buildUserInfoRequest(boolean background) {
        WupRequest request = new WupRequest("config", "getUserInfo", SettingUpdateCallBack.stamp("user_info", "pull_wup_server"));
        request.put("guid", WupEnvironment2.getInstance().getGuid());
        request.put("qua", getQUA2_V3());
        request.put("lcid", getLCID());
        request.put("background", background);
        return request;
    }
}
