package com.tencent.mtt.browser.account.usercenter.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * Answer of newTicketCenter.getAccountInfo: ret 0 on success, the coin count and the page that
 * shows it.
 */
public final class MyAccountInfoRsp extends com.taf.JceStruct {
    public int ret = 0;
    public int integral = 0;
    public String integralUrl = "";

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.integral = _is.read(this.integral, 1, false);
        this.integralUrl = _is.read(this.integralUrl, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.integral, 1);
        _os.write(this.integralUrl, 2);
    }

}
