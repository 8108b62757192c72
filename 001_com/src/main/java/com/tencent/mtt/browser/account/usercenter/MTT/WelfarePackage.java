/*
 * Carries a package id and amount as JCE tags 0 and 1; both reads are optional, so a missing tag
 * leaves the field at its current value, initially 0.
 */
package com.tencent.mtt.browser.account.usercenter.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class WelfarePackage extends com.taf.JceStruct {
    public int packageId = 0;
    public int amount = 0;

    @Override
    public void readFrom(JceInputStream _is) {
        this.packageId = _is.read(this.packageId, 0, false);
        this.amount = _is.read(this.amount, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.packageId, 0);
        _os.write(this.amount, 1);
    }

}
