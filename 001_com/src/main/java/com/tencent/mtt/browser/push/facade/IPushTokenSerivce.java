package com.tencent.mtt.browser.push.facade;

import com.tencent.mtt.base.wup.WupRequest;

import java.util.ArrayList;

/**
 * Push: the client's token features, the apps that may push, and the push switches.
 */
public interface IPushTokenSerivce {
    WupRequest getClientTokenFeatureRequest();

    WupRequest getWeatherTokenFeatureRequest();

    WupRequest getPointTokenFeatureRequest();

    /** The token requests that failed since the last call, to be sent again. */
    ArrayList<WupRequest> getSyncFailedRequest();

    boolean needReqAllPushApps();

    WupRequest getReqAllPushAppRequest();

    void setNotificationEnabled(int appId, boolean enabled);
}
