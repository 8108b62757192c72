/*
 * Stand-in for the web engine SDK's WebView, which no registry serves here: a plain
 * android.webkit.WebView with JavaScript on, and an extension whose active()/deactive() calls it
 * records.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class WebView extends android.webkit.WebView {

    /** The engine's extra switches of one web view; here it only keeps whether it is active. */
    public static class X5WebViewExtension {
        private boolean active = false;

        public void active() {
            active = true;
        }

        public void deactive() {
            active = false;
        }

        public boolean isActive() {
            return active;
        }
    }

    private final X5WebViewExtension extension = new X5WebViewExtension();

    public WebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public X5WebViewExtension getX5WebViewExtension() {
        return extension;
    }
}
