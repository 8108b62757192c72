/*
 * Builds push requests for the WUP layer. The three token feature requests share
 * tokenFeatureRequest, which attaches the guid and a token, clears the given need flag on success
 * and, on failure, keeps the request in failedRequests until getSyncFailedRequest takes them. The
 * request for all push apps clears its own flag through a callback given to its constructor, and
 * the push switches are written to SettingCache.
 */
package com.tencent.mtt.browser.push;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.mtt.base.wup.SettingUpdateCallBack;
import com.tencent.mtt.base.wup.WupEnvironment2;
import com.tencent.mtt.base.wup.WupRequest;
import com.tencent.mtt.browser.push.facade.IPushTokenSerivce;
import com.tencent.mtt.setting.SettingCache;
import com.tencent.mtt.setting.SettingManager;

import java.util.ArrayList;

/**
 * The IPushTokenSerivce. A token feature request that succeeds clears its need flag; one that fails
 * is kept for getSyncFailedRequest.
 */
public class PushTokenService implements IPushTokenSerivce {
    private static final PushTokenService sInstance = new PushTokenService();

    /**
     * Written from request callbacks and drained by getSyncFailedRequest, so every access locks on
     * the list itself.
     */
    private final ArrayList<WupRequest> failedRequests = new ArrayList<WupRequest>();

    public static PushTokenService getInstance() {
        return sInstance;
    }

    private WupRequest tokenFeatureRequest(String function, String flag) {
        // The clearing callback is made once per request, before the request exists, and only the
        // success path uses it.
        final SettingUpdateCallBack clearFlag = SettingUpdateCallBack.clear(flag);
        WupRequest request = new WupRequest("push", function);
        request.setRequestCallBack(new IWUPRequestCallBack() {
            @Override
            public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
                clearFlag.onWUPTaskSuccess(request, response);
            }

            @Override
            public void onWUPTaskFail(WUPRequestBase request) {
                synchronized (failedRequests) {
                    // The request object is kept as it was built, with its guid, token and this
                    // callback.
                    failedRequests.add((WupRequest) request);
                }
            }
        });
        request.put("guid", WupEnvironment2.getInstance().getGuid());
        // The token is the guid and the function name joined by an underscore; e.g. guid g1 with
        // clientTokenFeature gives g1_clientTokenFeature.
        request.put("token", WupEnvironment2.getInstance().getGuid() + "_" + function);
        return request;
    }

    @Override
    public WupRequest getClientTokenFeatureRequest() {
        return tokenFeatureRequest("clientTokenFeature", "key_need_token_feature");
    }

    @Override
    public WupRequest getWeatherTokenFeatureRequest() {
        return tokenFeatureRequest("weatherTokenFeature", "key_need_weather_token_feature");
    }

    @Override
    public WupRequest getPointTokenFeatureRequest() {
        return tokenFeatureRequest("pointTokenFeature", "key_need_point_token_feature");
    }

    @Override
    public ArrayList<WupRequest> getSyncFailedRequest() {
        synchronized (failedRequests) {
            // Copying and clearing under one lock hands each failed request to exactly one caller;
            // a second call right after returns an empty list.
            ArrayList<WupRequest> requests = new ArrayList<WupRequest>(failedRequests);
            failedRequests.clear();
            return requests;
        }
    }

    @Override
    public boolean needReqAllPushApps() {
        // False when the flag was never stored.
        return SettingManager.getInstance().getBoolean("key_need_req_all_push_apps", false);
    }

    /** Its success clears key_need_req_all_push_apps. */
    @Override
    public WupRequest getReqAllPushAppRequest() {
        WupRequest request = new WupRequest("push", "reqAllPushApps", SettingUpdateCallBack.clear("key_need_req_all_push_apps"));
        request.put("guid", WupEnvironment2.getInstance().getGuid());
        return request;
    }

    /** Stores the app's push switch as push_ + appId. */
    @Override
    public void setNotificationEnabled(int appId, boolean enabled) {
        SettingCache.getInstance().setBoolean("push_" + appId, enabled);
    }
}
