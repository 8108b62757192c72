/*
 * Base of the page bridge: subclasses implement invokeHandler and publishHandler, and both answer
 * helpers end in callback, which runs the script's callback handler in the page's web view.
 */
package com.tencent.mtt.weapp.transfer;

import com.tencent.mtt.weapp.WeAppInstance;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge a page's script calls. Answers go back to the script as
 * WeixinJSBridge.invokeCallbackHandler(callbackId, result), result.errMsg being "method:ok" or
 * "method:fail reason".
 */
public abstract class WeixinJSCore {
    protected final WeAppPage page;
    protected final WeAppInstance appInstance;

    public WeixinJSCore(WeAppPage page, WeAppInstance appInstance) {
        this.page = page;
        this.appInstance = appInstance;
    }

    public abstract String invokeHandler(String method, String data, String callbackId);

    public abstract void publishHandler(String event, String data, String webviewIds);

    /**
     * E.g. method "getLocation" gives errMsg "getLocation:ok"; callbackFail with "no fix" gives
     * "getLocation:fail no fix" and an otherwise empty result.
     */
    public void callbackSuccess(String callbackId, JSONObject result, String method) {
        callback(callbackId, result, method + ":ok");
    }

    public void callbackFail(String callbackId, String errMsg, String method) {
        callback(callbackId, new JSONObject(), method + ":fail " + errMsg);
    }

    private void callback(String callbackId, JSONObject result, String errMsg) {
        try {
            // The result is copied by reparsing its text, so adding errMsg leaves the caller's
            // object untouched.
            JSONObject answer = new JSONObject(result.toString());
            answer.put("errMsg", errMsg);
            page.getWebView().evaluateScript("WeixinJSBridge.invokeCallbackHandler(" + JSONObject.quote(callbackId)
                    + "," + answer + ")", null);
        } catch (JSONException e) {
            // On a JSON error the script gets no answer for this callbackId.
            e.printStackTrace();
        }
    }
}
