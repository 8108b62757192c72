/*
 * Builds the two requests of the jsapi server: getJsApi, which sends the GUID, the QUA and the
 * first-launch flag, and getJsApiList, which sends only the QUA. Each call builds a new request,
 * and the shared instance keeps no state between calls.
 */
package com.tencent.mtt.businesscenter.wup;

import com.tencent.common.wup.WUPRequestBase;
import com.tencent.mtt.base.wup.SettingUpdateCallBack;
import com.tencent.mtt.base.wup.WupEnvironment2;
import com.tencent.mtt.base.wup.WupRequest;
import com.tencent.mtt.businesscenter.config.BusinessConfig;

/**
 * The requests for the JS API configuration and for the list of pages allowed to call it.
 */
public class JsApiRequestFactory {
    private static final JsApiRequestFactory sInstance = new JsApiRequestFactory();

    public static JsApiRequestFactory getInstance() {
        return sInstance;
    }

    /**
     * Unlike the list request, this one is answered through SettingUpdateCallBack.stamp under
     * js_api rather than a clear.
     */
    public WUPRequestBase buildJsApiRequest(Object extra, boolean firstLaunch) {
        WupRequest request = new WupRequest("jsapi", "getJsApi", SettingUpdateCallBack.stamp("js_api"));
        request.put("guid", WupEnvironment2.getInstance().getGuid());
        request.put("qua", BusinessConfig.getQUA());
        request.put("firstLaunch", firstLaunch);
        return request;
    }

    /** Its success clears key_need_req_js_api_list. */
    public WupRequest buildJsApiListRequest(Object extra) {
        WupRequest request = new WupRequest("jsapi", "getJsApiList", SettingUpdateCallBack.clear("key_need_req_js_api_list"));
        request.put("qua", BusinessConfig.getQUA());
        return request;
    }
}
