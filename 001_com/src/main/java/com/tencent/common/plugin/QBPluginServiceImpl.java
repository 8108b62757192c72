package com.tencent.common.plugin;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.mtt.base.wup.WupRequest;
import com.tencent.mtt.businesscenter.config.BusinessConfig;

/**
 * The plugin system: whether it is ready, and the request for the plugin list. mReqStatusUi is 1
 * while a list request is out, and back to 0 when it is answered.
 */
public class QBPluginServiceImpl {
    private static final QBPluginServiceImpl sInstance = new QBPluginServiceImpl();
    private static volatile boolean sPluginSystemInit = false;

    public final Object synPluginListObject = new Object();
    public int mReqStatusUi = 0;

    private final IWUPRequestCallBack listCallBack = new IWUPRequestCallBack() {
        @Override
        public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
            onWUPTaskFail(request);
        }

        @Override
        public void onWUPTaskFail(WUPRequestBase request) {
            synchronized (synPluginListObject) {
                mReqStatusUi = 0;
            }
        }
    };

    public static QBPluginServiceImpl getInstance() {
        return sInstance;
    }

    public static boolean isPluignSystemInit() {
        return sPluginSystemInit;
    }

    /** Readies the plugin system; PluginServiceImpl hands IPluginService.init() on to it. */
    public static void initPluginSystem() {
        sPluginSystemInit = true;
    }

    public WUPRequestBase getPluginRequest(Object extra, String requestName, int type) {
        WupRequest request = new WupRequest("plugin", "getPluginList", listCallBack);
        request.put("name", requestName);
        request.put("type", type);
        request.put("qua", BusinessConfig.getQUA());
        return request;
    }
}
