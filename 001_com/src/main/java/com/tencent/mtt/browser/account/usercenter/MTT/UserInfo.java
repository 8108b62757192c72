/*
 * Reads and writes the identity block of the welfare requests as nine optional JCE fields, tags 0
 * to 8, all written every time.
 */
package com.tencent.mtt.browser.account.usercenter.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * Who asks the welfare server: the account, its token and the client's GUID and QUA.
 */
public final class UserInfo extends com.taf.JceStruct {
    public String qbId = "";
    public String token = "";
    public int accountType = 0;
    public String skey = "";
    public String appId = "";
    public String qq = "";
    public String qua2 = "";
    public String guid = "";
    public int clientType = 0;

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags follow declaration order, so a new field needs the next free tag, 9, in both
        // readFrom and writeTo.
        this.qbId = _is.read(this.qbId, 0, false);
        this.token = _is.read(this.token, 1, false);
        this.accountType = _is.read(this.accountType, 2, false);
        this.skey = _is.read(this.skey, 3, false);
        this.appId = _is.read(this.appId, 4, false);
        this.qq = _is.read(this.qq, 5, false);
        this.qua2 = _is.read(this.qua2, 6, false);
        this.guid = _is.read(this.guid, 7, false);
        this.clientType = _is.read(this.clientType, 8, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // writeTo and readFrom must use the same tag for each field, or a written body reads back
        // into the wrong fields.
        _os.write(this.qbId, 0);
        _os.write(this.token, 1);
        _os.write(this.accountType, 2);
        _os.write(this.skey, 3);
        _os.write(this.appId, 4);
        _os.write(this.qq, 5);
        _os.write(this.qua2, 6);
        _os.write(this.guid, 7);
        _os.write(this.clientType, 8);
    }

}
