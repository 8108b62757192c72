package com.tencent.common.wup;

/**
 * Hears how a request ended. Called on the worker thread that sent it.
 */
public interface IWUPRequestCallBack {
    void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response);

    void onWUPTaskFail(WUPRequestBase request);
}
