/*
 * Carries a pair of point counts as JCE tags 0 and 1; tag 0 is read with the required flag set,
 * the only required read among the welfare structs shown.
 */
package com.tencent.mtt.browser.account.usercenter.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class WelfareIntegral extends com.taf.JceStruct {
    public int points = 0;
    public int bonusPoints = 0;

    @Override
    public void readFrom(JceInputStream _is) {
        this.points = _is.read(this.points, 0, true);
        this.bonusPoints = _is.read(this.bonusPoints, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.points, 0);
        _os.write(this.bonusPoints, 1);
    }

}
