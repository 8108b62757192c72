/*
 * Builds the start-up request that sends only the QUA to the hippy server's checkUpdate.
 */
package com.tencent.mtt.hippy.qb.update;

import com.tencent.common.wup.WUPRequestBase;
import com.tencent.mtt.base.wup.SettingUpdateCallBack;
import com.tencent.mtt.base.wup.WupRequest;
import com.tencent.mtt.businesscenter.config.BusinessConfig;

/**
 * Updates of the Hippy hybrid modules, checked at start-up.
 */
public class HippyUpdateManager {
    private static final HippyUpdateManager sInstance = new HippyUpdateManager();

    public static HippyUpdateManager getInstance() {
        return sInstance;
    }

    /**
     * Builds a new request on every call, answered through SettingUpdateCallBack.stamp under
     * hippy_update.
     */
    public WUPRequestBase buildUpdateRequestForStart() {
        WupRequest request = new WupRequest("hippy", "checkUpdate", SettingUpdateCallBack.stamp("hippy_update"));
        request.put("qua", BusinessConfig.getQUA());
        return request;
    }
}
