/*
 * Wraps the SDK web view for one page, keyed by an integer id, and serves PageWebViewApi. Scripts
 * are posted to the app instance's main-thread runner, and their results go to the caller's
 * callback. A destroyed flag is checked by evaluateScript, destroy and both extension toggles, and
 * turns each of them into a no-op once the view is gone.
 */
package com.tencent.mtt.weapp.transfer;

import android.content.Context;

import com.tencent.mtt.weapp.WeAppInstance;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

public class PageWebView extends WebView implements PageWebViewApi {

    protected int webViewId;
    protected WeAppInstance appInstance;
    /**
     * Set only by destroy and never cleared.
     */
    protected boolean destroyed = false;

    public PageWebView(Context context, int webViewId, WeAppInstance app) {
        super(context);
        this.webViewId = webViewId;
        this.appInstance = app;
    }

    @Override
    public int getWebViewId() {
        return this.webViewId;
    }

    @Override
    public void evaluateScript(final String script, final ValueCallback<String> callback) {
        // The flag is checked before posting, again when the runnable runs and again when the
        // result arrives, because destroy may happen in either gap. A null callback is allowed,
        // and exceptions it throws are caught and printed.
        if (!destroyed) {
            appInstance.getMainThreadRunner().post(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed) {
                        evaluateJavascript(script, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String o) {
                                deliver(o);
                            }

                            public void deliver(String o) {
                                if (!destroyed) {
                                    try {
                                        if (callback != null) {
                                            callback.onReceiveValue(o);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void destroy() {
        // Deactivates the extension before super.destroy, because deactivateExtension does nothing
        // once the flag is set; repeated calls skip both steps.
        if (!destroyed) {
            deactivateExtension();
            super.destroy();
        }
        destroyed = true;
    }

    public void deactivateExtension() {
        if (!destroyed) {
            if (getX5WebViewExtension() != null) {
                getX5WebViewExtension().deactive();
            }
        }
    }

    /**
     * Does nothing after destroy or when the view has no extension.
     */
    public void activateExtension() {
        if (!destroyed && getX5WebViewExtension() != null) {
            getX5WebViewExtension().active();
        }
    }
}
