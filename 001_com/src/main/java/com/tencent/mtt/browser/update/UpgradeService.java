/*
 * Builds the update check request: checkUpdate on the upgrade server, carrying the app version,
 * the current QUA and the caller's reason, with an update stamp callback. Each call makes a new
 * request.
 */
package com.tencent.mtt.browser.update;

import com.tencent.mtt.base.wup.SettingUpdateCallBack;
import com.tencent.mtt.base.wup.WupRequest;
import com.tencent.mtt.browser.update.facade.IUpgradeService;
import com.tencent.mtt.businesscenter.config.BusinessConfig;

/**
 * The IUpgradeService.
 */
public class UpgradeService implements IUpgradeService {
    private static final UpgradeService sInstance = new UpgradeService();

    public static UpgradeService getInstance() {
        return sInstance;
    }

    @Override
    public WupRequest getUpdateRequest(int reason) {
        WupRequest request = new WupRequest("upgrade", "checkUpdate", SettingUpdateCallBack.stamp("update"));
        request.put("version", BusinessConfig.APP_VERSION);
        request.put("qua", BusinessConfig.getQUA());
        request.put("reason", reason);
        return request;
    }
}
