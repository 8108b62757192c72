/*
 * Holds one page's PageWebView, given at construction the WeixinJSCore bridge and a client that
 * reports main-frame load errors as blank screens. load then opens route + ".html" from the
 * mini-program's folder, the activity drives onShow, onHide and destroy, and the page's script can
 * place more web views over the page by id and point them at a URL.
 */
package com.tencent.mtt.weapp.transfer;

import android.content.Context;
import android.util.SparseArray;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.tencent.mtt.weapp.WeAppInstance;

import org.json.JSONObject;

import java.io.File;

/**
 * One page of a mini-program: its PageWebView, with the bridge added as its JavaScript interface,
 * and the HTML web views the page's script inserts over it.
 */
public class WeAppPage extends FrameLayout {
    /**
     * The name under which the page's script finds the bridge object.
     */
    public static final String BRIDGE_NAME = "WeixinJSCore";

    private final WeAppInstance appInstance;
    private final String route;
    private final PageWebView webView;
    /**
     * Keyed by the id the script chose; nothing here removes an entry, so an id stays taken until
     * the page is gone.
     */
    private final SparseArray<com.tencent.smtt.sdk.WebView> htmlWebViews = new SparseArray<>();

    public interface ViewCallback {
        void onSuccess();

        void onError(String errorMsg);
    }

    public interface ViewUpdateCallback {
        void onSuccess();

        void onError(String errorMsg);
    }

    public WeAppPage(Context context, WeAppInstance appInstance, int webViewId, String route) {
        super(context);
        this.appInstance = appInstance;
        this.route = route;
        webView = new PageWebView(context, webViewId, appInstance);
        // The bridge is added before anything is loaded, so it is there when the page's script
        // first runs.
        webView.addJavascriptInterface(new WeixinJSCoreForPageWebview(this, appInstance), BRIDGE_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failing main document counts as a blank screen; a failing image or script
                // inside the page is not reported.
                if (request.isForMainFrame()) {
                    appInstance.getReporter().reportBlankScreen(request.getUrl().toString(), error.getErrorCode());
                }
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Loads the page's file; false when the mini-program has no such page. */
    public boolean load() {
        // The resource loader strips a leading slash, so "/pages/index" and "pages/index" both
        // look for pages/index.html.
        String path = appInstance.getResourceLoader().getLocalPath(route + ".html");
        if (path == null) {
            return false;
        }
        webView.loadUrl(new File(path).toURI().toString());
        return true;
    }

    public int getWebViewId() {
        return webView.getWebViewId();
    }

    public String getRoute() {
        return route;
    }

    public PageWebView getWebView() {
        return webView;
    }

    public void onShow() {
        webView.onResume();
        // onShow and onHide pair onResume with activateExtension and onPause with
        // deactivateExtension; only onShow reports a page view.
        webView.activateExtension();
        appInstance.getReporter().reportPageView(route);
    }

    public void onHide() {
        webView.onPause();
        webView.deactivateExtension();
    }

    public void destroy() {
        webView.destroy();
        for (int i = 0; i < htmlWebViews.size(); i++) {
            htmlWebViews.valueAt(i).destroy();
        }
    }

    /** Puts an HTML web view with the id over the page at the rectangle (in pixels). */
    public void insertHtmlWebView(int id, int x, int y, int width, int height, ViewCallback callback) {
        // A second insert with the same id fails and leaves the first view in place.
        if (htmlWebViews.get(id) != null) {
            callback.onError("htmlId " + id + " exists");
            return;
        }
        com.tencent.smtt.sdk.WebView html = new com.tencent.smtt.sdk.WebView(getContext());
        // In the FrameLayout the margins set the view's top-left corner; e.g. x 0, y 100, width
        // 300 gives a 300-pixel-wide view 100 pixels below the page's top.
        LayoutParams params = new LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        addView(html, params);
        htmlWebViews.put(id, html);
        callback.onSuccess();
    }

    public void updateHtmlWebView(int id, String src, ViewUpdateCallback callback) {
        com.tencent.smtt.sdk.WebView html = htmlWebViews.get(id);
        if (html == null) {
            callback.onError("no htmlId " + id);
            return;
        }
        // Success is reported once loading starts, not when the page has finished loading.
        html.loadUrl(src);
        callback.onSuccess();
    }

    /** Focuses the page's input element with the id and brings up the keyboard. */
    public void focusInput(String id) {
        webView.requestFocus();
        // JSONObject.quote turns the id into a quoted, escaped script string, so quotes in it
        // cannot end the string.
        webView.evaluateScript("document.getElementById(" + JSONObject.quote(id) + ").focus()", null);
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(webView, 0);
    }
}
