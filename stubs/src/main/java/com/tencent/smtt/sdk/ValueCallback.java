/*
 * Stand-in for the web engine SDK's callback type, which no registry serves here: the same shape
 * as android.webkit.ValueCallback, which the stand-in WebView hands on to.
 */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
