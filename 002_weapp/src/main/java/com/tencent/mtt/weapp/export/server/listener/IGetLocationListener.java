package com.tencent.mtt.weapp.export.server.listener;

/**
 * Hears where the device is, for the page call that asked.
 */
public interface IGetLocationListener {
    void onGetLocationSucceed(String callBackId, String method, double latitude, double longitude, double accuracy, double speed);

    void onGetLocationFailed(String callBackId, String method);
}
