/*
 * Reads the current account from QBAccountService and answers through the callback: onFail when no
 * one is signed in or the JSON cannot be built, otherwise onSuccess with a result whose userInfo
 * holds the account's id, its type and the mini-program's appId.
 */
package com.tencent.mtt.weapp.api;

import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.QBAccountService;
import com.tencent.mtt.weapp.WeAppInstance;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers a page's request for the user's info from the program's signed-in account.
 */
public class WxUserInfoOperator {

    public interface UserInfoCallback {
        void onSuccess(String callbackId, String method, JSONObject result);

        void onFail(String callbackId, String method, String errMsg);
    }

    /**
     * callbackId and method are only carried through to the callback, so the answer can be matched
     * to the page's call.
     */
    public static void requestUserInfo(String callbackId, String method, UserInfoCallback callback, WeAppInstance app) {
        AccountInfo account = QBAccountService.getInstance().getCurrentUserInfo();
        if (!account.isLogined()) {
            callback.onFail(callbackId, method, "not logged in");
            return;
        }
        try {
            JSONObject userInfo = new JSONObject();
            userInfo.put("openId", account.getQQorWxId());
            userInfo.put("accountType", account.mType);
            userInfo.put("appId", app.getAppInfo().getAppId());
            JSONObject result = new JSONObject();
            result.put("userInfo", userInfo);
            callback.onSuccess(callbackId, method, result);
        } catch (JSONException e) {
            callback.onFail(callbackId, method, e.getMessage());
        }
    }
}
