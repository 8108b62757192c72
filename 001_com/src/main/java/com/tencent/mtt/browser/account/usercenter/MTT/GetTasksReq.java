/*
 * Carries the asking user's identity as the optional JCE field at tag 0.
 */
package com.tencent.mtt.browser.account.usercenter.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * Request body of newTicketCenter.getTasks.
 */
public final class GetTasksReq extends com.taf.JceStruct {
    public UserInfo userInfo = null;

    static UserInfo defaultUserInfo = new UserInfo();

    @Override
    public void readFrom(JceInputStream _is) {
        this.userInfo = (UserInfo) _is.read(defaultUserInfo, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null userInfo writes nothing, so the body leaves tag 0 out rather than sending an
        // empty user.
        if (null != this.userInfo) {
            _os.write(this.userInfo, 0);
        }
    }

}
