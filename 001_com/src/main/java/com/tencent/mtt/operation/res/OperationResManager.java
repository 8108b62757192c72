/*
 * Builds the boot request that asks the operation server's getBootRes for resources, sending the
 * GUID and the QUA.
 */
package com.tencent.mtt.operation.res;

import com.tencent.mtt.base.wup.SettingUpdateCallBack;
import com.tencent.mtt.base.wup.WupEnvironment2;
import com.tencent.mtt.base.wup.WupRequest;
import com.tencent.mtt.businesscenter.config.BusinessConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Operation resources (banners, bubbles) fetched at start-up.
 */
public class OperationResManager {
    private static final OperationResManager sInstance = new OperationResManager();

    public static OperationResManager getInstance() {
        return sInstance;
    }

    /**
     * Returns a new one-element ArrayList on each call, so a caller may add its own requests to it
     * without touching any other caller's list.
     */
    public List<WupRequest> getBootRequests() {
        WupRequest request = new WupRequest("operation", "getBootRes", SettingUpdateCallBack.stamp("operation"));
        request.put("guid", WupEnvironment2.getInstance().getGuid());
        request.put("qua", BusinessConfig.getQUA());
        List<WupRequest> requests = new ArrayList<WupRequest>();
        requests.add(request);
        return requests;
    }
}
