package com.tencent.mtt.browser.account.usercenter.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * A coupon of a sign-in day. Only its presence in WelfareDetail.coupons is read, so it carries no
 * fields.
 */
public final class WelfareCoupon extends com.taf.JceStruct {

    @Override
    public void readFrom(JceInputStream _is) {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
    }

}
