package com.tencent.mtt.businesscenter.config;

import com.tencent.common.utils.QuaExtendInfo;

/**
 * The client's version and its QUA: the identity string that every request carries, with the
 * QuaExtendInfo parameters after it.
 */
public class BusinessConfig {
    public static final String APP_VERSION = "9.7.1.5350";
    private static final String BASE_QUA = "QV=3&PL=ADR&PR=QB&PP=com.tencent.mtt&PPVN=" + APP_VERSION + "&CO=BK&PB=GE&VE=GA";

    private static volatile String sQua = BASE_QUA;

    public static String getQUA() {
        return sQua;
    }

    /** Builds the QUA again from the current QuaExtendInfo parameters. */
    public static void updateQUA() {
        sQua = BASE_QUA + QuaExtendInfo.toQuery();
    }
}
