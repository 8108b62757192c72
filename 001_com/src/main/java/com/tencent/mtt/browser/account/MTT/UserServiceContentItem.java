package com.tencent.mtt.browser.account.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * One service of the user centre's grid. A badge shows while badgeType is not 0; stateVersion
 * tells a new state of the service from one already seen. action is not on the wire.
 */
public class UserServiceContentItem extends com.taf.JceStruct {
    public int serviceId = 0;
    public int stateVersion = 0;
    public int badgeType = 0;
    public String iconUrl = "";
    public String tag = "";
    public String title = "";
    public String url = "";
    public transient Runnable action = null;

    @Override
    public void readFrom(JceInputStream _is) {
        this.serviceId = _is.read(this.serviceId, 0, false);
        this.stateVersion = _is.read(this.stateVersion, 1, false);
        this.badgeType = _is.read(this.badgeType, 2, false);
        this.iconUrl = _is.read(this.iconUrl, 3, false);
        this.tag = _is.read(this.tag, 4, false);
        this.title = _is.read(this.title, 5, false);
        this.url = _is.read(this.url, 6, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.serviceId, 0);
        _os.write(this.stateVersion, 1);
        _os.write(this.badgeType, 2);
        _os.write(this.iconUrl, 3);
        _os.write(this.tag, 4);
        _os.write(this.title, 5);
        _os.write(this.url, 6);
    }

}
