package com.tencent.common.utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Extra QUA parameters, such as the login channel's REF.
 */
public class QuaExtendInfo {
    private static final Map<String, String> sParams = new TreeMap<String, String>();

    public static synchronized void setParam(String key, String value) {
        sParams.put(key, value);
    }

    /** "&key=value" for each parameter, in key order. */
    public static synchronized String toQuery() {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : sParams.entrySet()) {
            query.append('&').append(param.getKey()).append('=').append(param.getValue());
        }
        return query.toString();
    }
}
