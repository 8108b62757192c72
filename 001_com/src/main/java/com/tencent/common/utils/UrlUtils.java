package com.tencent.common.utils;

/**
 * Url helpers.
 */
public class UrlUtils {

    /** Adds the query parameters to the url, before its #fragment if it has one. */
    public static String addParamsToUrl(String url, String params) {
        int hash = url.indexOf('#');
        String base = hash < 0 ? url : url.substring(0, hash);
        String fragment = hash < 0 ? "" : url.substring(hash);
        return base + (base.indexOf('?') < 0 ? "?" : "&") + params + fragment;
    }
}
