package com.tencent.mtt.base.account;

/**
 * The sign-in services' app ids: placeholders, to be filled with the program's own.
 */
public class AccountConst {
    public static final long QQ_FAST_LOGIN_APPID = 0L;
    public static final String QQ_CONNECT_APPID = "YOUR_QQ_CONNECT_APPID";
    public static final String WX_APPID = "YOUR_WX_APPID";
}
