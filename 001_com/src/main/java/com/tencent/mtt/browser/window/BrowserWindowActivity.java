package com.tencent.mtt.browser.window;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;

/**
 * The program's own window: a web view on the url that IFrameworkDelegate.doLoad hands it, or on
 * the http or https link that the program views.
 */
public class BrowserWindowActivity extends Activity {
    public static final String EXTRA_URL = "url";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        webView.loadUrl(url != null ? url : getIntent().getDataString());
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
