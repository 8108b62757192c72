/*
 * Declares the page web view operations that PageWebView implements: script evaluation with a
 * string callback, JavaScript interface registration, id, context and the pause, resume and
 * destroy lifecycle.
 */
package com.tencent.mtt.weapp.transfer;

import android.content.Context;

import com.tencent.smtt.sdk.ValueCallback;

public interface PageWebViewApi {
    void evaluateScript(String script, ValueCallback<String> callback);
    void addJavascriptInterface(Object object, String interfaceName);
    int getWebViewId();
    void destroy();
    Context getContext();
    void onPause();
    void onResume();
}
