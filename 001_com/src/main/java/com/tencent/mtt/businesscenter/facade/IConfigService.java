package com.tencent.mtt.businesscenter.facade;

import com.tencent.mtt.base.wup.WupRequest;

/**
 * The client's configuration as requests carry it.
 */
public interface IConfigService {

    /** The user's configuration on the server. */
    interface IUserInfo {
        WupRequest buildUserInfoRequest(boolean background);
    }

    /** The QUA string, with its extra parameters. */
    String getQUA2_V3();

    /** The channel the program was installed from. */
    String getLCID();

    IUserInfo getUserInfo();
}
