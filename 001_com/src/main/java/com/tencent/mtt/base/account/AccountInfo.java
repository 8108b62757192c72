package com.tencent.mtt.base.account;

import android.text.TextUtils;

/**
 * The signed-in account. Logged out is an AccountInfo with an empty qbId.
 */
public class AccountInfo {
    public static final byte TYPE_QQ = 1;
    public static final byte TYPE_WX = 2;
    public static final byte TYPE_CONNECT = 4;

    public String qbId = "";
    public byte mType = 0;
    /** The QQ number of a QQ account. */
    public String qq = "";
    /** The open id of a WeChat or QQ-connect account. */
    public String openid = "";
    /** The QQ account's ticket. */
    public String skey = "";
    /** The WeChat or QQ-connect access token. */
    public String token = "";

    public boolean isLogined() {
        return !TextUtils.isEmpty(qbId);
    }

    public boolean isQQAccount() {
        return mType == TYPE_QQ;
    }

    public boolean isWXAccount() {
        return mType == TYPE_WX;
    }

    public boolean isConnectAccount() {
        return mType == TYPE_CONNECT;
    }

    public String getQQorWxId() {
        return isQQAccount() ? qq : openid;
    }

    public String getQQorWxToken() {
        return isQQAccount() ? skey : token;
    }
}
